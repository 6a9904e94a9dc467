/*
 * Lists each unidentified item in the player's sorted inventory as a button showing its name and
 * an identification price, and a press charges that gold and identifies the item fully. The result
 * or the refusal is shown in a pushed OkMenu. When that child closes, the list is cleared and
 * rebuilt, so identified items drop off and the gold footer is current.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class NPCIdentifyItemsMenu extends MultiMenu {

	public NPCIdentifyItemsMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateItems();
	}
	
	void populateItems() {
		setHeaderText("IDENTIFY ITEMS");
		
		ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);
		for (int i = 0, len = list.size(); i < len; i++) {
			InventoryItem itm = list.get(i);
			GameItem gameItm = itm.info;
			if (gameItm.isIdentified() == false) {
				int idPrice = getIdPrice(itm);
				String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), idPrice + "G", MultiMenuItemComponent.BTN_MAX_CHARS);
				// The inventory id is stored as the button data because rows follow the sorted
				// order, not inventory order; a press looks the item up again by this id.
				addButton("identify", new Integer(itm.inventoryId), txt, true);
			}
		}
				
		setFooterText("GOLD: " + player.status.gold);
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		if (mmi.data != null) {
			int invId = ((Integer)mmi.data).intValue();
			InventoryItem itm = player.status.inventory.getItemById(invId);
			int idPrice = getIdPrice(itm);
			if ("identify".equals(mmi.id) == true) {
				// The price is only taken when the player can pay all of it, so gold never goes
				// below zero here.
				if (player.status.gold >= idPrice) {
					player.status.gold -= idPrice;
					itm.info.identifyItem(100.0f);
					menuManager.pushMenu(new OkMenu(gameEnv,"ITEM IDENTIFIED", "", itm.info.getDisplayName() + " \n \n " + itm.info.getDescription(player.status)));
				}
				else {
					menuManager.pushMenu(new OkMenu(gameEnv,"NOT ENOUGH GOLD", "", "YOU DO NOT HAVE ENOUGH MONEY FOR THIS SERVICE."));
				}
				
			}
		}
	}

	private int getIdPrice(InventoryItem itm) {
		// A quarter of the item value plus one, truncated: value 40 gives 11, value 3 gives 1.75
		// and so 1, and value 0 still costs 1.
		return (int)(itm.info.getValue() * 0.25f + 1);
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		// Rebuild the list, the inventory may have changed
		this.items.clear();
		populateItems();
	}
}
