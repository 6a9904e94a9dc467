package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;

/**
 * Shows only stored items in menu sort group 7, which is the miscellaneous group in this menu.
 */
class TakeItemsListMenu extends TakeFromStorageListMenu {

  public TakeItemsListMenu(GameEnvironment gameEnv_) {
    super(gameEnv_, "TAKE MISCELLANEOUS");
  }

  @Override
  protected boolean showInList(InventoryItem itm) {
    if (itm.info.getMenuSortGroup() == GameItem.MISC_SG) return super.showInList(itm);
    return false;
  }
}
