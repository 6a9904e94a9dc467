/*
 * An invisible touch target that holds only a position and size; a press in its local coordinates
 * hits it only when strictly inside the box.
 */
package com.qualavan.rofgame.playergui;

public class HiddenButton extends DMeshContainer {
	
	public HiddenButton(float x, float y, float width, float height) {
		setXY(x, y);
		this.width = width;
		this.height = height;
	}
	
	public DMeshComponent handleTouchPress(float x, float y) {
		if(x > 0 && x < width) {
			if(y > 0 && y < height) {
				return this;
			}
		}
		return null;
	}

	/**
	 * Centres on x only and keeps y as the top edge: width 40 at x 100 gives x 80.
	 */
	public void center(float x, float y) {
		x -= (width / 2);
		setXY(x, y);
	}
	
}
