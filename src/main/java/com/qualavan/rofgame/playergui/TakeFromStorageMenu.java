/*
 * Shows one button per stored-item category. Each button pushes a TakeFromStorageListMenu subclass
 * filtered to one item sort group. Closing that child rebuilds these buttons.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

class TakeFromStorageMenu extends MultiMenu {

  public TakeFromStorageMenu(GameEnvironment gameEnv_) {
    super(gameEnv_);
    populateItems();
  }

  void populateItems() {
    setHeaderText("TAKE FROM STORAGE");
    addButton("weapons", null, "TAKE WEAPONS",true);
    addButton("armor", null, "TAKE ARMOR",true);
    // The button is labelled potions and runes, but it opens TakePotionsListMenu, which lists
    // POTION_SG items.
    addButton("potions", null, "TAKE POTIONS & RUNES",true);
    addButton("items", null, "TAKE MISCELLANEOUS",true);
    setFooterText("");
  }

  @Override
  public void handleMenuPress(int idx, GE3DEnvironment gs) {
    // Dispatch uses the button's string id, so the order of the addButton calls in populateItems
    // can change freely; an unknown id does nothing.
    MultiMenuItem mmi = items.get(idx);
    if ("weapons".equals(mmi.id)) {
      menuManager.pushMenu(new TakeWeaponsListMenu(gameEnv));
    }
    else if ("armor".equals(mmi.id)) {
      menuManager.pushMenu(new TakeArmorListMenu(gameEnv));
    }
    else if ("potions".equals(mmi.id)) {
      menuManager.pushMenu(new TakePotionsListMenu(gameEnv));
    }
    else if ("items".equals(mmi.id)) {
      menuManager.pushMenu(new TakeItemsListMenu(gameEnv));
    }
  }

  @Override
  public void handleChildClosed(MultiMenu childMenu) {
    // The list is cleared first so that rebuilding does not append duplicate buttons.
    items.clear();
    populateItems();
  }

}
