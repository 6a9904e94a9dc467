/*
 * Inventory list titled WEAPONS that shows only items whose menu sort group is the weapon group.
 * The listing itself comes from InventoryListMenu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class WeaponsListMenu extends InventoryListMenu {

	public WeaponsListMenu(GameEnvironment gameEnv) {
		super(gameEnv, "WEAPONS");
	}

	@Override
	boolean showInList(InventoryItem itm) {
		if(itm.info.getMenuSortGroup() == GameItem.WEAPON_SG) return true;
		return false;
	}
}
