/*
 * A HUD badge showing a picture tile, then a compass direction and, for negative elevation, a
 * depth, in up to ten character cells on a bordered background. setElevation maps the heading to
 * one of eight sectors and rebuilds only when the sector or elevation changes. It then resizes the
 * background and the touch box that handleTouchPress tests.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

public class HUDElevation extends DMeshContainer {
	/**
	 * Starting at Integer.MIN_VALUE makes the first setElevation call redraw, unless that exact
	 * value is passed.
	 */
	int elevation = Integer.MIN_VALUE;
	int dir = 0;
	int BORDER = 2;
	float PAD = 12;
	float PICPAD = 2;
	int maxChars = 10;
	float charW, charH, picW, picH;
	ArrayList<CharRect> chars = new ArrayList<>();
	DMRectangle borderRect, bgRect, picRect;

	public HUDElevation( float cmpHeight ) {
		// Sizes scale with component height: at 20, PAD is 4 and PICPAD is 2, character cells are
		// 8 square and the picture is 12 square.
		PAD = cmpHeight*0.2f;
		PICPAD = cmpHeight*0.1f;
		
		charH = cmpHeight - (BORDER*2+PAD*2);
		charW = charH;

		picH = cmpHeight - (BORDER*2+PICPAD*2);
		picW = picH;

		borderRect = new DMRectangle(0,0,0,0, HUDTiles.tiles[HUDTiles.BLACK] );
		addComponent(borderRect);
		
		bgRect = new DMRectangle(BORDER,BORDER,0,0, HUDTiles.tiles[3] );
		addComponent(bgRect);
		
		picRect = new DMRectangle();
		picRect.setBounds(picW,picH);
		picRect.setXY(BORDER+PICPAD,BORDER+PICPAD);
		addComponent(picRect);
		
		for (int i=0;i<maxChars;i++) {
			CharRect newChar = new CharRect(BORDER+PICPAD+picW+PICPAD+(i*charW),BORDER+PAD,charW,charH);
			addComponent(newChar);
			chars.add(newChar);
		}
	}
	
	public
	static 
	String getElevationStr( int elevation, int degrees ) {
		// Adding 22 centres 45-degree sectors on the compass points, so 338 to 22 degrees gives N
		// and 23 degrees gives NE. The second modulo turns negative input into 0 to 359.
		int dir = (degrees+22)%360;
		dir = (360+dir)%360;//make sure not negative
		dir = dir/45;
		String str = "";
		switch (dir) {
			case 0:
				str = "N";
				break;
			case 1:
				str = "NE";
				break;
			case 2:
				str = "E";
				break;
			case 3:
				str = "SE";
				break;
			case 4:
				str = "S";
				break;
			case 5:
				str = "SW";
				break;
			case 6:
				str = "W";
				break;
			case 7:
				str = "NW";
				break;
		}
		int meters = elevation;
		// Depth is appended only for negative elevation, as its positive value: -30 at 350 degrees
		// gives N, then a space, 30 and the 'x' character.
		if (meters<0) str = str+" " + (-meters)+'x';
		return "Å"+str;
	}

	public void setElevation( int newElevation, int newDegrees ) {
		boolean elevationChange = false;
		boolean dirChange = false;
		if (newElevation != elevation) {
			elevation = newElevation;
			elevationChange = true;
		}
		// This uses the same sector rule as getElevationStr: -30 degrees gives -8, then 352, then
		// sector 7, NW.
		int newDir = (newDegrees+22)%360;
		newDir = (360+newDir)%360;//make sure not negative
		newDir = newDir/45;
		if (newDir != dir) {
			dir = newDir;
			dirChange = true;
		}
		
		if (!dirChange&&!elevationChange) return;

		picRect.setTile( HUDTiles.tiles[HUDTiles.MAP]);
				
		String str = "";
		switch (dir) {
			case 0:
				str = "N";
				break;
			case 1:
				str = "NE";
				break;
			case 2:
				str = "E";
				break;
			case 3:
				str = "SE";
				break;
			case 4:
				str = "S";
				break;
			case 5:
				str = "SW";
				break;
			case 6:
				str = "W";
				break;
			case 7:
				str = "NW";
				break;
		}
		
		int meters = elevation;
		if (meters<0) str = str+" " + (-meters) + 'x';
		
		for (int i=0;i<maxChars;i++) {
			char c2;
			if (i<str.length())
				c2 = str.charAt(i);
			else
				c2 = ' ';
			CharRect cr = chars.get(i);
			cr.setChar(c2);
			
			
		}
				
		// With height 20 and text NE the width is 2+12+2+16+4+2 = 38.
		width = PICPAD+picW+PICPAD+(charW*str.length())+(BORDER*2)+PICPAD;
		height = picH+(BORDER*2)+(PICPAD*2);
		borderRect.setBounds(width,height);
		bgRect.setBounds(width-(BORDER*2),height-(BORDER*2));
		// The touch box reaches 20% of the size past each edge, so width 38 gives x from -7.6 to
		// 45.6.
		x1 = -width*0.2f;
		y1 = -height*0.2f;
		x2 = width*1.2f;
		y2 = height*1.2f;
		
		redraw();
	}
	
	float x1,y1,x2,y2;
	public DMeshComponent handleTouchPress( float x, float y ) {
		if (x>x1&&x<x2&&y>y1&&y<y2) return this;
		return null;
	}
	
	public void right( float x, float y ) {
		// Treats x as the right edge by shifting left by the current width, which setElevation
		// sets.
		x -= width;
		setXY(x,y);
	}
}
