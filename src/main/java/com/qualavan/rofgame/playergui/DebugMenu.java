/*
 * Debug menu whose buttons, identified by string ids, change the player or the world directly:
 * experience, gold, stats, inventory, quests, spawns and perk resets. handleMenuPress matches the
 * pressed item's id, then clears and rebuilds the list so the labels showing level and gold
 * reflect the change. Some buttons appear only outside demo mode.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.DebugUtil;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Ghost;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.BookOfAncientLies;
import com.qualavan.rofgame.potions.WaterBreathingPotion;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.RecoverBook;
import com.qualavan.rofgame.spells.NethergateSpell;

import java.util.ArrayList;

class DebugMenu extends MultiMenu {
    public DebugMenu(GameEnvironment gameEnv) {
        super(gameEnv);

        populateList();
    }

    private void populateList() {
        this.setHeaderText("DEBUG");

        this.addButton("levelup", null, "LEVEL UP (" + player.status.level + ")", true);
        this.addButton("loadout", null, "LOADOUT", true);
        this.addButton("addgold", null, "ADD 1000 GOLD (" + player.status.gold + ")", true);
        this.addButton("heal", null, "HEAL", true);
        this.addButton("clone", null, "CLONE BUG", true);
        this.addButton("spawn", null, "SPAWN", true);
        this.addButton("free", null, "FREE ROAM", true);
        this.addButton("respec", null, "RESPEC", true);

        // In demo mode the last four buttons are absent, so item positions differ, and
        // handleMenuPress matches on the item id rather than the index.
        if(!DebugUtil.demoMode) {
            this.addButton("getitems", null, "GET ITEMS", true);
            this.addButton("breath", null, "WATER BREATHING", true);
            this.addButton("gamestate", null, "GAME STATE", true);
            this.addButton("crash", null, "CRASH", true);
        }

        this.setFooterText("");
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = this.items.get(idx);

        if("levelup".equals(mmi.id)) {
            // Grants one point more than expForNextLevel reports, to push the player over the next
            // level boundary.
            player.addExp(player.status.expForNextLevel() + 1);
        } else if("clone".equals(mmi.id)) {
            gameEnv.addObject(player);
        } else if("loadout".equals(mmi.id)) {
            // Opens the loadout submenu on the menu stack; the rebuild below still runs on this
            // menu.
            menuManager.pushMenu(new DebugLoadoutMenu(gameEnv));
        } else if("addgold".equals(mmi.id)) {
            player.status.gold += 1000;
        } else if("heal".equals(mmi.id)) {
            // Sets each pool to the value of its maximum attribute.
            player.status.health = player.status.getAttrib(AttributeEnum.HEALTH_MAX);
            player.status.mana = player.status.getAttrib(AttributeEnum.MANA_MAX);
            player.status.stamina = player.status.getAttrib(AttributeEnum.STAMINA_MAX);
        } else if("breath".equals(mmi.id)) {
            player.status.inventory.addItem(new WaterBreathingPotion().create(12, false));
        } else if("getitems".equals(mmi.id)) {
            player.status.inventory.addItem(new NethergateSpell().create(10));
        } else if("respec".equals(mmi.id)) {
            player.status.perkman.respec();
        } else if("gamestate".equals(mmi.id)) {
            System.out.println("GAME STATE ALTERED");

            // In one press, sets the book-recovered world flag, adds the quest, records the
            // achievement and gives the book item.
            gameEnv.setWorldState(QuestWorldStateId.BOOK_RECOVERED, "true");

            Quest bookRecover = new RecoverBook();
            player.addQuest(bookRecover);

            player.processAchievement(AchievementId.BOOK_RECOVERED);

            ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
            items.add(new InventoryItem(new BookOfAncientLies()));

            player.receiveItems(items);
        } else if("free".equals(mmi.id)) {
            System.out.println("FREE ROAM");

            RecoverBook quest = new RecoverBook();
            // Only the quest's accept step runs, on a fresh RecoverBook instance.
            quest.processAccept(gameEnv, player);
        } else if("crash".equals(mmi.id)) {
            System.out.println("CRASH");

            // The exception leaves handleMenuPress, so the list rebuild below is skipped.
            throw new RuntimeException("CRASHING");
        } else if ("spawn".equals(mmi.id)) {
            gameEnv.addObject(new Ghost().create(player.getPosition(), new SpawnPointId()));
        }

        // Rebuilding refreshes the level and gold shown in the labels.
        items.clear();
        populateList();
    }
}
