/*
 * Shows the player's ingredients as one read-only text block, with the inventory weight in the
 * footer; pressing does nothing. The list comes from the sorted inventory with empty items
 * skipped, and handleChildClosed rebuilds it from scratch.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class IngredientsListMenu extends MultiMenu {

	String name = "INGREDIENTS";
	
	public IngredientsListMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateInventory();
	}
	
	void populateInventory() {
		setHeaderText(name);
		String txt;
		
		ArrayList<InventoryItem> list = sort(player.status.inventory.items);
		int inventorySize = list.size();
		
		InventoryItem itm;
		// A first pass only checks whether any ingredient exists, so the no-ingredients message
		// can replace an empty text area. The second pass then builds one line per ingredient.
		boolean ingredientFound = false;
		for (int i = 0; i < inventorySize; i++) {
			itm = list.get(i);
			GameItem gameItm = itm.info;
			if(gameItm.isEmpty()) {
				continue;
			}
			// menu sort group 4 holds the ingredients
			if(itm.info.getMenuSortGroup() == GameItem.INGREDIENT_SG) {
				ingredientFound = true;
			}
		}
		if(ingredientFound) {
			txt = "";
			for (int i = 0; i < inventorySize; i++) {
				itm = list.get(i);
				GameItem gameItm = itm.info;
				if(gameItm.isEmpty()) {
					continue;
				}
				if(itm.info.getMenuSortGroup() == GameItem.INGREDIENT_SG) {
					txt += itm.getMenuDisplayName(player.status) + " \n ";
				}
			}
			addTextArea(txt);
		} else {
			addTextArea("YOU CURRENTLY DO NOT HAVE ANY INGREDIENTS.");
		}

		setFooterText("WEIGHT: "+GUIUtil.formatNum(player.status.inventory.calculateWeight(), 1)+"/"+GUIUtil.formatNum(player.status.getAttrib(AttributeEnum.WEIGHT_CAP), 1));
	}

	/**
	 * Kept as a separate method so a subclass can change the order in which names are listed.
	 */
	protected ArrayList<InventoryItem> sort(ArrayList<InventoryItem> listIn) {
		return GUIUtil.sortInventory(listIn);
	}
	
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
	}
	
	public void handleChildClosed(MultiMenu childMenu) {
		items.clear();
		populateInventory();
	}
	
}
