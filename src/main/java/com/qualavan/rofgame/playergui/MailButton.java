package com.qualavan.rofgame.playergui;

public class MailButton extends ActionButton {
	public MailButton(
			int idx, float x, float y, float width, float height, int iconId) {
		super(idx, x, y, width, height, iconId);
		// Wider touch slop than the ActionButton default, set after the super constructor so it
		// overrides it.
		tp = width * 0.30f;
	}
}
