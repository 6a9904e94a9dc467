/*
 * Inventory list limited to the spell sort group. It shows each spell by its menu display name
 * alone and orders the entries alphabetically through GUIUtil.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class SpellsListMenu extends InventoryListMenu {

    public SpellsListMenu(GameEnvironment gameEnv) {
        super(gameEnv, "SPELLS");
    }

    boolean showInList(InventoryItem itm){
        // Matching the group alone decides; no quantity or value check is made here.
        if(itm.info.getMenuSortGroup() == GameItem.SPELL_SG){
            return true;
        }
        return false;
    }


    @Override
    protected String getDisplayTxt(InventoryItem itm) {
        // The label is just the name, with no second column such as a price.
        return itm.getMenuDisplayName(player.status);
    }

    /**
     * Alphabetical order, the same AlphaSort that the default inventory sort uses.
     */
    protected ArrayList<InventoryItem> sort(ArrayList<InventoryItem> listIn){
        return GUIUtil.sortInventoryAlpha(listIn);
    }

}
