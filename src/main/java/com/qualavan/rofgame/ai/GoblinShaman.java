/*
 * Defines the level-4 goblin shaman. Like the occultist, it picks a spell loadout from a static
 * weighted Distribution when its weapons are created. Three loadouts pair a sword and a ranged
 * element spell (fireball, ice shard or ball lightning) with the matching touch spell and a power
 * ability. The other two use fireball with armor, or poison weakness with a spider summon, each
 * with a buff ability. Death, zombie and headshot hooks match the other goblins.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.spells.ArmorSpell;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.IceShardSpell;
import com.qualavan.rofgame.spells.ShockingTouchSpell;
import com.qualavan.rofgame.spells.SummonSpiderSpell;
import com.qualavan.rofgame.spells.WeaknessToPoisonSpell;

import java.util.Random;

public class GoblinShaman extends BaseEnemy
{
	static Distribution spellLoadoutDistrib;
	static
	{
		spellLoadoutDistrib = new Distribution();
		// The fire loadout is the only bucket added before normalize.
		spellLoadoutDistrib.addBucket(GoblinShaman.FIRE_LOADOUT, 35);

		spellLoadoutDistrib.normalize();
	}
	
	//spell loadouts
	final static int SUMMON_LOADOUT = 1;
	/**
	 * Ids 1 to 5 are the case labels in createWeapons. Making a new loadout selectable needs a
	 * constant, a matching case and a bucket in the static block.
	 */
	final static int FIRE_LOADOUT = 2;
	final static int ICE_LOADOUT = 3;
	final static int LIT_LOADOUT = 4;
	final static int ARMOR_LOADOUT = 5;
	
	public GoblinShaman()
	{
		name = "GOBLIN SHAMAN";
		level = 4;
		
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		setModel(GoblinAnim.MODEL, GoblinAnim.SHAMAN_SKIN, GoblinAnim.STAFF_MODEL, GoblinAnim.STAFF_TEX);
	}
	
	protected void createWeapons()
	{
		// An unseeded Random is made per call, so the loadout is drawn once each time weapons are
		// created.
		Random rand = new Random();
		
		// An id that matches no case leaves the creature without a basicCreateWeapons call.
		switch(spellLoadoutDistrib.getId(rand))
		{
		case SUMMON_LOADOUT:
			// Unlike the occultist's summon loadout, this one passes false as the summon spell's
			// flag.
			basicCreateWeapons(new CreSword().create(level), false,
							   new WeaknessToPoisonSpell().create(level), true,
							   new SummonSpiderSpell().create(level), false,
							   BaseEnemy.BUF_ABILITY);
			break;
		case FIRE_LOADOUT:
			basicCreateWeapons(new CreSword().create(level), false,
					   new FireballSpell().create(level), true,
					   new BurningTouchSpell().create(level), true,
					   BaseEnemy.POWER_ABILITY);
			break;
		case ICE_LOADOUT:
			basicCreateWeapons(new CreSword().create(level), false,
					   new IceShardSpell().create(level), true,
					   new ChillingTouchSpell().create(level), true,
					   BaseEnemy.POWER_ABILITY);
			break;
		case LIT_LOADOUT:
			basicCreateWeapons(new CreSword().create(level), false,
					   new BallLightningSpell().create(level), true,
					   new ShockingTouchSpell().create(level), true,
					   BaseEnemy.POWER_ABILITY);
			break;
		case ARMOR_LOADOUT:
			basicCreateWeapons(new CreSword().create(level), false,
					   new FireballSpell().create(level), true,
					   new ArmorSpell().create(level), true,
					   BaseEnemy.BUF_ABILITY);
			break;
		}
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
		
		// Separate ifs make the awards stack, so a kill at 100 or more processes all three
		// achievements.
		if(distance >= 100) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_100M);
		if(distance >= 80) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_80M);
		if(distance >= 60) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_60M);
	}
}
