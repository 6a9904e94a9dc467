/*
 * Narrows the sell list to the potion sort group. Matching items must still pass SellListMenu's
 * value, droppable and quantity checks.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class SellPotionsListMenu extends SellListMenu {
    public SellPotionsListMenu(GameEnvironment gameEnv) {
        super(gameEnv, "SELL POTIONS");
    }

    protected boolean showInList(InventoryItem itm){
        if(itm.info.getMenuSortGroup() == GameItem.POTION_SG){
            return super.showInList(itm);
        }
        return false;
    }
}
