/*
 * Defines a level 6 ogre spellcaster that draws one spell loadout at random each time its weapons
 * are created. It shares the ogre's resistances, achievement and zombie behaviour, and has doubled
 * mana.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.IceShardSpell;
import com.qualavan.rofgame.spells.ShockingTouchSpell;
import com.qualavan.rofgame.spells.SummonBearSpell;

import java.util.Random;

public class OgreMage extends BaseEnemy
{	
	/**
	 * Shared by all instances. Only two buckets are added, summon and lightning, each with weight
	 * 30, so normalizing gives them equal shares.
	 */
	static Distribution spellLoadoutDistrib = new Distribution();
	/**
	 * The loadout ids below are compile-time constants, so this block can use them even though
	 * they are declared after it.
	 */
	static
	{
		//Half the ogre mage are summoners
		spellLoadoutDistrib.addBucket(OgreMage.SUMMON_LOADOUT, 30); //SUMMON	
		spellLoadoutDistrib.addBucket(OgreMage.LIT_LOADOUT, 30); //LIGHTNING
		spellLoadoutDistrib.normalize();
	}
	final static int SUMMON_LOADOUT = 1;
	final static int ICE_LOADOUT = 2;
	final static int FIRE_LOADOUT = 3;
	final static int LIT_LOADOUT = 4;

	public OgreMage()
	{
		this.name = "OGRE MAGE";
		this.level = 6;
		
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		
		setModel(GoblinAnim.MODEL, GoblinAnim.GIANT_SKIN, GoblinAnim.STAFF_MODEL, GoblinAnim.STAFF_TEX);
		
		scaleCreature(2);	
	}	
	@Override
	protected void createWeapons()
	{
		Random rand = new Random();
		// Each call draws one id from the distribution with a new Random. Every loadout pairs the
		// melee sword with two spells.
		switch (spellLoadoutDistrib.getId(rand))
		{
			case SUMMON_LOADOUT:
				// This is the only loadout that passes BUF_ABILITY and pairs ball lightning with
				// summoning a bear; the other loadouts pass POWER_ABILITY.
				basicCreateWeapons(new CreSword().create(level), false, new BallLightningSpell().create(level), true, new SummonBearSpell().create(level), true, BUF_ABILITY );
			break;
			case ICE_LOADOUT:
				basicCreateWeapons(new CreSword().create(level), false, new IceShardSpell().create(level), true, new ChillingTouchSpell().create(level), true, POWER_ABILITY );
			break;
			case FIRE_LOADOUT:
				basicCreateWeapons(new CreSword().create(level), false, new FireballSpell().create(level), true, new BurningTouchSpell().create(level), true, POWER_ABILITY );
			break;
			case LIT_LOADOUT:
				basicCreateWeapons(new CreSword().create(level), false, new BallLightningSpell().create(level), true, new ShockingTouchSpell().create(level), true, POWER_ABILITY );
			break;
		}
		
	}
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 30.0f );
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20.0f );
		
		// Maximum mana is twice the level-table mana for status.level.
		status.setBaseAttrib(AttributeEnum.MANA_MAX, 2f * GameValues.getCreMP(status.level) );
	}
	@Override
	protected void onDeath(Player player)
	{
		// Uses the same achievement as the plain ogre.
		gameEnv.getPlayer().processAchievement(AchievementId.OGRE_KILLED);
	}
	@Override
	public boolean isType(int typeCheck )
	{
		// Zombie-able only once dead, like the ogre, and raises into the same zombie ogre type.
		if (typeCheck == Entity.ZOMBIEABLE && dead)
			return true;
		
		return super.isType(typeCheck);
	}
	
	@Override
	public SummonedCreature getZombie()
	{
		return new ZombieOgre();
	}
}
