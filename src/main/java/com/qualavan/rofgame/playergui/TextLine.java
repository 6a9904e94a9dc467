/*
 * Draws a single line of fixed-width text inside a black border and a padded background, built
 * once with one CharRect per allowed character slot. setText fills the slots, pads unused slots
 * with spaces, and resizes the border and background to fit the text. A touch inside that box
 * returns the line itself.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

public class TextLine extends DMeshContainer {

	String str = "";
	ArrayList<CharRect> chars;
	float charW;
	float charH;
	int maxChars;
	DMRectangle borderRect;
	DMRectangle bgRect;

	/**
	 * BORDER is the thickness of the black frame and PAD is the gap between the background edge
	 * and the first glyph; each is added on both sides.
	 */
	static float BORDER = 2;
	static float PAD = 2;

	public TextLine(float x, float y, int maxChars, float charW, float charH) {
		super();
		chars = new ArrayList<CharRect>();
		setXY(x, y);
		this.charW = charW;
		this.charH = charH;
		this.width = 0;
		this.height = 0;
		this.maxChars = maxChars;
		
		this.borderRect = new DMRectangle(0, 0, 0, 0, HUDTiles.tiles[HUDTiles.BLACK]);
		this.addComponent(this.borderRect);
		this.bgRect = new DMRectangle(BORDER, BORDER, 0, 0, HUDTiles.tiles[3]);
		this.addComponent(this.bgRect);
		
		for(int i = 0; i < maxChars; i++) {
			CharRect newChar = new CharRect(i * charW + BORDER + PAD, BORDER + PAD, charW, charH);
			this.addComponent(newChar);
			chars.add(newChar);
		}
	}
	
	public void setText(String newStr) {

		// Skips rebuilding and redraw when the text is unchanged; a null argument throws below,
		// at the length check.
		if(this.str.equals(newStr)) return;

		this.str = newStr;

		for(int i = 0; i < maxChars; i++) {
			char newChar = ' ';
			if(i < this.str.length()) {
				newChar = this.str.charAt(i);
			}			
			chars.get(i).setChar(newChar);
		}
		
		// For example, charW 10, charH 16 and "HELLO" give a width of 50+4+4=58 and a height of
		// 16+8=24. The width follows the full string length, but only the first maxChars
		// characters get a slot.
		this.width = charW * this.str.length() + BORDER * 2 + PAD * 2;
		this.height = charH + BORDER * 2 + PAD * 2;
		
		// Empty text shrinks both rectangles to zero size, so only blank slots remain. The width
		// of 0 also means no touch can hit the line.
		if(this.str.length() > 0) {
			this.borderRect.setBounds(this.width, this.height);
			this.bgRect.setBounds(this.width - BORDER * 2, this.height - BORDER * 2);
		}
		else {
			this.borderRect.setBounds(0, 0);
			this.bgRect.setBounds(0, 0);
		}

		this.redraw();
	}

	@Override
	public DMeshComponent handleTouchPress(float x, float y) {
		if(x > 0 && x < this.width && y > 0 && y < this.height) {
			return this;
		}
		else {
			return null;
		}
	}
	
	public void center(float x, float y) {
		x -= this.width / 2;
		this.setXY(x, y);
	}
}
