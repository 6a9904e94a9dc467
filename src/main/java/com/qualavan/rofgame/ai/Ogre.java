/*
 * Defines a level 5 ogre, drawn at twice normal size, that uses the goblin model with the giant
 * skin and a club. It resists ice, is weak to fire, and can be raised as a zombie ogre once dead.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;

public class Ogre extends BaseEnemy
{	
	public Ogre()
	{
		this.name = "OGRE";
		this.level = 5;
		
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		
		setModel(GoblinAnim.MODEL, GoblinAnim.GIANT_SKIN, GoblinAnim.CLUB_MODEL, GoblinAnim.CLUB_TEX);
		
		scaleCreature(2);	
	}	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(new CreSword().create(level), null);
	}
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		
		// Ice resistance is +30 and fire resistance is -20.
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 30.0f );
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20.0f );
	}
	@Override
	protected void onDeath(Player player)
	{
		// Records the achievement through the environment's player rather than the player
		// parameter.
		gameEnv.getPlayer().processAchievement(AchievementId.OGRE_KILLED);
	}
	@Override
	public boolean isType(int typeCheck )
	{
		// Counts as zombie-able only once dead; while alive the check goes to the parent.
		if (typeCheck == Entity.ZOMBIEABLE && dead)
			return true;
		
		return super.isType(typeCheck);
	}
	@Override
	public SummonedCreature getZombie()
	{
		// Returns a new zombie ogre instance on each call.
		return new ZombieOgre();
	}
}
