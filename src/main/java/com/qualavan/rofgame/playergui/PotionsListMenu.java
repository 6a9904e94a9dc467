/*
 * An inventory list titled POTIONS that shows only items whose menu sort group is the potion
 * group.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class PotionsListMenu extends InventoryListMenu {

    public PotionsListMenu(GameEnvironment gameEnv) {
        super(gameEnv, "POTIONS");
    }

    boolean showInList(InventoryItem itm) {
        if (itm.info.getMenuSortGroup() == GameItem.POTION_SG) {
            return true;
        } else {
            return false;
        }
    }
}
