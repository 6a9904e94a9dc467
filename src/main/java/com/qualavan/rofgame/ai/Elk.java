/*
 * Defines a level-5 elk as a deer scaled to 1.2 whose skinning grants an achievement.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class Elk extends BaseDeer {

	public Elk() {
		name = "ELK";
		level = 5;
		
		setModel(DeerAnim.MODEL, DeerAnim.DEER_SKIN);
		DeerAnim.setDimensions(this);
		
		scaleCreature(1.2f);
	}

	@Override public ArrayList<InventoryItem> takeContents() {
		// The achievement is processed on every call, before and regardless of whatever the base
		// loot returns.
		gameEnv.getPlayer().processAchievement(AchievementId.ELK_SKINNED);
		return super.takeContents();
	}
}
