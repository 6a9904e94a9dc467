/*
 * Defines a level 13 deer, drawn 1.5 times normal size, whose looting also counts toward an
 * achievement.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class Megaceras extends BaseDeer
{
	public Megaceras()
	{
		this.name = "MEGACERAS";
		this.level = 13;
		
		setModel(DeerAnim.MODEL, DeerAnim.DEER_SKIN);
		
		DeerAnim.setDimensions(this);
		
		scaleCreature(1.5f);
	}
	@Override
	public ArrayList<InventoryItem> takeContents()
	{
		// The achievement is processed on every call, before the base loot is returned unchanged.
		gameEnv.getPlayer().processAchievement(AchievementId.MEGACERAS_KILLED);
		return super.takeContents();
	}
}
