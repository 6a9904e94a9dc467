/*
 * Top-level storage chest menu with two buttons. A press pushes either the put-in or the take-out
 * submenu onto menuManager. When that child closes, the buttons are rebuilt.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class StorageMenu extends MultiMenu {

  public StorageMenu(GameEnvironment gameEnv_) {
    super(gameEnv_);
    populateItems();
  }

  private void populateItems() {
    setHeaderText("STORAGE CHEST");
    addButton("putin", null, "PUT IN STORAGE", true);
    addButton("takeout", null, "TAKE FROM STORAGE", true);
    setFooterText("");
  }

  @Override
  public void handleMenuPress(int idx, GE3DEnvironment gs) {
    // Presses are routed by the button's string id, not its position, so reordering the addButton
    // calls keeps the routing right. An unknown id does nothing.
    MultiMenuItem mmi = items.get(idx);
    if ("putin".equals(mmi.id)) {
      menuManager.pushMenu(new PutInStorageMenu(gameEnv));
    }
    else if ("takeout".equals(mmi.id)) {
      menuManager.pushMenu(new TakeFromStorageMenu(gameEnv));
    }
  }

  @Override
  public void handleChildClosed(MultiMenu childMenu) {
    // The list is cleared before it is refilled; otherwise every child close would append a second
    // copy of the buttons.
    items.clear();
    populateItems();
  }
}
