/*
 * Keeps an elapsed-time counter that update advances and that load and store persist, so a
 * restored title resumes its zoom where it was. draw2D builds the textured mesh lazily on its
 * first call and then draws it with a scale that shrinks as time passes.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.IOException;

/**
 * Title image that zooms in from large to normal size and deactivates after MAX_DISPLAY_TIME
 * milliseconds.
 */
public class TitleTextElement extends GUI2DElement {

	static int MAX_DISPLAY_TIME = 30000;

	int totalTimeElapsed;
	GE3DMesh mesh;
	
	public TitleTextElement() {
	} 
	
	public TitleTextElement create() {
		return this;
	}
	
	@Override
	public void update(long timeElapsed) {
		this.totalTimeElapsed += timeElapsed;

		if(this.totalTimeElapsed > MAX_DISPLAY_TIME) {
			this.active = false;
		}
	}

	@Override
	public void draw2D(GE3DEnvironment gs) {

		if(!this.init) {
			float scrW = gs.getScreenWidth();
			float scrH = gs.getScreenHeight();

			// The size follows screen height: a screen 1000 pixels tall gives h 70 and w 238, and
			// the mesh spans four times that around its center.
			float h = scrH * 0.07f;
			float w = h * 3.4f;
			
			location[0] = scrW / 2;
			location[1] = scrH / 2 - (scrW / 7);
			
			int texId = AssetManager.getTexId(gs, "title256.png");
	    	this.mesh = MeshUtil.createRectangle(gs, -w*2, -h*2, w*4, h*4, texId);
			
			this.init = true;
		}
		
		float dist = this.totalTimeElapsed * 0.002f;
		// At 5000 ms dist is 10 and scale is 2; from 10000 ms on, the scale is clamped to 1.
		float scale = (float)20 / dist;
		if(scale < 1) scale = 1;
		
		gs.drawMesh(mesh, location, rotation, scale);
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		this.totalTimeElapsed = is.readInt();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(this.totalTimeElapsed);
	}
}
