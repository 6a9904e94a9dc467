/*
 * A message line with a sound code, stored as the text followed by the int code.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class PlayerMessage implements GE3DSerializable {
	public static int NO_SOUND = 0;
	public static int DING_SOUND = 1;
	
	public String text;
	public int sound;
	
	public PlayerMessage() {}
	
	public PlayerMessage(String text, int sound) {
		this.text = text;
		this.sound = sound;
	}
	
	/**
	 * Maps DING_SOUND to the name "ding"; NO_SOUND or any other code yields null, so callers must
	 * allow for no sound.
	 */
	String getSoundName() {
		if(sound == DING_SOUND)
			return "ding";
		return null;
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		text = is.readString();
		sound = is.readInt();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeString(text);
		os.writeInt(sound);
	}
}
