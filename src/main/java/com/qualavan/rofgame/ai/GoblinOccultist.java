/*
 * Defines the level-3 goblin occultist mini-boss, which picks its spell loadout when its weapons
 * are created. A class-wide weighted Distribution is built once by the static block when the class
 * loads. createWeapons draws an id from it, and the switch maps each loadout id to a sword plus a
 * spell pair and an ability. Status is the default for its level, and its death, zombie and
 * headshot hooks match the other goblins.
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
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.ShockingTouchSpell;
import com.qualavan.rofgame.spells.SummonSpiderSpell;
import com.qualavan.rofgame.spells.WeaknessToFireSpell;
import com.qualavan.rofgame.spells.WeaknessToIceSpell;
import com.qualavan.rofgame.spells.WeaknessToPoisonSpell;
import com.qualavan.rofgame.spells.WeaknessToShockSpell;

import java.util.Random;

public class GoblinOccultist extends BaseEnemy
{
	/**
	 * Shared by every occultist, this holds loadout ids weighted by bucket size. It is normalized
	 * once, after all buckets are added.
	 */
	static Distribution spellLoadoutDistrib;
	static
	{
		spellLoadoutDistrib = new Distribution();
		// Referring to a constant declared further down is legal because static final ints with
		// constant values are compile-time constants. The only bucket added here is the
		// ice-weakening loadout, at weight 100.
		spellLoadoutDistrib.addBucket(GoblinOccultist.WEAKEN_ICE_LOADOUT, 100);
		spellLoadoutDistrib.normalize();
	}
	
	//spell loadouts
	final static int SUMMON_LOADOUT = 1;
	final static int WEAKEN_FIRE_LOADOUT = 2;
	final static int WEAKEN_ICE_LOADOUT = 3;
	final static int WEAKEN_LIT_LOADOUT = 4;
	final static int ARMOR_LOADOUT = 5;

	public GoblinOccultist()
	{
		name = "GOBLIN OCCULTIST";
		level = 3;
		
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		setModel(GoblinAnim.MODEL, GoblinAnim.GREEN_SKIN, GoblinAnim.STAFF_MODEL, GoblinAnim.STAFF_TEX);
		
		isMiniBoss = true;
		useRangeOnce = true;
	}
	
	protected void createWeapons()
	{
		// A fresh unseeded Random is made on each call, so each occultist draws its own loadout
		// independently.
		Random rand = new Random();
		
		// There is no default case, so an id outside 1 to 5 makes no basicCreateWeapons call and
		// creates no weapons.
		switch(spellLoadoutDistrib.getId(rand))
		{
		case SUMMON_LOADOUT:
			// The summon loadout pairs poison weakness with a spider summon and a buff ability.
			// The three weakness loadouts pair an element weakness with the matching touch spell
			// and a power ability.
			basicCreateWeapons(new CreSword().create(level), false,
							   new WeaknessToPoisonSpell().create(level), true,
							   new SummonSpiderSpell().create(level), true,
							   BaseEnemy.BUF_ABILITY);
			break;
		case WEAKEN_FIRE_LOADOUT:
			basicCreateWeapons(new CreSword().create(level), false,
							   new WeaknessToFireSpell().create(level), true,
							   new BurningTouchSpell().create(level), true,
							   BaseEnemy.POWER_ABILITY);
			break;
		case WEAKEN_ICE_LOADOUT:
			basicCreateWeapons(new CreSword().create(level), false,
							   new WeaknessToIceSpell().create(level), true,
							   new ChillingTouchSpell().create(level), true,
							   BaseEnemy.POWER_ABILITY);
			break;
		case WEAKEN_LIT_LOADOUT:
			basicCreateWeapons(new CreSword().create(level), false,
							   new WeaknessToShockSpell().create(level), true,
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
		
		if(distance >= 100) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_100M);
		if(distance >= 80) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_80M);
		if(distance >= 60) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_60M);
	}
}
