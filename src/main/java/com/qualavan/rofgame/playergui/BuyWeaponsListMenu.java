package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

/**
 * Merchant buy list that keeps only items in the WEAPON_SG menu sort group. The listing, prices
 * and purchase dialog come from BuyListMenu.
 */
class BuyWeaponsListMenu extends BuyListMenu {
	public BuyWeaponsListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
		super(gameEnv, inventory, "BUY WEAPONS");
	}

	@Override
	boolean showInList(InventoryItem itm) {
		if(itm.info.getMenuSortGroup()==GameItem.WEAPON_SG) {
			return true;
		}
		else {
			return false;
		}
	}
}
