/*
 * Top-level sell menu with one button per category, each pushing a SellListMenu subclass filtered
 * to that category. When a child closes, the buttons are cleared and rebuilt, which also refreshes
 * the gold footer after sales made deeper in the stack.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class SellInventoryMenu extends MultiMenu {

    public SellInventoryMenu(GameEnvironment gameEnv) {
        super(gameEnv);
        populateItems();
    }

    void populateItems(){
        setHeaderText("SELL GOODS");

        addButton("weapons", null,      "SELL WEAPONS",     true);
        addButton("armor", null,        "SELL ARMOR",       true);
        addButton("potions", null,      "SELL POTIONS & RUNES",     true);
        addButton("items", null,        "SELL MISCELLANEOUS",       true);

        setFooterText("GOLD: " + player.status.gold);
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs){

        MultiMenuItem mmi = items.get(idx);

        // An id that matches no category does nothing and leaves this menu open.
        if("weapons".equals(mmi.id)) {
            menuManager.pushMenu(new SellWeaponsListMenu(gameEnv));
        } else if("armor".equals(mmi.id)) {
            menuManager.pushMenu(new SellArmorListMenu(gameEnv));
        } else if("potions".equals(mmi.id)) {
            menuManager.pushMenu(new SellPotionsListMenu(gameEnv));
        } else if("items".equals(mmi.id)) {
            menuManager.pushMenu(new SellItemsListMenu(gameEnv));
        }
    }

    public void handleChildClosed(MultiMenu childMenu) {
        items.clear();
        populateItems();
    }
}
