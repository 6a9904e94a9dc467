/*
 * Stackable item whose value equals its quantity, so 40 ore reports a value of 40; isCategory is
 * false for every category and the menu sort group is 8.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.GameItem;

public class Ore extends GameItem {

	public Ore create( int quantity )
	{
		this.quantity = quantity;
		return this;
	}

	public int getType() { return 10; }
	public boolean isCategory( int ct ) { return false; }
  	public int getMenuSortGroup() { return 8; }
	public boolean isStackable() { return true; }

	public String getDescription() { return "USED TO REPAIR AND UPGRADE ITEMS."; }
	public String getDisplayName() { return "METAL ORE"; }

	public int getValue() { return quantity; }

}
