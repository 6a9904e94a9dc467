/*
 * Draws a vertical stat bar as a black frame, an inset background and a fill rectangle whose
 * height is the given fraction of the inner height.
 */
package com.qualavan.rofgame.playergui;

public class VStatBar extends DMeshContainer {

	boolean redrawRequired = true;
	
	DMeshContainer parentComp;
	
	float width;
	float height;
	float border;
	float pct = 1;

	float statBarMaxWidth;
	float statBarMaxHeight;

	DMRectangle borderBar;
	DMRectangle bgBar;
	DMRectangle statBar;

	public VStatBar(float x, float y, float width, float height, float border, TexTile c) {
		this(x, y, width, height, border, c, HUDTiles.tiles[3]);
	}
	
	public VStatBar(float x, float y, float width, float height, float border, TexTile c, TexTile bgc) {
		super();

		this.setXY(x, y);
		this.width = width;
		this.height = height;
		this.border = border;

		// The inner area loses the border on each side, so a bar 20 by 100 with border 2 has an
		// inner area of 16 by 96.
		this.statBarMaxWidth = width - (border * 2);
		this.statBarMaxHeight = height - (border * 2);
		
		this.borderBar = new DMRectangle(0, 0, width, height, HUDTiles.tiles[HUDTiles.BLACK]);
		this.bgBar = new DMRectangle(border, border, statBarMaxWidth, statBarMaxHeight, bgc);
		this.statBar = new DMRectangle(border, border, this.statBarMaxWidth, this.statBarMaxHeight, c);

		this.addComponent(this.borderBar);
		this.addComponent(this.bgBar);
		this.addComponent(this.statBar);
	}
	
	public void center(float x, float y) {
		x -= this.width / 2;
		this.setXY(x, y);
	}

	public void setPct(float newPct) {
		// pct starts at 1 with a full fill, so setPct(1) on a new bar does nothing, and any
		// repeated value skips the redraw.
		if(this.pct == newPct) return;
		this.pct = newPct;
		
		// Only the height scales: a pct of 0.25 on an inner height of 96 gives a fill 24 tall,
		// still anchored at the border corner.
		this.statBar.setBounds(this.statBarMaxWidth, this.statBarMaxHeight * this.pct);
		this.statBar.setXY(this.border, this.border);

		this.redraw();
	}
}
