/*
 * Shows the inventory in GUIUtil.sortNewInventory order but lets only the first nine items through
 * the list filter. Leaving with the back button clears the inventory's new-item flags before
 * popping this menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class NewItemsListMenu extends InventoryListMenu {

	int displayCount = 0;
	
	public NewItemsListMenu(GameEnvironment gameEnv) {
		super(gameEnv, "NEWEST ITEMS");
	}

	@Override
	boolean showInList(InventoryItem itm) {
		// sort resets the counter, and counts 1 through 9 pass, so at most nine items are shown
		// after each sort.
		displayCount++;
		if (displayCount < 10) {
			return true;
		}
		return false;
	}
	
	@Override
	public void handleBackButton(GE3DEnvironment gs) {
		// The flags are cleared only on the back button, so these items count as new until the
		// list is left this way.
		player.status.inventory.clearNewItemFlags();
		menuManager.popMenu();
	}
	
	@Override
	protected ArrayList<InventoryItem> sort(ArrayList<InventoryItem> listIn) {
		displayCount = 0;
		return GUIUtil.sortNewInventory(listIn);
	}
}
