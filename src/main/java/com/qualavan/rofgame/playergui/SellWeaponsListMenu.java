/*
 * Narrows the sell list to the weapon sort group. Matching weapons must still have a sell value,
 * be droppable and have at least one unit.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class SellWeaponsListMenu extends SellListMenu {
    public SellWeaponsListMenu(GameEnvironment gameEnv) {
        super(gameEnv, "SELL WEAPONS");
    }

    protected boolean showInList(InventoryItem itm){
        if(itm.info.getMenuSortGroup() == GameItem.WEAPON_SG){
            return super.showInList(itm);
        }
        return false;
    }


}
