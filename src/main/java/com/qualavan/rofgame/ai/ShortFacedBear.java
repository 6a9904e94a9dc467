/*
 * Defines a level-14 black-skinned bear on BaseBear, scaled by 1.5, that records an achievement
 * when looted.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class ShortFacedBear extends BaseBear{

	public ShortFacedBear(){
		
		level = 14;
		name = "SHORT-FACED BEAR";
		setModel(BearAnim.MODEL,BearAnim.BLACK_SKIN);
		scaleCreature(1.5f);
	}
	@Override
	public ArrayList<InventoryItem> takeContents() {
		// The achievement is processed on every call, before the base loot is returned unchanged.
		gameEnv.getPlayer().processAchievement(AchievementId.SHORT_FACED_BEAR_KILLED);
		return super.takeContents();
	}
}
