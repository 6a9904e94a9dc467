/*
 * Defines the level-10 goblin necromancer mini-boss, a staff-wielding shaman goblin. Its weapon
 * set pairs a fireball with a zombie-creation spell and a buff ability, and it has the usual
 * goblin death, zombie and headshot hooks.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.spells.CreateZombieSpell;
import com.qualavan.rofgame.spells.FireballSpell;

public class GoblinNecromancer extends BaseEnemy
{
	public GoblinNecromancer()
	{
		name = "GOBLIN NECROMANCER";
		level = 10;
		
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		setModel(GoblinAnim.MODEL, GoblinAnim.SHAMAN_SKIN, GoblinAnim.STAFF_MODEL, GoblinAnim.STAFF_TEX);
		
		isMiniBoss = true;
	}
	
	protected void createWeapons()
	{
		// The sword and fireball use the creature's level of 10, while CreateZombieSpell is built
		// one level lower, at 9.
		basicCreateWeapons(new CreSword().create(level), false,
						   new FireballSpell().create(level), true,
						   new CreateZombieSpell().create(level - 1), true,
						   BaseEnemy.BUF_ABILITY);
	}
	
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
	}
	
	protected void onDeath(Player player)
	{
		player.processAchievement(AchievementId.GOBLIN_KILLED);
	}
	
	public boolean isType(int typeCheck)
	{
		// Once dead it is ZOMBIEABLE, so its own body can be raised as a ZombieGoblin.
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
		
		// The thresholds stack: 60 or more gives one award, 80 or more gives two, 100 or more
		// gives all three.
		if(distance >= 100) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_100M);
		if(distance >= 80) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_80M);
		if(distance >= 60) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_60M);
	}
}
