/*
 * Plays an MP3 from the resources folder's res/raw directory on its own thread. When looping is
 * on, it keeps restarting the track after each play ends until stopMP3 clears the loop flag. After
 * that, complete is set. The player field is shared between run and stopMP3, so another thread can
 * close the track that is playing.
 */
package com.qualavan.ge3d.windows;

import java.io.FileInputStream;

import javazoom.jl.player.AudioDevice;
import javazoom.jl.player.FactoryRegistry;
import javazoom.jl.player.Player;

public class MP3Player extends Thread{

	private String  mp3name;
	  private boolean loop     = true;
	  private boolean complete = false;
	  private Player  player;

	public MP3Player(String mp3name, boolean loop) {
		this.mp3name = mp3name;
		this.loop = loop;
	}

	@Override
	public void run() {
		try {
			// RESOURCES_FOLDER is joined directly to the path, so it must already end with a
			// separator, which TitleScreen.main ensures.
			String filename = ROFSysInfo.RESOURCES_FOLDER+"res/raw/"+mp3name+".mp3";
			AudioDevice audioDevice = FactoryRegistry.systemRegistry().createAudioDevice();
			player = new Player(new FileInputStream(filename), audioDevice);
			player.play();
			// Polls every 100 ms, and each replay opens a new audio device and a new file stream
			// rather than reusing the finished Player.
			while (loop){
				if (player.isComplete()){
					audioDevice = FactoryRegistry.systemRegistry().createAudioDevice();
					player = new Player(new FileInputStream(filename), audioDevice);
					player.play();
				}
				Thread.sleep(100);
			}
			complete = true;
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closing the player ends the current playback, and clearing loop lets run leave its polling
	 * loop and set complete.
	 */
	public void stopMP3(){
		if (player != null) player.close();
		loop = false;
	}

	public boolean isComplete(){
		return complete;
	}

}
