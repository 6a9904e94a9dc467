/*
 * Sets up a level 11 Adaro mini-boss carrying a staff model, with one melee and two spell attacks.
 * Looting it still records the Adaro kill, its corpse can be raised as a goblin zombie, and player
 * headshot kills award distance achievements.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.SummonGarSpell;

import java.util.ArrayList;

public class AdaroShaman extends BaseEnemy
{
	public AdaroShaman()
	{
		name = "ADARO SHAMAN";
		level = 11;
		
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		setModel(GoblinAnim.MODEL, GoblinAnim.GIANT_SKIN, GoblinAnim.STAFF_MODEL, GoblinAnim.STAFF_TEX);
		
		maxWaterDepth = 100;
		isMiniBoss = true;
	}
	
	@Override
	protected void createWeapons()
	{
		// Three attacks, each built at the shaman's level: the sword flagged false, the ball
		// lightning and gar-summoning spells flagged true, with BUF_ABILITY as the final argument.
		basicCreateWeapons(
				new CreSword().create(level), false,
				new BallLightningSpell().create(level), true,
				new SummonGarSpell().create(level), true,
				BUF_ABILITY);
	}
	
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		
		status.isWaterBreathing = true;
	}
	
	@Override
	public ArrayList<InventoryItem> takeContents()
	{
		// Counts toward the same Adaro achievement as the other two variants.
		gameEnv.getPlayer().processAchievement(AchievementId.ADARO_KILLED);
		
		return super.takeContents();
	}
	
	@Override
	public boolean isType(int typeCheck)
	{
		// Dead shamans are zombieable regardless of the base answer.
		if (typeCheck == Entity.ZOMBIEABLE && dead)
		{
			return true;
		}
		return super.isType(typeCheck);
	}
	
	@Override
	public SummonedCreature getZombie()
	{
		return new ZombieGoblin();
	}
	
	@Override
	public void onPlayerHeadshotKill(float distance)
	{
		super.onPlayerHeadshotKill(distance);
		
		// Not chained, so every tier at or below the kill distance is processed: 65 gives only 60,
		// 100 gives all three.
		if (distance >= 100)
			gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_100M);
		if (distance >= 80)
			gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_80M);
		if (distance >= 60)
			gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_60M);
	}
}
