/*
 * Narrows the sell list to miscellaneous goods. Items outside the misc sort group are hidden, and
 * the rest must still pass SellListMenu's shared checks.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class SellItemsListMenu extends SellListMenu {
    public SellItemsListMenu(GameEnvironment gameEnv) {
        super(gameEnv, "SELL MISCELLANEOUS");
    }

    protected boolean showInList(InventoryItem itm){
        if(itm.info.getMenuSortGroup() == GameItem.MISC_SG){
            return super.showInList(itm);
        }
        return false;
    }
}
