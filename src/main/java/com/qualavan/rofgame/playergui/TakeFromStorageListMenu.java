/*
 * Lists the player's stored items as buttons, in the order given by GUIUtil.sortInventory and
 * filtered by the overridable showInList. Each button carries the item's inventoryId. Pressing a
 * button passes that id to unstoreItem, then rebuilds the list so the item is gone. Subclasses
 * narrow the list to one sort group.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

class TakeFromStorageListMenu extends MultiMenu {
  String title;

  public TakeFromStorageListMenu(GameEnvironment gameEnv_, String title_) {
    super(gameEnv_);
    title = title_;
    // The list is built inside the constructor, so a subclass's showInList runs before that
    // subclass's own fields are set; overrides must not depend on them.
    populateInventory();
  }

  void populateInventory() {
    setHeaderText(title);
    ArrayList<InventoryItem> list = GUIUtil.sortInventory(player.status.inventory.storedItems);
    int storedInventorySize = list.size();
    for (int i=0; i < storedInventorySize; i++) {
      InventoryItem itm = list.get(i);
      if (showInList(itm)) {
        // The label pairs the display name with the item's modified weight to one decimal place,
        // fitted to the button's character limit.
        String txt = GUIUtil.twoPartMenuString(itm.getMenuDisplayName(player.status), GUIUtil.formatNum(itm.info.getModWeight(player.status),1), MultiMenuItemComponent.BTN_MAX_CHARS);
        addButton("unstore", new Integer(itm.inventoryId), txt, true);
      }
    }
    setFooterText("");
  }

  /** Should itm be shown in this list? */
  protected boolean showInList(InventoryItem itm) {
    // The base accepts every item; overrides check their own condition first and then defer here.
    return true;
  }

  @Override
  public void handleMenuPress(int idx, GE3DEnvironment gs) {
    MultiMenuItem mmi = items.get(idx);

    // Only buttons that carry an id payload act; each button built here carries an Integer
    // inventoryId.
    if (null != mmi.data) {
      //unstore item
      int invId = ((Integer) mmi.data).intValue();
      player.status.inventory.unstoreItem(invId);
      // The list is rebuilt right after unstoring so the item is removed and the button indices
      // match items again.
      items.clear();
      populateInventory();
    }
  }

  @Override
  public void handleChildClosed(MultiMenu childMenu) {
    items.clear();
    populateInventory();
  }
}
