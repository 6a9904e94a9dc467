/*
 * A base 2D GUI element whose update, draw and serialization hooks do nothing. It holds an active
 * flag that starts true and three-slot location and rotation arrays.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class GUI2DElement implements GE3DSerializable {
	public boolean active = true;
	boolean init;
	float location[] = new float[3];
	float rotation[] = new float[3];

	public GUI2DElement() {
	}
	
	public void update( long timeElapsed ) {
	}
	
	public void draw2D( GE3DEnvironment gs ) {
	}
	
	public void load( GE3DInputStream is ) throws IOException {
	}
	
	public void store( GE3DOutputStream os ) throws IOException {
	}
}
