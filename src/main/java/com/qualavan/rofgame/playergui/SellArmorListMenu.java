/*
 * Narrows the sell list to armor. Items outside the armor sort group are hidden, and armor must
 * still pass the shared sellability checks in SellListMenu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class SellArmorListMenu extends SellListMenu {
    public SellArmorListMenu(GameEnvironment gameEnv) {
        super(gameEnv, "SELL ARMOR");
    }

    protected boolean showInList(InventoryItem itm){
        if(itm.info.getMenuSortGroup() == GameItem.ARMOR_SG){
            return super.showInList(itm);
        }
        return false;
    }
}
