/*
 * Overrides takeContents without calling the parent: it marks the chest taken, stores "empty"
 * under its spawn key, plays the chest sound, returns only the Book of Ancient Lies, grants
 * BOOK_RECOVERED and sets that quest world state to "true".
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.BookOfAncientLies;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;

import java.util.ArrayList;

/**
 * This is a chest that holds the Book of Ancient Lies.
 */
public class FinalTreasureChest extends TreasureChest {
	
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		gameEnv.setWorldState(spid.getStateKey(), "empty");
		gameEnv.playSound("chest", pos);
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		BookOfAncientLies book = new BookOfAncientLies();
		items.add(new InventoryItem(book));
		gameEnv.getPlayer().processAchievement(AchievementId.BOOK_RECOVERED);
		gameEnv.setWorldState(QuestWorldStateId.BOOK_RECOVERED, "true");
		return items;
	}
}
