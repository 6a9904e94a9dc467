/*
 * Draws a textured square on top of the base move button. setCtrHspn places its four corners
 * around the button center, the count methods reserve four vertices and two triangles past the
 * base's, and draw fills them. setCtrHspn must run before draw, because draw reads the corners.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class JumpButton extends MoveButton {

	Vector2D p1 = new Vector2D();
	Vector2D p2 = new Vector2D();
	Vector2D p3 = new Vector2D();
	Vector2D p4 = new Vector2D();

	@Override
	public void setCtrHspn(float cxInit, float cyInit, float xhspn, float yhspn) 
	{
		super.setCtrHspn(cxInit,cyInit,xhspn,yhspn, yhspn*0.15f);

		// Half-side is 60% of yhspn: yhspn 50 puts corners 30 units from cx,cy, which the super
		// call sets.
		float thz = yhspn * 0.6f; 
		p1.setTo( -thz, -thz );
		p2.setTo( +thz, -thz );
		p3.setTo( +thz, +thz );
		p4.setTo( -thz, +thz );

		p1.add(cx,cy);
		p2.add(cx,cy);
		p3.add(cx,cy);
		p4.add(cx,cy);
	}

	@Override
	public int getVCount() 
	{
		return super.getVCount() + 4;
	}

	@Override
	public int getTCount() 
	{
		return super.getTCount() + 2;
	}

	@Override
	public void draw( DMesh m ) 
	{
		// Draw the base button.
		super.draw(m);

		// The overlay starts where the base geometry ends, so neither overwrites the other.
		int vidx = super.getVCount();
		int tidx = super.getTCount();
		m.setPosition( vidx + 0, p1.x, p1.y );
		m.setPosition( vidx + 1, p2.x, p2.y );
		m.setPosition( vidx + 2, p3.x, p3.y );
		m.setPosition( vidx + 3, p4.x, p4.y );
		m.setTextureUV( vidx + 3, 16,9,5, 0,0 );
		m.setTextureUV( vidx + 0, 16,9,5, 1,0 );
		m.setTextureUV( vidx + 1, 16,9,5, 1,1 );
		m.setTextureUV( vidx + 2, 16,9,5, 0,1 );

		m.setTriangle( tidx + 0, vidx+2, vidx+1, vidx+0 );
		m.setTriangle( tidx + 1, vidx+3, vidx+2, vidx+0 );
	}
}
