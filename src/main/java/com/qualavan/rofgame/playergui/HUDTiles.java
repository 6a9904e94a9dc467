/*
 * Names the tiles used to draw the HUD and menus: each int constant is an index into the shared
 * tiles array, so callers write HUDTiles.tiles[HUDTiles.INFO] to get a TexTile. The constants run
 * from 0 to 45 with no gaps, and the array holds exactly 46 entries in the same order. The
 * position of an entry is therefore all that ties it to its name. Header and InfoButton read INFO,
 * CLEAR, BLACK and GRAY2 this way.
 */
package com.qualavan.rofgame.playergui;

public class HUDTiles {

	/**
	 * Indices 0 to 8 pick the first nine entries, which all have 32 as their first argument and
	 * differ only in the other three.
	 */
	public static final int RED = 0;
	public static final int GREEN = 1;
	public static final int BLUE = 2;
	
	public static final int WHITE = 3;
	public static final int GRAY1 = 4;
	public static final int GRAY2 = 5;
	public static final int GRAY3 = 6;
	public static final int GRAY4 = 7;
	public static final int BLACK = 8;

	public static final int MAP = 9;
	public static final int BOX_CLOSED = 10;
	public static final int BOX_OPEN = 11;
	
	public static final int FISH = 12;
	public static final int SM_SWORD = 13;
	public static final int LG_SWORD = 14;
	public static final int H2_SWORD = 15;
	
	public static final int PISTOL = 16;
	public static final int RIFFLE = 17;
	
	public static final int POTION_Z4 = 18;
	public static final int POTION_Z3 = 19;
	public static final int POTION_Z2 = 20;
	public static final int POTION_Z1 = 21;
	
	public static final int SPELL_SELF = 22;
	public static final int SPELL_RANGE = 23;
	public static final int SPELL_TOUCH = 24;
	public static final int SPELL_MISC = 25;
	public static final int SPELL_SUMMON = 26;
	
	public static final int LIGHT_BLUE = 27;
	public static final int SPEECH_BUBBLE = 28;
	
	public static final int COLD_GATESTONE = 29;
	public static final int ACTIVE_GATESTONE = 30;
	
	public static final int X_ICON = 31;
	
	public static final int MINI_SWORD_ICON = 32;
	public static final int MINI_POTION_ICON = 33;
	
	public static final int INFO = 34;
	public static final int CLEAR = 35;
	public static final int CRITICAL_TILE = 36;
	
	public static final int PAGE1_TILE = 37;
	public static final int PAGE2_TILE = 38;
	
	public static final int HAMMER_ICON = 39;
	
	public static final int BOOK_ICON = 40;
	public static final int DISARM_ICON = 41;
	
	public static final int TABLET = 42;
	
	public static final int MAIL = 43;
	public static final int CIRCLE = 44;
	public static final int HOOK = 45;
	
	/**
	 * Order matters here: entry n is the tile for the constant whose value is n, so adding or
	 * removing an entry moves every later constant onto a different tile. The array is public,
	 * static and not final, so any code can replace an entry, and every menu that reads it
	 * afterwards gets the new tile. Some entries repeat the same arguments under different
	 * constants.
	 */
	public static TexTile[] tiles = new TexTile[] {
		new TexTile(32, 239, 1, 1),
		new TexTile(32, 239, 1, 0),
		new TexTile(32, 238, 1, 1),
		
		new TexTile(32, 239, 0, 1),
		new TexTile(32, 239, 0, 0),
		new TexTile(32, 238, 0, 1),
		
		new TexTile(32, 238, 0, 0),
		new TexTile(32, 237, 0, 1),
		new TexTile(32, 237, 0, 0),
		
		new TexTile(8, 8),
		new TexTile(8, 10),
		new TexTile(8, 12),
		new TexTile(8, 14),
		new TexTile(8, 40),
		new TexTile(8, 42),
		new TexTile(8, 44),
		
		new TexTile(8, 104),
		new TexTile(8, 106),
		new TexTile(8, 72),
		new TexTile(8, 74),
		new TexTile(8, 76),
		new TexTile(8, 78),
		new TexTile(8, 136),
		new TexTile(8, 138),
		new TexTile(8, 140),
		new TexTile(8, 142),
		new TexTile(8, 110),
		
		new TexTile(32, 255, 0, 0),
		new TexTile(8, 168, 0, 0),
		new TexTile(8, 170, 0, 0),
		new TexTile(8, 172, 0, 0),
		
		new TexTile(16, 113, 0, 0),
		new TexTile(16, 179, 0, 0),
		new TexTile(16, 163, 0, 0),
		
		new TexTile(8, 230, 0, 0),
		new TexTile(32, 255, 1, 1),
		new TexTile(16, 86, 0, 0),
		new TexTile(8, 198, 0, 0),
		new TexTile(8, 230, 0, 0),
		
		new TexTile(8, 174, 0, 0),
		new TexTile(8, 204, 0, 0),
		new TexTile(8, 108, 0, 0),
		new TexTile(8, 46, 0, 0),
		new TexTile(8, 206, 0, 0),
		
		new TexTile(4, 3, 2),
		new TexTile(8, 44, 0, 0),
	};
	
}
