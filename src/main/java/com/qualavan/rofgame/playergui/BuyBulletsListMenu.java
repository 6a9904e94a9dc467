/*
 * Merchant buy list that keeps only items in the BULLET_SG menu sort group, shown under the black
 * powder header. BuyListMenu handles everything apart from the filter.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyBulletsListMenu extends BuyListMenu {
	public BuyBulletsListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
		super(gameEnv, inventory, "BUY BLACK POWDER");
	}

	@Override
	boolean showInList(InventoryItem itm) {
		if(itm.info.getMenuSortGroup()==GameItem.BULLET_SG) {
			return true;
		}
		else {
			return false;
		}
	}
}
