/*
 * Draws a button as a rectangle with bevelled corners, built as a fan of eight triangles around
 * its centre, and reports touches inside its rectangle. setCtrHspn must be called before draw,
 * since it builds the nine points that draw writes into the mesh. The shape is stored in local
 * coordinates, with setXY holding the top-left corner. It is a leaf in the component tree, and
 * redraw requests travel up through its parent.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class MoveButton implements DMeshComponent {
	
	boolean redrawRequired = true;
	
	DMeshContainer parentComp;
	
	float x1,y1,x2,y2;
	float cx,cy;
	float xhspn, yhspn;
	/**
	 * Half width and half height of the drawn shape, and of the touch area, which is the same
	 * size.
	 */
	float touchXhspn, touchYhspn;
	
	/**
	 * Uses a bevel of 5.
	 */
	public void setCtrHspn(float cxInit, float cyInit, float xhspn, float yhspn) {
		setCtrHspn(cxInit, cyInit, xhspn, yhspn, 5f);
	}
	
	public void setCtrHspn(float cxInit, float cyInit, float xhspn, float yhspn, float bevel) {
		// The top-left corner goes at centre minus half-span, and cx, cy become the local centre:
		// centre x 100 with half-width 40 gives x 60, cx 40, and a touch range of 0 to 80.
		setXY(cxInit - xhspn, cyInit - yhspn);
		
		cx = xhspn;
		cy = yhspn;
		
		this.xhspn = xhspn;
		this.yhspn = yhspn;
		
		touchXhspn = this.xhspn * 1.0f;
		touchYhspn = this.yhspn * 1.0f;
		
		x1 = cx - touchXhspn;
		x2 = cx + touchXhspn;
		y1 = cy - touchYhspn;
		y2 = cy + touchYhspn;
		
		pc = new Vector2D(cx, cy);
		
		// Each corner is replaced by two points a bevel apart, giving eight outline points in
		// order around the edge.
		p1 = new Vector2D(cx - xhspn, cy - yhspn + bevel);
		p2 = new Vector2D(cx - xhspn + bevel, cy - yhspn);
		
		p3 = new Vector2D(cx + xhspn - bevel, cy - yhspn);
		p4 = new Vector2D(cx + xhspn, cy - yhspn + bevel);
		
		p5 = new Vector2D(cx + xhspn, cy + yhspn - bevel);
		p6 = new Vector2D(cx + xhspn - bevel, cy + yhspn);
		
		p7 = new Vector2D(cx - xhspn + bevel, cy + yhspn);
		p8 = new Vector2D(cx - xhspn, cy + yhspn - bevel);
	}
	
	@Override
	public DMeshComponent handleTouchPress(float x, float y) {
		
		if (x > x1 && x < x2 && y > y1 && y < y2) {
			return this;
		}
		
		return null;
	}
	
	Vector2D pc, p1, p2, p3, p4, p5, p6, p7, p8; 
	
	@Override
	public int getVCount() {
		
		// The centre plus eight outline points.
		return 9;
	}

	@Override
	public int getTCount() {
		
		return 8;
	}
	 
	@Override
	public void draw(DMesh m) {
		
		m.setPosition(0, pc.x, pc.y);
		
		m.setPosition(1, p1.x, p1.y);
		m.setPosition(2, p2.x, p2.y);
		m.setPosition(3, p3.x, p3.y);
		m.setPosition(4, p4.x, p4.y);
		m.setPosition(5, p5.x, p5.y);
		m.setPosition(6, p6.x, p6.y);
		m.setPosition(7, p7.x, p7.y);
		m.setPosition(8, p8.x, p8.y);
		
		m.setTextureColor(0, 32, 30, 31);
		m.setTextureColor(1, 32, 30, 31);
		m.setTextureColor(2, 32, 30, 31);
		m.setTextureColor(3, 32, 30, 31);
		m.setTextureColor(4, 32, 30, 31);
		m.setTextureColor(5, 32, 30, 31);
		m.setTextureColor(6, 32, 30, 31);
		m.setTextureColor(7, 32, 30, 31);
		m.setTextureColor(8, 32, 30, 31);
		
		// Each triangle joins the centre to two neighbouring outline points; the last wraps from
		// p8 back to p1.
		m.setTriangle(0, 0, 2, 1);
		m.setTriangle(1, 0, 3, 2);
		m.setTriangle(2, 0, 4, 3);
		m.setTriangle(3, 0, 5, 4);
		m.setTriangle(4, 0, 6, 5);
		m.setTriangle(5, 0, 7, 6);
		m.setTriangle(6, 0, 8, 7);
		m.setTriangle(7, 0, 1, 8);
		
		// Cleared so the container skips this component until redraw is called again.
		redrawRequired = false;
	}
	
	/**
	 * Signed offset from centre as a fraction of the touch half-width: cx plus touchXhspn gives 1,
	 * and cx minus it gives -1.
	 */
	float xPct(float x) {
		float pct = Math.abs((x - cx) / touchXhspn);
		float dir = Math.signum((x - cx));
		return pct * dir;
	}
	
	/**
	 * The divisor here is half the half-height, so with yhspn 40, a point 20 above or below centre
	 * already gives ±1 and the edge gives ±2.
	 */
	float yPct(float y) {
		float pct = Math.abs((y - cy) / (touchYhspn / 2));
		float dir = Math.signum((y - cy));
		return pct * dir;
	}
	
	@Override
	public float getHeight() {
		
		return yhspn * 2f;
	}
	
	@Override
	public float getWidth() {
		
		return xhspn * 2f;
	}
	
	/**
	 * Marks this component and then its ancestors, so the container redraws.
	 */
	@Override
	public void redraw() {
	
		redrawRequired = true;

		childRedraw();
		parentRedraw();
	}
	
	@Override
	public void childRedraw() {
		
		redrawRequired = true;
	}

	@Override
	public void parentRedraw() {
		
		redrawRequired = true;
		
		if (parentComp != null) parentComp.parentRedraw();
	}
	
	@Override
	public boolean isRedrawRequired() {
		
		return redrawRequired;
	}
	
	@Override
	public void setParent(DMeshContainer parentComp) {
		
		this.parentComp = parentComp;		
	}

	/**
	 * Leaf component: child methods do nothing.
	 */
	@Override
	public void addComponent(DMeshComponent c) {
		
	}
	
	@Override
	public void clearComponents() {
		
	}
	
	@Override
	public DMeshComponent getComponent(int i) {
		
		return null;
	}
	
	private float _x;
	private float _y;
	
	@Override
	public float getX() {
		
		return _x;
	}

	@Override
	public float getY() {
		
		return _y;
	}
	
	@Override
	public void setXY(float x, float y) {
		_x = x;
		_y = y;
	}
	
}
