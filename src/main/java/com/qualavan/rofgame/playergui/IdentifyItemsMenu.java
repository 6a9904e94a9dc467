/*
 * Lists every unidentified inventory item with the player's chance to identify it, and tries
 * identification when one is pressed. Each button carries the item's inventoryId, which
 * handleMenuPress uses to look the item up again. After the result dialog closes,
 * handleChildClosed rebuilds the list so a newly identified item drops out.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class IdentifyItemsMenu extends MultiMenu {

	public IdentifyItemsMenu(GameEnvironment gameEnv) {
		super(gameEnv);
		populateInventory();
	}
	
	void populateInventory() {
		setHeaderText("IDENTIFY ITEMS");
		ArrayList<InventoryItem> list = GUIUtil.sortNewInventory(player.status.inventory.items);
		int inventorySize = list.size();
		InventoryItem itm;
		for (int i = 0; i < inventorySize; i++) {
			itm = list.get(i);
			GameItem gameItm = itm.info;
			if(gameItm.isIdentified()) {
				continue;
			}
			// The chance is cast to int, so 57.9 shows as "57%"; twoPartMenuString fits the name
			// and the percentage to the button width.
			String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), (int) player.identifyChance(itm.info)+"%", MultiMenuItemComponent.BTN_MAX_CHARS);
			addButton("identify", new Integer(itm.inventoryId), txt, true);
		}
		setFooterText("");
	}

	public void handleMenuPress(int idx, GE3DEnvironment gs) {
		InventoryItem itm;
		MultiMenuItem mmi = items.get(idx);
		
		if(mmi.data != null) {
			int invId = ((Integer)mmi.data).intValue();
			itm = player.status.inventory.getItemById(invId);
			if("identify".equals(mmi.id)) {
				// Identification can fail, so the outcome is read from isIdentified afterwards,
				// and that check picks the sound and the dialog.
				player.identifyItem(itm.info);
				if(itm.info.isIdentified()) {
					gameEnv.playSound("chimes", player.getPosition());
					menuManager.pushMenu(new OkMenu(gameEnv, "ITEM IDENTIFIED", "", "NAME: "+itm.info.getDisplayName()+" \n "+itm.info.getDescription(player.status)));
				} else {
					menuManager.pushMenu(new OkMenu(gameEnv, "FAILED TO IDENTIFY", "", "YOU WERE UNABLE TO IDENTIFY THE ITEM. SEEK HELP FROM A MORE SKILLED ARCHAEOLOGIST."));
				}
			}
		}
	}
	
	public void handleChildClosed(MultiMenu childMenu) {
		items.clear();
		populateInventory();
	}
	
}
