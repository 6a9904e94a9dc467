/*
 * Stackable currency item; create(count) stores count as quantity, and every instance reports type
 * 5 and the text GOLD.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.GameItem;

public class Gold extends GameItem {

	public Gold create( int count ) { quantity = count; return this; }

	public int getType() { return 5; }

	public String getDescription() { return "GOLD"; }
	public String getDisplayName() { return "GOLD"; }

	public boolean isStackable() { return true; }

}
