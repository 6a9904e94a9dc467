/*
 * Merchant buy list of FORMULA_SG items that the player's inventory does not already report as
 * known. The filter runs each time BuyListMenu rebuilds the list.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyFormulasListMenu extends BuyListMenu {
	public BuyFormulasListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
		super(gameEnv, inventory, "BUY FORMULAS");
	}

	@Override
	boolean showInList(InventoryItem itm) {
		if(itm.info.getMenuSortGroup()==GameItem.FORMULA_SG) {
			if(player.status.inventory.hasKnowledge(itm.info)) {
				return false;
			}
			else {
				return true;
			}
		}
		else {
			return false;
		}
	}
}
