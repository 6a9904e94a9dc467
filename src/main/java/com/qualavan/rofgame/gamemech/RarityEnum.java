/*
 * Maps six rarity levels, numbered 0 to 5, to a display glyph and an upper-case label. Any int
 * outside that range yields a blank glyph and "?".
 */
package com.qualavan.rofgame.gamemech;

public class RarityEnum {
	public static final int POOR = 0;
	public static final int GOOD = 1;
	public static final int FINE = 2;
	public static final int RARE = 3;
	public static final int VERY_RARE = 4;
	public static final int EPIC = 5;

	public static char getPic(int rarity) {
		switch (rarity) {
		case POOR:
		    return '\u00c7';
		case GOOD:
		    return '\u00c8';
		case FINE:
		    return '\u00c9';
		case RARE:
			return '\u00ca';
		case VERY_RARE:
			return '\u00cb';
		case EPIC:
			return '\u00cc';
		}
		return ' ';
	}
	
	public static String getName(int rarity) {
		switch (rarity) {
		case POOR:
		    return "POOR";
		case GOOD:
		    return "GOOD";
		case FINE:
		    return "FINE";
		case RARE:
			return "RARE";
		case VERY_RARE:
			return "VERY RARE";
		case EPIC:
			return "EPIC";
		}
		return "?";
	}	
}
