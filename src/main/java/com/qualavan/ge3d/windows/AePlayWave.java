package com.qualavan.ge3d.windows;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays a .wav file once on its own thread. Without a sound device the failure is printed and
 * the game goes on.
 */
public class AePlayWave extends Thread {

	private String fileName;

	/**
	 * Call start() to play on a new thread; calling run() directly plays on the caller's thread.
	 */
	public AePlayWave(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public void run() {
		try {
			AudioInputStream ais = AudioSystem.getAudioInputStream(new File(fileName));
			SourceDataLine line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, ais.getFormat()));
			line.open(ais.getFormat());
			line.start();
			byte[] buf = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until the stream ends; drain then waits for the buffered
			// sound to finish before the line is closed.
			while ((n = ais.read(buf, 0, buf.length)) != -1) {
				line.write(buf, 0, n);
			}
			line.drain();
			line.close();
			ais.close();
		} catch (Exception ex) {
			System.out.println("Can't play " + fileName + ": " + ex);
		}
	}
}
