/*
 * Lists droppable inventory items with a positive quantity, in the order given by
 * GUIUtil.sortInventory, each labelled with its display name and its weight to one decimal place.
 * Pressing an item stores it by inventory id and rebuilds the list. showInList is a protected hook
 * that returns true here, so subclasses can narrow which items appear.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class PutInStorageListMenu extends MultiMenu {

    String title;

    public PutInStorageListMenu(GameEnvironment gameEnv, String title) {
        super(gameEnv);
        this.title = title;

        populateInventory();
    }

    void populateInventory() {
        setHeaderText(title);

        ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);
        int inventorySize = list.size();
        for (int i = 0; i < inventorySize; i++) {
            InventoryItem itm = list.get(i);
            // Non-droppable items never appear, whatever showInList returns.
            if (!itm.info.isDroppable()) {
                continue;
            }

            if (itm.info.getQuantity() > 0 && showInList(itm)) {
                String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status),
                        GUIUtil.formatNum(itm.info.getModWeight(player.status), 1),
                        MultiMenuItemComponent.BTN_MAX_CHARS);

                // The inventoryId is stored rather than the loop index, because positions in the
                // sorted list need not match positions in the inventory.
                addButton("store", new Integer(itm.inventoryId), txt, true);
            }
        }
        setFooterText("");
    }

    protected boolean showInList(InventoryItem itm) {
        return true;
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);
        if (mmi.data != null) {
            int invId = ((Integer) mmi.data);

            player.status.inventory.storeItem(invId);
            // The list is rebuilt right after storing so it reflects the inventory once the item
            // has been stored.
            items.clear();
            populateInventory();
        }
    }

    public void handleChildClosed(MultiMenu childMenu) {
        items.clear();
        populateInventory();
    }
}
