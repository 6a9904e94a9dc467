/*
 * Adds a square textured icon to the move button's mesh, after the vertices and triangles the
 * parent draws. setCtrHspn must run before draw, because it places the corners that draw writes
 * out. The count methods add the icon's four vertices and two triangles so the mesh is sized for
 * them.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class FishButton extends MoveButton {
	Vector2D p1 = new Vector2D();
	Vector2D p2 = new Vector2D();
	Vector2D p3 = new Vector2D();
	Vector2D p4 = new Vector2D();
	
	public void setCtrHspn( float cxInit, float cyInit, float xhspn, float yhspn) {
		super.setCtrHspn(cxInit, cyInit, xhspn, yhspn, yhspn*0.15f);
		
		// The half side is 40% of the vertical half span, so with yhspn 10 the square runs from
		// cx-4 to cx+4 and from cy-4 to cy+4.
		float thz = yhspn*0.4f;
		p1.setTo(-thz,-thz);
		p2.setTo(thz,-thz);
		p3.setTo(thz,thz);
		p4.setTo(-thz,thz);
		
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
		
		// The icon's indices start at the parent's counts, so its vertices and triangles follow
		// the parent's in the mesh.
		final int vidx = super.getVCount();
		final int tidx = super.getTCount();
		m.setPosition(vidx+0,p1.x,p1.y);
		m.setPosition(vidx+1,p2.x,p2.y);
		m.setPosition(vidx+2,p3.x,p3.y);
		m.setPosition(vidx+3,p4.x,p4.y);
		
		m.setTextureUV(vidx+0,8,1,6,0.0f,0.0f);
		m.setTextureUV(vidx+1,8,1,6,1.0f,0.0f);
		m.setTextureUV(vidx+2,8,1,6,1.0f,1.0f);
		m.setTextureUV(vidx+3,8,1,6,0.0f,1.0f);
		
		m.setTriangle(tidx+0,vidx+2, vidx+1, vidx+0);
		m.setTriangle(tidx+1,vidx+3, vidx+2, vidx+0);
	}


}
