/*
 * Defines the level-4 goblin lieutenant. It shares the elite's model, green skin and sword but at
 * twice the level, with default status and the common goblin death, zombie and headshot hooks.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;

public class GoblinLieutenant extends BaseEnemy
{
	public GoblinLieutenant()
	{
		name = "GOBLIN LIEUTENANT";
		level = 4;
		
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		setModel(GoblinAnim.MODEL, GoblinAnim.GREEN_SKIN, GoblinAnim.SWORD_MODEL, GoblinAnim.SWORD_TEX);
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
		// Only the goblin-kill achievement is processed here.
		player.processAchievement(AchievementId.GOBLIN_KILLED);
	}
	
	public boolean isType(int typeCheck)
	{
		if(typeCheck == Entity.ZOMBIEABLE && dead)
		{
			return true;
		}
		return super.isType(typeCheck);
	}
	
	public SummonedCreature getZombie() { return new ZombieGoblin(); }
	
	public void onPlayerHeadshotKill(float distance)
	{
		super.onPlayerHeadshotKill(distance);
		
		// Separate ifs mean a kill at 100 or more triggers all three headshot awards, while a kill
		// at 70 triggers only the 60 one.
		if(distance >= 100) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_100M);
		if(distance >= 80) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_80M);
		if(distance >= 60) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_60M);
	}
}
