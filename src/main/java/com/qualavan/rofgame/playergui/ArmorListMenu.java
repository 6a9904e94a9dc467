/*
 * Inventory list titled "ARMOR" that shows only items in the armor sort group. Labels and
 * everything else come from InventoryListMenu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class ArmorListMenu extends InventoryListMenu {
    
    public ArmorListMenu(GameEnvironment gameEnv) {
        super(gameEnv, "ARMOR");
    }
    
    @Override
    boolean showInList(InventoryItem itm)
    {
        if (itm.info.getMenuSortGroup() == GameItem.ARMOR_SG) {
            return true;
        }
        else {
            return false;
        }
    }
    
}
