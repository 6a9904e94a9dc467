/*
 * Draws a menu title as a row of square character cells over a framed background, with an optional
 * info button at the right end. The constructor lays out a black rectangle, a gray rectangle inset
 * by BORDER, HEADER_MAX_CHARS CharRect cells and the button, in that order. setText then writes
 * one character into each cell and redraws.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

class Header extends DMeshContainer {

	String str = "";
	ArrayList<CharRect> chars = new ArrayList<CharRect>();
	float charW;
	float charH;
	
	float BORDER;
	float PAD;
	int maxChars;
	
	DMRectangle infoBtn;
	DMRectangle borderRect;
	DMRectangle bgRect;
	
	public Header(float x, float y, float width, float height, boolean showInfo) {
		setXY(x, y);
		
		BORDER = MultiMenuComponent.BORDER;
		// PAD is 28% of the height, and the cell height is what is left after a border and a pad
		// at both top and bottom. With height 50 and a border of 2, PAD is 14 and each square cell
		// is 50 - 32 = 18.
		PAD = height * .28f;
		charH = height - ((BORDER + PAD) * 2);
		charW = charH;
		this.width = charW * maxChars;
		this.height = charH;
		
		maxChars = MultiMenuComponent.HEADER_MAX_CHARS;
		borderRect = new DMRectangle(0, 0, 0, 0, HUDTiles.tiles[HUDTiles.BLACK]);
		borderRect.setBounds(width, height);
		addComponent(borderRect);
		bgRect = new DMRectangle(BORDER, BORDER, 0, 0, HUDTiles.tiles[HUDTiles.GRAY2]);
		bgRect.setBounds(width-(BORDER*2), height-(BORDER*2));
		addComponent(bgRect);
		
		for (int i=0; i < maxChars;i++) {
			CharRect newChar = new CharRect(PAD + (i*charW), BORDER + PAD, charW, charH);
			addComponent(newChar);
			chars.add(newChar);
		}
		
		
		if(showInfo) {
			float infoBtnSize = height - (BORDER * 2);
			// The button is a square as tall as the inner gray area and sits BORDER in from the
			// right edge.
			infoBtn = new InfoButton(width - (infoBtnSize + BORDER), BORDER, infoBtnSize, infoBtnSize);
			addComponent(infoBtn);
		}
	}
	
	/**
	 * Trims the input, so it must not be null, and returns early if the text has not changed.
	 * Otherwise it fills every cell: cells past the end of the text get spaces, and characters
	 * beyond maxChars are dropped.
	 */
	public void setText(String newStr) {
		String trimNewStr = newStr.trim();
		if(str.equals(trimNewStr)) {
			return;
		}
		str = trimNewStr;
		char c;
		for(int i=0; i < maxChars; i++) {
			c = ' ';
			if(i < str.length()) {
				c = str.charAt(i);
			}
			chars.get(i).setChar(c);
		}
		redraw();
	}
	
	/**
	 * infoBtn exists only when the constructor got showInfo true, so this must not be called
	 * otherwise.
	 */
	public void showInfo(boolean show) {
		if(show) {
			infoBtn.setTile(HUDTiles.tiles[HUDTiles.INFO]);
		} else {
			infoBtn.setTile(HUDTiles.tiles[HUDTiles.CLEAR]);
		}
	}
	
}
