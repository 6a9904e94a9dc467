/*
 * Lists each damaged inventory item with its ore repair cost and repairs the one the player picks
 * if they have enough ore. populateInventory builds the list from the sorted inventory. It runs
 * again after each repair and whenever a child menu closes, and items is cleared first each time
 * so no buttons are duplicated. Each button's data holds the item's inventory id, and
 * handleMenuPress looks the item up again by that id before charging.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class RepairListMenu extends MultiMenu {
    ArrayList<GameItem> inventory;


    public RepairListMenu(GameEnvironment gameEnv) {
        super(gameEnv);
        populateInventory();
    }

    void populateInventory() {
        setHeaderText("REPAIR ITEM");

        ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);


        addSecHeader("SELECT AN ITEM:");
        int inventorySize = list.size();

        for (int i = 0; i < inventorySize; i++) {
            InventoryItem itm = list.get(i);

            if (itm.info.isDamaged()) {
                int repairCost = itm.info.getRepairCost(player.status);
                String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), repairCost + " ORE", MultiMenuItemComponent.BTN_MAX_CHARS);
                // The button id uses the position in the sorted list. The data holds the inventory
                // id, which is what handleMenuPress uses to find the item.
                addButton("idx" + i, new Integer(itm.inventoryId), txt, true);
            }
        }

        setFooterText("ORE: " + player.status.ore);
    }


    public void handleMenuPress(int idx, GE3DEnvironment gs) {

        MultiMenuItem mmi = items.get(idx);

        if ("cancel".equals(mmi.id)) {
            menuManager.popMenu();
        } else if (mmi.data != null) {
            int invId = ((Integer) mmi.data).intValue();

            InventoryItem item = player.status.inventory.getItemById(invId);

            // The cost is computed again at press time, not read from the label. With 40 ore and a
            // cost of 40 the repair goes through and leaves 0 ore.
            int repairCost = item.info.getRepairCost(player.status);

            if (player.status.ore >= repairCost) {
                item.info.fix();
                player.status.ore -= repairCost;
                gameEnv.playSound("repair", player.getPosition());
                player.status.recalcAttribs();
                // The list is cleared and rebuilt so isDamaged is checked again for every item and
                // the footer shows the reduced ore.
                items.clear();
                populateInventory();
            } else {
                // With too little ore an OK dialog is pushed on top, and this menu stays open
                // beneath it.
                menuManager.pushMenu(new OkMenu(gameEnv, "REPAIR FAILED", "", "YOU DO NOT HAVE ENOUGH ORE FOR THIS REPAIR."));
            }
        }
    }

    public void handleChildClosed(MultiMenu childMenu) {
        items.clear();
        populateInventory();
    }

}
