/*
 * A level 16 boss wight that waits in a lurk phase until the player comes within 12 units. On
 * waking it detonates every wight jar in the world. While active and alive, update drives a
 * repeating three-phase burst cycle: idle, then a charge-up that spawns inward-moving particles,
 * then an explosion that damages the player with fire and electric effects and spawns outward
 * particles. Each fire, ice or electric hit it takes raises that resistance to 100 for the rest of
 * the fight. On death it grants the book directly to the player and sets the quest world state.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WightAnim;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.ai.special.WightJar;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.BookOfAncientLies;
import com.qualavan.rofgame.items.WightClaw;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;

import java.util.ArrayList;

public class FatherWight extends BaseEnemy {

	/**
	 * Counts elapsed time toward the next particle spawn; shared by the charge and explode phases
	 * and zeroed after each spawn, so a particle appears about once per emitterTBE of elapsed
	 * time.
	 */
	int emitterTimer = 0;
	int emitterTBE = 50;
	/**
	 * Burst phase codes; burstState always holds one of these three values.
	 */
	int BURST_IDLE = 0;
	int BURST_CHARGE = 1;
	int BURST_EXPLODE = 2;
	int burstState = BURST_IDLE;
	/**
	 * Time spent in the current burst phase, in the same units as update's timeElapsed, and zeroed
	 * on every phase change.
	 */
	int burstTimer = 0;
	/**
	 * Phase lengths: idle 10000, charge 3000, explode 3000, so a full cycle takes about 16000
	 * units of elapsed time.
	 */
	int burstIdleDuration = 10000;
	int burstChargeUpDuration = 3000;
	int burstExplodeDuration = 3000;
	
	public FatherWight() {
		name = "FATHER WIGHT";
		level = 16;
		lurkActivateDistance = 12;
		hasLurkPhase = true;
		WightAnim.setDimensions(this);
		WightAnim.setAnim(this);
		lurkAnim = meleeAnim;
		lurkActivateAnim = meleeAnim;
		setModel(WightAnim.MODEL,WightAnim.FATHER_WIGHT_SKIN);
		wanderAIKU.hasIdlePhase = true;
		scaleCreature(1.1f);
	}
	
	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		// The burst timers only advance outside the lurk phase and while alive, so the cycle is
		// frozen during lurking and stops on death; super.update still runs in every case.
		if (state != LURK)
			if (!dead)
			{
				burstTimer += timeElapsed;
				if (burstState == BURST_IDLE)
				{
					if (burstTimer > burstIdleDuration)
					{
						burstState = BURST_CHARGE;
						burstTimer = 0;
					}
				}
				else if (burstState == BURST_CHARGE)
				{
					// Leaving the charge phase triggers the damage exactly once per cycle; each
					// hit is 5 times the power spell damage for level 16, with pos as the origin
					// passed to takeDmg.
					if (burstTimer > burstChargeUpDuration)
					{
						burstState = BURST_EXPLODE;
						burstTimer = 0;
						gameEnv.playSound("fireball",pos);
						// fire (2) and electric (4) burst damage
						gameEnv.getPlayer().takeDmg(new DirectEffect(DirectEffect.FIRE,5*GameValues.getPowerSpellDMG(level)), false, false, false, pos);
						gameEnv.getPlayer().takeDmg(new DirectEffect(DirectEffect.LIT,5*GameValues.getPowerSpellDMG(level)), false, false, false, pos);
					}
					else
					{
						emitterTimer += timeElapsed;
						if (emitterTimer > emitterTBE)
						{
							addChargeUpParticle();
							emitterTimer = 0;
						}					
					}
				}
				else if (burstState == BURST_EXPLODE)
				{
					if (burstTimer > burstExplodeDuration)
					{
						burstState = BURST_IDLE;
						burstTimer = 0;
					}
					else
					{
						emitterTimer += timeElapsed;
						if (emitterTimer > emitterTBE)
						{
							addExplodeParticle();
							emitterTimer = 0;
						}
					}
				}
			}
		super.update(timeElapsed, observer);
	}
	
	@Override
	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg)
	{
		// Damage is applied first at the current resistance, so the hit that triggers immunity
		// still lands in full; only later hits of that type are resisted.
		DirectEffect pdef = super.takeDmg(def,backstab,headshot,critical,dmgOrg);
		if (def.type == 2)
		{
			// The check against 95 lets the message and sound fire only once per element, because
			// the resistance stays at 100 afterwards.
			if (status.getAttrib(AttributeEnum.FIRE_RESIST) < 95) {
				gameEnv.getPlayer().addMessage("WIGHT GAINS FIRE IMMUNITY");
				gameEnv.playSound("bubbling", dmgOrg);	
				status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 100);
				status.recalcAttribs();
			}			
		}
		else if (def.type == 3)
		{
			if (status.getAttrib(AttributeEnum.ICE_RESIST) < 95) {
				gameEnv.getPlayer().addMessage("WIGHT GAINS ICE IMMUNITY");
				gameEnv.playSound("bubbling", dmgOrg);	
				status.setBaseAttrib(AttributeEnum.ICE_RESIST, 100);
				status.recalcAttribs();
			}			
		}
		else if (def.type == 4)
		{
			if (status.getAttrib(AttributeEnum.LIT_RESIST) < 95) {
				gameEnv.getPlayer().addMessage("WIGHT GAINS ELECTRIC IMMUNITY");
				gameEnv.playSound("bubbling", dmgOrg);	
				status.setBaseAttrib(AttributeEnum.LIT_RESIST, 100);
				status.recalcAttribs();
			}			
		}
		return pdef;
	}
	
	@Override
	protected void createWeapons() {
		// The claw is created below the boss's own level, reduced by bossWeaponLevelMod.
		basicCreateWeapons(new WightClaw().create(level-GameValues.bossWeaponLevelMod),null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		// Four times the normal experience and no gold; health is the level's creature health
		// times the boss multiplier.
		status.exp *= 4;
		status.gold = 0;
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level)*GameValues.bossHPMod);
	}
	
	@Override
	protected void onDeath(Player player)
	{
		// Instead of leaving the book as loot, it is handed straight to the player and the quest
		// world state is set.
		gameEnv.getPlayer().processAchievement(AchievementId.BOOK_RECOVERED);
		gameEnv.setWorldState(QuestWorldStateId.BOOK_RECOVERED, "true");
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new BookOfAncientLies()));
		player.receiveItems(items);
	}

	@Override
	public boolean isType(int typeCheck) {
		// Reports true for type code 1 in addition to whatever the base class matches.
		if (typeCheck == 1)
			return true;
		return super.isType(typeCheck);
	}
	
	@Override
	public void lurkActivated() {
		// Walks every world object; those of object type 1 are treated as creatures, and any that
		// match the wight jar type are made to explode.
		int objCount = gameEnv.getObjectCount();
		for (int i = 0; i < objCount; i++)
		{
			ActionObject obj = gameEnv.getObject(i);
			int type = obj.getType();
			if (type == 1)
			{
				Creature cre = (Creature)obj;
				if (cre.isType(Entity.WIGHT_JAR_TYPE))
				{
					((WightJar)cre).explode();
				}
			}		
		}
	}
	
	public void addExplodeParticle()
	{
		// Spawns one particle at the torso moving in a random direction, chosen with equal odds
		// between a WightBurst and a LitBurst.
		WorldVector3D sparklePos = new WorldVector3D();
		getTorsoLocation(sparklePos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);

		if (Math.random() < 0.5)
			gameEnv.addParticle(new WightBurst(sparklePos,dir));
		else
			gameEnv.addParticle(new LitBurst(sparklePos,dir));
	}

	public void addChargeUpParticle()
	{
		// The particle starts at the torso offset by lifeSpan times speed along a random
		// direction, then its direction is reversed, so it travels back toward the torso over its
		// lifespan.
		WorldVector3D sparklePos = new WorldVector3D();
		getTorsoLocation(sparklePos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		Vector3D delta = new Vector3D();
		delta.setTo(dir);
		delta.multiply(WightChargeUp.lifeSpan*WightChargeUp.speed);
		sparklePos.add(delta);
		dir.multiply(-1);

		gameEnv.addParticle(new WightChargeUp(sparklePos,dir));		
	}

}
