/*
 * A flat int map with one entry per tile, laid out as gridWidth by gridHeight, which equal the
 * tile spans.
 */
package com.qualavan.rofgame;

public class FeatureGrid {
	public int fmap[];
	public int tileSpanX;
	public int tileSpanY;
	public int gridWidth;
	public int gridHeight;
	
	public FeatureGrid(int tileSpanX, int tileSpanY) {
		this.tileSpanX = tileSpanX;
		this.tileSpanY = tileSpanY;
		
		gridWidth = tileSpanX;
		gridHeight =  tileSpanY;
		
		fmap = new int[gridWidth * gridHeight];
	}
}
