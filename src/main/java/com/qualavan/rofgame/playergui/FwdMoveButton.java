package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class FwdMoveButton extends MoveButton {
	Vector2D p1 = new Vector2D();
	Vector2D p2 = new Vector2D();
	Vector2D p3 = new Vector2D();
	Vector2D p4 = new Vector2D();
	
	public void setCtrHspn( float cxInit, float cyInit, float xhspn, float yhspn) {
		super.setCtrHspn(cxInit, cyInit, xhspn, yhspn);
		
		// This icon is larger than the fish icon, with a half-size of 90% of yhspn.
		float thz = yhspn*0.9f;
		p1.setTo(-thz,-thz);
		p2.setTo(thz,-thz);
		p3.setTo(thz,thz);
		p4.setTo(-thz,thz);
		
		// Relies on cx and cy having just been set by super.setCtrHspn.
		p1.add(cx,cy);
		p2.add(cx,cy);
		p3.add(cx,cy);
		p4.add(cx,cy);

	}
	public int getVCount() {
		return super.getVCount()+4;
	}
	public int getTCount() {
		return super.getTCount()+2;
	}
	public void draw(DMesh m) {
		super.draw(m);
		
		// Appends after the base button's vertices and triangles, matching getVCount and
		// getTCount.
		final int vidx = super.getVCount();
		final int tidx = super.getTCount();
		m.setPosition(vidx+0,p1.x,p1.y);
		m.setPosition(vidx+1,p2.x,p2.y);
		m.setPosition(vidx+2,p3.x,p3.y);
		m.setPosition(vidx+3,p4.x,p4.y);
		
		m.setTextureUV(vidx+0,3,1,0,0.0f,0.0f);
		m.setTextureUV(vidx+1,3,1,0,1.0f,0.0f);
		m.setTextureUV(vidx+2,3,1,0,1.0f,1.0f);
		m.setTextureUV(vidx+3,3,1,0,0.0f,1.0f);
		
		m.setTriangle(tidx+0,vidx+2, vidx+1, vidx+0);
		m.setTriangle(tidx+1,vidx+3, vidx+2, vidx+0);
	}

}
