/*
 * The storage entry menu with four fixed category buttons. Each press pushes the matching
 * store-list submenu, and the buttons are rebuilt when a child closes.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class PutInStorageMenu extends MultiMenu {

    public PutInStorageMenu(GameEnvironment gameEnv) {
        super(gameEnv);

        populateItems();
    }

    void populateItems() {
        setHeaderText("PUT IN STORAGE");

        // These ids are the keys that handleMenuPress compares, so each id here must match one of
        // its branches.
        addButton("weapons", null, "STORE WEAPONS", true);
        addButton("armor", null, "STORE ARMOR", true);
        addButton("potions", null, "STORE POTIONS & RUNES", true);
        addButton("items", null, "STORE MISCELLANEOUS", true);

        setFooterText("");
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);

        if ("weapons".equals(mmi.id)) {
            menuManager.pushMenu(new StoreWeaponsListMenu(gameEnv));
        } else if ("armor".equals(mmi.id)) {
            menuManager.pushMenu(new StoreArmorListMenu(gameEnv));
        } else if ("potions".equals(mmi.id)) {
            menuManager.pushMenu(new StorePotionsListMenu(gameEnv));
        } else if ("items".equals(mmi.id)) {
            menuManager.pushMenu(new StoreItemsListMenu(gameEnv));
        }
    }

    public void handleChildClosed(MultiMenu childMenu) {
        // Clear first, because populateItems appends to items.
        items.clear();
        populateItems();
    }
}
