/*
 * Lists the upgradeable inventory entries, spells in spell mode and everything else otherwise, and
 * opens an UpgradeItemMenu for the chosen one. Buttons store the inventory id as data. Closing the
 * child rebuilds the list, so names and the gold or ore footer reflect any purchase.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class UpgradeListMenu extends MultiMenu {
	
	ArrayList<GameItem> inventory;
	boolean spellImprove;
	
	public UpgradeListMenu(GameEnvironment gameEnv, boolean spellImprove) {
		super(gameEnv);
		this.spellImprove = spellImprove;
		this.populateInventory();
	}

	void populateInventory() {

		ArrayList<InventoryItem> list;
		
		if(this.spellImprove) {
			this.setHeaderText("IMPROVE SPELLS");
			// Spells are sorted alphabetically; other items use the default inventory sort, which is
			// also alphabetical.
			list = GUIUtil.sortInventoryAlpha(this.player.status.inventory.items);

			this.addSecHeader("SELECT A SPELL:");
		}
		else {
			this.setHeaderText("UPGRADE ITEMS");
			list = GUIUtil.sortInventory(this.player.status.inventory.items);

			this.addSecHeader("SELECT AN ITEM:");
		}
		
		int inventorySize = list.size();
		for(int i = 0; i < inventorySize; i++) {
			InventoryItem itm = list.get(i);

			// Category 5 is spells; items also in category 17 are not treated as spells here
			boolean isSpell = itm.info.isCategory(GameItem.SPELL_CAT) && ! itm.info.isCategory(GameItem.ABILITY);
			
			// An entry is shown only when its spell status matches the mode, so each upgradeable
			// entry appears in exactly one of the two lists.
			boolean matchesMode = false;
			if(isSpell && this.spellImprove) matchesMode = true;
			if(!isSpell && !this.spellImprove) matchesMode = true;
			
			if(itm.info.upgradeable() && matchesMode) {
				String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(this.player.status), " ", MultiMenuItemComponent.BTN_MAX_CHARS);
				// The "idx" id is only a label. handleMenuPress reads the inventory id from data,
				// which stays correct even after the list is re-sorted.
				this.addButton("idx" + i, new Integer(itm.inventoryId), txt, true);
			}
		}
		
		if(this.spellImprove) {
			this.setFooterText("GOLD: " + this.player.status.gold);
		}
		else {
			this.setFooterText("ORE: " + this.player.status.ore);
		}
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = this.items.get(idx);
		// Pressing an entry that has no data does nothing.
		if(mmi.data == null) return;
		int invId = ((Integer)mmi.data).intValue();

		this.menuManager.pushMenu(new UpgradeItemMenu(this.gameEnv, invId, this.spellImprove));
	}

	public void handleChildClosed(MultiMenu childMenu) {
		this.items.clear();
		this.populateInventory();
	}
}
