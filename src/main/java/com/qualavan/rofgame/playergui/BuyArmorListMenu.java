/*
 * Merchant buy list that keeps only items whose menu sort group is ARMOR_SG. BuyListMenu does the
 * listing, pricing and purchase flow, and this class only supplies the filter.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyArmorListMenu extends BuyListMenu {
	public BuyArmorListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
		super(gameEnv, inventory, "BUY ARMOR");
	}

	@Override
	boolean showInList(InventoryItem itm) {
		if(itm.info.getMenuSortGroup()==GameItem.ARMOR_SG) {
			return true;
		}
		else {
			return false;
		}
	}
}
