/*
 * Records where an equipable item goes, as one of six location codes, along with a maximum
 * durability that defaults to 100 and a display name for each location.
 */
package com.qualavan.rofgame.gamemech;

public class EquipableProps {
	public static final int HEAD = 0;
	public static final int CHEST = 1;
	public static final int SHIELD = 2;
	public static final int HANDS = 3;
	public static final int FEET = 4;
	public static final int TRINKET = 5;
	
	public int equipLocation;
	
	public EquipableProps( int equipLocation ) {
		this.equipLocation = equipLocation;
	}
	
	public int maxDurability = 100;
	
	/**
	 * Unknown codes map to "?", and TRINKET is shown as a ring.
	 */
	public String getLocName() {
		switch( equipLocation ) {
		case HEAD: return "HELMET";
		case CHEST: return "ARMOR";
		case SHIELD: return "SHIELD";
		case HANDS: return "GLOVES";
		case FEET: return "BOOTS";
		case TRINKET: return "RING";
		default: return "?";
		}
	}
}
