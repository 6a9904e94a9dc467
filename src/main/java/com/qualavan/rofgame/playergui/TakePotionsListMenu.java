package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

/**
 * Shows only stored items in menu sort group 2, which is the potions group in this menu.
 */
class TakePotionsListMenu extends TakeFromStorageListMenu {

  public TakePotionsListMenu(GameEnvironment gameEnv_) {
    super(gameEnv_, "TAKE POTIONS");
  }

  @Override
  protected boolean showInList(InventoryItem itm) {
    if (itm.info.getMenuSortGroup() == GameItem.POTION_SG) return super.showInList(itm);
    return false;
  }
}
