/*
 * Job-board quest needing three glowstones found. Accepting it gives the player a resist-fire
 * potion at once. The reward list holds a second potion, created with the same arguments plus one
 * added quantity.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.ResistFirePotion;

import java.util.ArrayList;

public class Glowstones extends StandardQuest {

	public Glowstones() {
		super(13, 1.0f, "glowstones", NPCId.JOB_BOARD);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("GLOWSTONES FOUND", 3, AchievementId.GLOWSTONES_FOUND));
	}

	@Override
	protected ArrayList<InventoryItem> getRewardsList() {
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		GameItem itm = new ResistFirePotion().create(3, false);
		// Only the reward potion gets this extra quantity; the potion handed out on accept is left
		// as created.
		itm.addQuantity(1);
		rewards.add(new InventoryItem(itm));
		return rewards;
	}

	@Override
	public void processAccept(GameEnvironment gameEnv, ROFPlayer player) {
		// Base accept handling runs before the potion is handed over, so the player receives it
		// after the quest is set up.
		super.processAccept(gameEnv, player);
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		GameItem itm = new ResistFirePotion().create(3, false);
		items.add(new InventoryItem(itm));
		player.receiveItems(items);
	}
}
