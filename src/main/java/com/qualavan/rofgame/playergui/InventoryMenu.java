/*
 * Top level of the inventory: a text area with gold, black powder and ore, five buttons that each
 * open a category list, and weight against capacity in the footer. handleChildClosed clears and
 * rebuilds everything so that totals changed inside a category list are current when the player
 * returns.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;

class InventoryMenu extends MultiMenu {

	public InventoryMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateItems();
	}
	
	private void populateItems() {
		setHeaderText("INVENTORY");
		
		// Powder is formatted to one decimal; gold and ore are printed as they are.
		addTextArea("GOLD: "+player.status.gold+" \n "+"POWDER: "+GUIUtil.formatNum(player.status.blackPowder, 1)+"  "+"ORE: "+(player.status.ore));
		addButton("weapons", null, "d WEAPONS", true);
		addButton("armor", null, "f ARMOR", true);
		addButton("spells", null, "g SPELLS & ABILITIES", true);
		addButton("potions", null, "c POTIONS & RUNES", true);
		addButton("items", null, "\u00e2 MISCELLANEOUS", true);
		
		setFooterText("WEIGHT: "+GUIUtil.formatNum(player.status.inventory.calculateWeight(), 1)+"/"+GUIUtil.formatNum(player.status.getAttrib(AttributeEnum.WEIGHT_CAP), 1));
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		if("weapons".equals(mmi.id)) {
			menuManager.pushMenu(new WeaponsListMenu(gameEnv));
		} else if("spells".equals(mmi.id)) {
			menuManager.pushMenu(new SpellsListMenu(gameEnv));
		} else if("armor".equals(mmi.id)) {
			menuManager.pushMenu(new ArmorListMenu(gameEnv));
		} else if("potions".equals(mmi.id)) {
			menuManager.pushMenu(new PotionsListMenu(gameEnv));
		} else if("items".equals(mmi.id)) {
			menuManager.pushMenu(new ItemsListMenu(gameEnv));
		}
	}
	
	public void handleChildClosed(MultiMenu childMenu) {
		items.clear();
		populateItems();
	}
	
}
