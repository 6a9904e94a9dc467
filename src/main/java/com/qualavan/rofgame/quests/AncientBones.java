/*
 * A job-board quest that counts three ANCIENT_BONE_FOUND achievements. Its reward is one stack of
 * bone tea.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.BoneTea;

import java.util.ArrayList;

public class AncientBones extends StandardQuest {

	public AncientBones()
	{
		super(10, 1.0f, "ancient bones", NPCId.JOB_BOARD);
	}
	
	protected void populateInfo()
	{
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("BONES FOUND", 3, AchievementId.ANCIENT_BONE_FOUND));
	}
	
	protected ArrayList<InventoryItem> getRewardsList()
	{
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		
		// create(3, false) builds the tea, and addQuantity(2) enlarges the stack before it becomes
		// the single InventoryItem in the list.
		GameItem itm = new BoneTea().create(3, false);
		itm.addQuantity(2);
		rewards.add(new InventoryItem(itm));
		
		return rewards;
	}
}
