/*
 * Lists each unidentified inventory item and identifies the pressed one fully at no cost, then
 * reports the result in a pushed OkMenu. If nothing is unidentified, a text line says so instead.
 * Closing the result clears and rebuilds the list so the identified item disappears.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class NPCIdentifyWithBooksMenu extends MultiMenu {
	
	public NPCIdentifyWithBooksMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateItems();
	}
	
	void populateItems() {
		setHeaderText("IDENTIFY ITEMS");
		
		boolean itemFound = false;
		ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);
		for (int i = 0, len = list.size(); i < len; i++) {
			InventoryItem itm = list.get(i);
			GameItem gameItm = itm.info;
			if (gameItm.isIdentified() == false) {
				itemFound = true;
				// A blank second part leaves the price column empty, since this service is free.
				String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), " ", MultiMenuItemComponent.BTN_MAX_CHARS);
				addButton("identify", new Integer(itm.inventoryId), txt, true);
			}
		}
				
		if (itemFound == false) {
			addTextArea("THERE ARE NO UNIDENTIFIED ITEMS IN YOUR INVENTORY.");
		}
		
		setFooterText("");
	}
	
	@Override
	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		MultiMenuItem mmi = items.get(idx);
		if (mmi.data != null) {
			int invId = ((Integer)mmi.data).intValue();
			InventoryItem itm = player.status.inventory.getItemById(invId);
			if ("identify".equals(mmi.id) == true) {
				// No gold is checked or taken here, unlike NPCIdentifyItemsMenu.
				itm.info.identifyItem(100.0f);
				menuManager.pushMenu(new OkMenu(gameEnv,"ITEM IDENTIFIED", "", itm.info.getDisplayName() + " \n \n " + itm.info.getDescription(player.status)));
			}
		}
	}
	
	@Override
	public void handleChildClosed(MultiMenu childMenu) {
		// Rebuild the list, the inventory may have changed
		this.items.clear();
		populateItems();
	}
	
}
