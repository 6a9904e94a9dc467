/*
 * Job-board quest that counts one dive below 20 and three bladderwort pickups. Its reward list
 * holds a single inventory item wrapping a diving helmet.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.DivingHelmet;

import java.util.ArrayList;

public class DiversGuild extends StandardQuest {

	public DiversGuild() {
		super(1, 1.0f, "divers guild", NPCId.JOB_BOARD);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("DIVE BELOW 20x", 1, AchievementId.BELOW_20M));
		counterInfo.add(new AchievementCounterInfo("BLADDERWORTS PICKED", 3, AchievementId.BLADDERWORT_PICKED));
	}

	@Override
	protected ArrayList<InventoryItem> getRewardsList() {
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		// A new helmet is created on every call, so each reward list gets its own item instance.
		rewards.add(new InventoryItem(new DivingHelmet().create()));
		return rewards;
	}

}
