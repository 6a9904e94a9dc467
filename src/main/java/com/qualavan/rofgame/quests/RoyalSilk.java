/*
 * Job-board quest with one counter on ROYAL_SILK_FOUND, whose reward list is a silk armor item.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.SilkArmor;

import java.util.ArrayList;

public class RoyalSilk extends StandardQuest {	

	public RoyalSilk() {
		super(7, 1.0f, "royal silk", NPCId.JOB_BOARD);
	}

	@Override
	protected void populateInfo() {
		counterInfo=new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("ROYAL SILK", 1, AchievementId.ROYAL_SILK_FOUND));
	}

	@Override
	protected ArrayList<InventoryItem> getRewardsList() {
		// A new list and a newly created armor piece are built on every call, so no item instance
		// is shared between calls.
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		rewards.add(new InventoryItem(new SilkArmor().create()));
		return rewards;
	}

}
