/*
 * Defines the level-1 goblin grunt. It loads the goblin model and club, gives a club weapon, trims
 * gold and defense, and awards a kill achievement. Its dead body can be raised as a ZombieGoblin,
 * and headshot kills earn distance-based achievements.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GruntClub;
import com.qualavan.rofgame.quests.AchievementId;

public class Goblin extends BaseEnemy
{
	public Goblin()
	{
		name = "GOBLIN";
		level = 1;
		
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		setModel(GoblinAnim.MODEL, GoblinAnim.GRUNT_SKIN, GoblinAnim.CLUB_MODEL, GoblinAnim.CLUB_TEX);
		
		notifyOfHeadshotKill = true;
	}
	
	protected void createWeapons()
	{
		basicCreateWeapons(new GruntClub().create(level), null);
	}
	
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		
		// Gold is halved after basicInitializeStatus fills it in. A result below 1, such as from a
		// base of 1, is raised back to 1, so the drop never falls below one gold.
		status.gold /= 2;
		if(status.gold < 1) status.gold = 1;

		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, 1.0f*GameValues.getCreHP(level));
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING,0.75f*GameValues.getTotalDefRating(status.level));
	}
	
	protected void onDeath(Player player)
	{
		super.onDeath(player);
		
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
		
		// These are separate ifs, not else-if, so one kill can earn several awards: at 85 both the
		// 80 and 60 awards fire, and at 100 all three do.
		if(distance >= 100) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_100M);
		if(distance >= 80) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_80M);
		if(distance >= 60) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_60M);
	}
}
