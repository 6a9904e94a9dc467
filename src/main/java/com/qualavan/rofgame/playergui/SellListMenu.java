/*
 * Base list for selling. It builds one button per sorted inventory item that passes showInList,
 * labels each with its sell value, and opens SellItemMenu for the chosen item. Subclasses override
 * showInList with a category check and call back into this version for the shared rules. The list
 * is cleared and rebuilt when the child closes, so sold items and the gold total refresh.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class SellListMenu extends MultiMenu {
    ArrayList<GameItem> inventory;
    String title = "SELL INVENTORY";

    public SellListMenu(GameEnvironment gameEnv, String title) {
        super(gameEnv);
        this.title = title;
        // Called from the constructor, so a subclass's showInList override runs before that
        // subclass's constructor body.
        populateInventory();
    }

    void populateInventory() {
        setHeaderText(title);

        ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.items);

        int inventorySize = list.size();

        for (int i = 0; i < inventorySize; i++) {
            InventoryItem itm = list.get(i);

            // Null entries, or entries without info, are skipped before showInList is called,
            // since showInList dereferences itm.info.
            if(itm != null && itm.info != null) {
                if (showInList(itm)) {
                    String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), itm.info.getSellValue() + "G", MultiMenuItemComponent.BTN_MAX_CHARS);
                    addButton("idx" + i, new Integer(itm.inventoryId), txt, true);
                }
            }
        }

        setFooterText("GOLD: " + player.status.gold);
    }

    protected boolean showInList(InventoryItem itm){
        // An item is listed only if it has a positive sell value, can be dropped and has at least
        // one unit.
        if(itm.info.getSellValue() > 0 && itm.info.isDroppable() && itm.info.getQuantity() > 0) {
            return true;
        }
        return false;
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {

        MultiMenuItem mmi = items.get(idx);

        // Buttons without data are ignored. Each item button holds the inventory id, not its list
        // index.
        if (mmi.data != null) {
            int invId = ((Integer) mmi.data).intValue();
            menuManager.pushMenu(new SellItemMenu(gameEnv, invId));
        }
    }

    public void handleChildClosed(MultiMenu childMenu) {
        items.clear();
        populateInventory();
    }
}
