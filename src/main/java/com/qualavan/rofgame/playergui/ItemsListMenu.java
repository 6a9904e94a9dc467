/*
 * Lists the inventory items in the miscellaneous sort group; the list layout, presses and
 * refreshing all come from InventoryListMenu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class ItemsListMenu extends InventoryListMenu {

	public ItemsListMenu(GameEnvironment gameEnv) {
		super(gameEnv, "MISCELLANEOUS");
	}
	
	@Override
	boolean showInList(InventoryItem itm) {
		// menu sort group 7 holds miscellaneous items
		if(itm.info.getMenuSortGroup() == GameItem.MISC_SG) {
			return true;
		}
		return false;
	}

}
