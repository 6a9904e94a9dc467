/*
 * Limits the take-from-storage list to stored items in the ARMOR_SG sort group, and still applies
 * the parent's showInList check.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class TakeArmorListMenu extends TakeFromStorageListMenu {

  public TakeArmorListMenu(GameEnvironment gameEnv_) {
    super(gameEnv_, "TAKE ARMOR");
  }

  @Override
  protected boolean showInList(InventoryItem itm) {
    if (itm.info.getMenuSortGroup() == GameItem.ARMOR_SG) return super.showInList(itm);
    return false;
  }
}
