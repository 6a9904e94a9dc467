package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

/**
 * Merchant buy list of SPELL_SG items that the player's inventory does not already report as
 * known. It is re-filtered on each rebuild, so the rows can change after a purchase.
 */
class BuySpellsListMenu extends BuyListMenu {
	public BuySpellsListMenu(GameEnvironment gameEnv, ArrayList<InventoryItem> inventory) {
		super(gameEnv, inventory, "BUY SPELLS");
	}

	@Override
	boolean showInList(InventoryItem itm) {
		if(itm.info.getMenuSortGroup()==GameItem.SPELL_SG) {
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
