/*
 * Confirms the sale of one inventory item, looked up by inventory id when the menu is built and
 * again on each press. Selling records an achievement for certain categories, adds the item's sell
 * value to gold, removes one unit and closes the menu. Cancel only closes it.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;

class SellItemMenu extends MultiMenu {

    int invId;

    public SellItemMenu(GameEnvironment gameEnv, int invId) {
        super(gameEnv);

        this.invId = invId;

        InventoryItem item = player.status.inventory.getItemById(invId);

        setHeaderText("SELL ITEM");

        addButton("sell", null,     "SELL FOR " + item.info.getSellValue() + "G",       true);
        addButton("cancel", null,   "CANCEL", true);

        addTextArea(" \n " + item.info.getDisplayName(player.status) + " \n \n " + item.info.getDescription(player.status));
        setFooterText("GOLD: " + player.status.gold);
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);

        InventoryItem item = player.status.inventory.getItemById(invId);

        if ("sell".equals(mmi.id)) {

            // Only fish meat or deer skin items count toward an achievement. The checks run in
            // that order, before the unit is dropped.
            if(item.info.isCategory(GameItem.FISH_MEAT_CAT)){
                player.processAchievement(AchievementId.FISH_SOLD);
            } else if(item.info.isCategory(GameItem.DEER_SKIN_CAT)){
                player.processAchievement(AchievementId.DEER_SKIN_SOLD);
            }
            // Gold rises by the value of one unit, matching the single unit dropped. Selling from
            // a stack of 5 worth 3G each gives 3 gold and leaves 4.
            player.status.gold = player.status.gold + item.info.getSellValue();
            player.status.inventory.dropItem(item.inventoryId, 1);
            menuManager.popMenu();
        } else if("cancel".equals(mmi.id)){
            menuManager.popMenu();
        }
    }
}
