/*
 * A job-board quest that needs five ADARO_KILLED achievements, shown under the label "ADARO
 * GLANDS". Its reward is a single stack of water breathing potions.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.WaterBreathing2Potion;

import java.util.ArrayList;

public class AdaroGland extends StandardQuest
{
	public AdaroGland()
	{
		super(9, 1.0f, "adaro gland", NPCId.JOB_BOARD);
	}
	
	protected void populateInfo()
	{
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("ADARO GLANDS", 5, AchievementId.ADARO_KILLED));
	}
	
	protected ArrayList<InventoryItem> getRewardsList()
	{
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		
		// The potion from create is topped up with addQuantity(2) before being wrapped as the only
		// reward entry.
		GameItem itm = new WaterBreathing2Potion().create(2, false);
		itm.addQuantity(2);
		rewards.add(new InventoryItem(itm));
		
		return rewards;
	}

}
