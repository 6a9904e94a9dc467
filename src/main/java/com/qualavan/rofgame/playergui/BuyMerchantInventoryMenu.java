/*
 * Top-level buy menu for an NPC merchant. It shows category buttons chosen by the NPC's flags:
 * spells, formulas and potions for magic stock, and weapons, armor, black powder and ore for
 * weapon stock. Each button pushes the matching BuyListMenu subclass over the same inventory list.
 * If neither flag is set, only the header and gold footer appear. After a child closes, the
 * buttons are rebuilt so the footer shows the gold left after purchases.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class BuyMerchantInventoryMenu extends MultiMenu {
	ArrayList<InventoryItem> inventory;
	
	GameNPC npc;
	
	public BuyMerchantInventoryMenu(GameEnvironment gameEnv, GameNPC npc) {
		super(gameEnv);
		
		this.npc = npc;
		// Fetched once; every child list receives this same reference, and their stored indices
		// point into it.
		inventory = npc.getInventory();
		populateItems();
	}

	void populateItems() {
		setHeaderText("BUY GOODS");

		if(npc.hasMagicInventory()) {
			addButton("spells", null, "BUY SPELLS", true);
			addButton("formulas", null, "BUY FORMULAS", true);
			addButton("potions", null, "BUY POTIONS", true);
		}
		
		if(npc.hasWeaponInventory()) {
			addButton("weapons", null, "BUY WEAPONS", true);
			addButton("armor", null, "BUY ARMOR", true);
			addButton("bullets", null, "BUY BLACK POWDER", true);
			addButton("ore", null, "BUY METAL ORE", true);
		}


		setFooterText("GOLD: "+player.status.gold);
	}

	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		// Ids not matched below, such as none at all, leave the menu unchanged.
		MultiMenuItem mmi = items.get(idx); 

		if("weapons".equals(mmi.id)) {
			menuManager.pushMenu(new BuyWeaponsListMenu(gameEnv, inventory));
		}
		else if("bullets".equals(mmi.id)) {
			menuManager.pushMenu(new BuyBulletsListMenu(gameEnv, inventory));
		}
		else if("ore".equals(mmi.id)) {
			menuManager.pushMenu(new BuyOreListMenu(gameEnv, inventory));
		}
		else if("armor".equals(mmi.id)) {
			menuManager.pushMenu(new BuyArmorListMenu(gameEnv, inventory));
		}
		else if("spells".equals(mmi.id)) {
			menuManager.pushMenu(new BuySpellsListMenu(gameEnv, inventory));
		}
		else if("formulas".equals(mmi.id)) {
			menuManager.pushMenu(new BuyFormulasListMenu(gameEnv, inventory));
		}
		else if("potions".equals(mmi.id)) {
			menuManager.pushMenu(new BuyPotionsListMenu(gameEnv, inventory));
		}
		
	}
	
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		// Cleared before repopulating, otherwise each return from a child would append a second
		// set of buttons.
		items.clear();
		populateItems();
	}
}
