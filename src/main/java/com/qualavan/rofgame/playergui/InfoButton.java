/*
 * A rectangle drawn with the INFO tile that keeps its own width and height for hit testing; a
 * press strictly inside those bounds, in local coordinates, returns the button.
 */
package com.qualavan.rofgame.playergui;

class InfoButton extends DMRectangle {
	
	float width;
	float height;
	
	public InfoButton(float x, float y, float width, float height) {
		super(x, y, 0, 0, HUDTiles.tiles[HUDTiles.INFO], false);
		this.width = width;
		this.height = height;
		setBounds(width, height);
	}
	
	@Override
	public DMeshComponent handleTouchPress(float x, float y) {
		if(x > 0 && x < width) {
			if(y > 0 && y < height) {
				return this;
			}
		}
		return null;
	}
	
}
