/*
 * A mail entry holding text and a read flag, saved and restored through GE3D streams with the text
 * first.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class PlayerMail implements GE3DSerializable {
	public String text;
	public boolean read;
	
	public PlayerMail() {}
	
	public PlayerMail(String text) {
		this.text = text;
		// New mail always starts unread.
		this.read = false;
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		text = is.readString();
		read = is.readBoolean();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeString(text);
		os.writeBoolean(read);
	}
}
