/*
 * A fixed row of maxChars square character cells laid out left to right. setText trims the string,
 * writes it into the cells, pads with spaces and drops anything past maxChars.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

class MenuItemText extends DMeshContainer {
	String str = "";

	float charW;
	float charH;
	int maxChars;

	ArrayList<CharRect> chars = new ArrayList<CharRect>();

	public MenuItemText( float x, float y, float charSize, int maxChars )
	{
		setXY(x,y);
		charH = charSize;
		charW = charSize;
		width = charW * maxChars;
		height = charH;
		this.maxChars = maxChars;

		for ( int i=0; i<maxChars; i++ )
		{
			CharRect newChar = new CharRect( i * charW, 0, charW, charH );
			addComponent(newChar);
			chars.add(newChar);
		}
	}

	public void setText( String newStr )
	{
		String trimNewStr = newStr.trim();

		// Unchanged text skips the redraw.
		if ( str.equals(trimNewStr) )
			return;

		str = trimNewStr;

		char c;
		for ( int i=0; i<maxChars; i++ )
		{
			if ( i<str.length() )
				c = str.charAt(i);
			else
				c = ' ';
			chars.get(i).setChar(c);
		}
		redraw();
	}
}
