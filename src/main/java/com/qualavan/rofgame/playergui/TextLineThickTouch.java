/*
 * Works like a text line but with a taller touch box that reaches half the height above and below,
 * so a height of 24 accepts y from -12 to 36.
 */
package com.qualavan.rofgame.playergui;

public class TextLineThickTouch extends TextLine {

	public TextLineThickTouch(float x, float y, int maxChars, float charW, float charH) {
		super(x, y, maxChars, charW, charH);
	}

	@Override
	public DMeshComponent handleTouchPress(float x, float y) {
		if(x > 0 && x < this.width && y > 0 - this.height / 2 && y < this.height + this.height / 2) {
			return this;
		}
		else {
			return null;
		}
	}
}
