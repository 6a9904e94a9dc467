/*
 * Lists only the inventory items in the formula or ingredient sort groups, under the title
 * "ALCHEMY". Each entry is labelled with the item's menu display name for the player's current
 * status.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class AlchemyListMenu extends InventoryListMenu {
    
    public AlchemyListMenu(GameEnvironment gameEnv) {
        super(gameEnv, "ALCHEMY");
    }
    
    @Override
    boolean showInList(InventoryItem itm)
    {
        
        // Items in every other sort group are left out of this list.
        if (itm.info.getMenuSortGroup() == GameItem.FORMULA_SG || itm.info.getMenuSortGroup() == GameItem.INGREDIENT_SG) {
            return true;
        }
        else {
            return false;
        }
        
    }
    
    @Override
    protected String getDisplayTxt(InventoryItem itm) { 
        return itm.getMenuDisplayName(player.status);
    }
    
}
