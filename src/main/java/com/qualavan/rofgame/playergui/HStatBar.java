/*
 * A horizontal stat bar made of stacked rectangles: a black border at full size, a background
 * inset by the border width, a fill whose width follows a percentage, and a limit marker one
 * border wide. setPct resizes the fill and moves the marker only when one of the two values
 * changes.
 */
package com.qualavan.rofgame.playergui;

public class HStatBar extends DMeshContainer {
	boolean redrawRequired = true;
	DMeshContainer parentComp;
	float pct = 1.0f;
	float limitPct = 0;
	float width, height, border;
	float statBarMaxWidth;
	DMRectangle borderBar, bgBar, statBar;
	DMRectangle statLimitBar;
	
	public HStatBar(float x, float y, float width, float height, float border, float limitPct, TexTile c) {
		setXY(x,y);
		this.width = width;
		this.height = height;
		this.border = border;
		borderBar = new DMRectangle( 0, 0, width, height, HUDTiles.tiles[HUDTiles.BLACK]);

		bgBar = new DMRectangle( border, border, width-border*2, height-border*2, HUDTiles.tiles[3] );
		// This is the fill width at 100%: with width 100 and border 2 it is 96, so pct 0.5 gives
		// 48.
		statBarMaxWidth = width-border*2;
		statBar = new DMRectangle( border, border, statBarMaxWidth, height-border*2, c );
		
		addComponent(borderBar);
		addComponent(bgBar);
		addComponent(statBar);
		
		statLimitBar = new DMRectangle( border+statBarMaxWidth*limitPct, border, border, height-border*2, HUDTiles.tiles[8]);
		addComponent(statLimitBar);
	}
	
	public void center(float x, float y) {
		// Only x is shifted, by half the width; y is used as given.
		x -= width/2;
		setXY(x,y);
	}
	
	public void setPct( float newPct, float newLimitPct ) {
		if (pct == newPct && limitPct == newLimitPct) return;

		pct = newPct;
		limitPct = newLimitPct;
		statBar.setBounds(statBarMaxWidth*pct, height-border*2);
		statBar.setXY(border,border);
		
		statLimitBar.setBounds(border, height-border*2);
		statLimitBar.setXY(statBarMaxWidth*limitPct,border);
	}
}
