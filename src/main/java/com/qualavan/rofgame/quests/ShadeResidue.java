/*
 * Job-board quest with a single counter on SHADE_RESIDUE_FOUND, passed 3. Its reward is one stack
 * of shade residue potions.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.ShadeResiduePotion;

import java.util.ArrayList;

public class ShadeResidue extends StandardQuest {

	public ShadeResidue() {
		super(14, 1.0f, "shade residue", NPCId.JOB_BOARD);
	}
	

	@Override
	protected void populateInfo() {
		counterInfo=new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("SHADE RESIDUE", 3, AchievementId.SHADE_RESIDUE_FOUND));
	}

	@Override
	protected ArrayList<InventoryItem> getRewardsList() {
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		GameItem itm = new ShadeResiduePotion().create(8, false);
		// Raises the created stack by 2 on top of whatever quantity create gave it. The whole
		// stack then goes in as a single inventory entry.
		itm.addQuantity(2);
		rewards.add(new InventoryItem(itm));
		return rewards;
	}
	
	
}
