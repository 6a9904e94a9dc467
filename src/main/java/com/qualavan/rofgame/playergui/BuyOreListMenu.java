package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

/**
 * Merchant buy list that keeps only items in the ORE_SG menu sort group. The listing, prices and
 * purchase dialog come from BuyListMenu.
 */
class BuyOreListMenu extends BuyListMenu {
	public BuyOreListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
		super(gameEnv, inventory, "BUY METAL ORE");
	}

	@Override
	boolean showInList(InventoryItem itm) {
		if(itm.info.getMenuSortGroup()==GameItem.ORE_SG) {
			return true;
		}
		else {
			return false;
		}
	}
}
