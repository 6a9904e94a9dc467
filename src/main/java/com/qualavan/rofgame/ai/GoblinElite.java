/*
 * Defines the level-2 goblin elite: the goblin model with green skin and a sword made at its own
 * level. It uses the default status for its level and the goblin hooks for zombie raising and
 * headshot achievements.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;

public class GoblinElite extends BaseEnemy
{
	public GoblinElite()
	{
		name = "GOBLIN ELITE";
		level = 2;
		
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		setModel(GoblinAnim.MODEL, GoblinAnim.GREEN_SKIN, GoblinAnim.SWORD_MODEL, GoblinAnim.SWORD_TEX);
		
		notifyOfHeadshotKill = true;
	}
	
	protected void createWeapons()
	{
		basicCreateWeapons(new CreSword().create(level), null);
	}
	
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
	}
	
	protected void onDeath(Player player)
	{
		// The base death handling runs first, then two achievements: the general goblin kill and
		// the elite-specific one.
		super.onDeath(player);
		
		player.processAchievement(AchievementId.GOBLIN_KILLED);
		player.processAchievement(AchievementId.GOBLIN_ELITE_KILLED);
	}
	
	public void onPlayerHeadshotKill(float distance)
	{
		super.onPlayerHeadshotKill(distance);
		
		if(distance >= 100) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_100M);
		if(distance >= 80) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_80M);
		if(distance >= 60) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_60M);
	}
	
	public boolean isType(int typeCheck)
	{
		// A dead elite counts as ZOMBIEABLE, and getZombie then supplies a ZombieGoblin. Other
		// queries, and any query on a living elite, go to BaseEnemy.
		if(typeCheck == Entity.ZOMBIEABLE && dead)
		{
			return true;
		}
		return super.isType(typeCheck);
	}
	
	public SummonedCreature getZombie() { return new ZombieGoblin(); }
}
