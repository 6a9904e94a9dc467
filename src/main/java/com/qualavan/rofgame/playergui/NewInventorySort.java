/*
 * Orders inventory items by descending sortNumber: 7 comes before 3.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.Comparator;

class NewInventorySort implements Comparator<InventoryItem> {

	@Override
	public int compare(InventoryItem o1, InventoryItem o2) {
		// The result is negative when o1 has the larger sortNumber, so o1 is placed first.
		return o2.sortNumber - o1.sortNumber;
	}
	
}
