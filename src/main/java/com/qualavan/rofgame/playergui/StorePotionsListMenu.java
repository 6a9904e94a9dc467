/*
 * Limits the put-in-storage list to items in the POTION_SG sort group; matching items must still
 * pass the parent's showInList check.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

class StorePotionsListMenu extends PutInStorageListMenu {

  public StorePotionsListMenu(GameEnvironment gameEnv_) {
    super(gameEnv_, "STORE POTIONS");
  }

  @Override
  protected boolean showInList(InventoryItem itm) {
    if (itm.info.getMenuSortGroup() == GameItem.POTION_SG) return super.showInList(itm);
    return false;
  }
}
