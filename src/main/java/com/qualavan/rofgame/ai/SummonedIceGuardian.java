/*
 * Defines a summoned ice guardian with GuardianAnim visuals, a CreIceSword and an IceShardSpell,
 * both created at summonLevel. On unsummon it spawns a ChillingTouchEmitter at its torso. It then
 * scans every object in gameEnv and hits nearby creatures of type 0 or 8 with damage and a
 * movement debuff before the base unsummon runs.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GuardianAnim;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.CreIceSword;
import com.qualavan.rofgame.particle.ChillingTouchEmitter;
import com.qualavan.rofgame.spells.IceShardSpell;

public class SummonedIceGuardian extends BaseSummoned {

	public SummonedIceGuardian()
	{
		name = "ICE GUARDIAN";
		
		GuardianAnim.setDimensions(this);
		
		setModel(GuardianAnim.MODEL, GuardianAnim.ICE_SKIN, GuardianAnim.SWORD_MODEL, GuardianAnim.ICE_SWORD_TEX);
		walkAnim = GuardianAnim.walkAnim;
		runAnim = GuardianAnim.runAnim;
		meleeAnim = GuardianAnim.attackAnim;
		rangedAnim = GuardianAnim.castAnim;
		dyingAnim = GuardianAnim.dieAnim;
		deadAnim = GuardianAnim.deadAnim;
		maxWaterDepth = 100f;
		
		scaleCreature(1.0f);
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(false, new CreIceSword().create(summonLevel), new IceShardSpell().create(summonLevel));
	}	

	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(summonLevel);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 100);
		status.isWaterBreathing = true;
		status.isAirBreathing = true;
	}
	
	@Override
	public void unsummon()
	{
		WorldVector3D torsoPos = new WorldVector3D();
		this.getTorsoLocation(torsoPos);
		gameEnv.addParticle(new ChillingTouchEmitter(torsoPos));
		int objCount = gameEnv.getObjectCount();
		float dist;		
		Creature cre;
		// damage and slow creatures of type 0 or 8 within 12 units
		for(int i = 0; i < objCount; i++)
		{
			ActionObject obj = gameEnv.getObject(i);
			// Only objects whose getType() is 1 are cast to Creature; every other object is
			// skipped.
			if(obj.getType() == 1)
			{
				cre = (Creature)obj;
				if(cre.isType(0) || cre.isType(8))
				{
					dist = this.pos.calcDistanceSqr(obj.getPosition());
			    	// Compares squared distance with 144, so no square root is needed. A creature
			    	// 10 units away (100) is hit; one exactly 12 away (144) is not.
			    	if(dist < 12*12)
			    	{
			    		DirectEffect def = new DirectEffect();
			    		def.sourceId = id;
			    		def.type = 3;
			    		// One DirectEffect of type 3 is applied three times, each worth half the
			    		// power-spell damage for summonLevel. If that damage is 40, the target
			    		// takes three hits of 20.
			    		def.amount = GameValues.getPowerSpellDMG(summonLevel)/2.0f;
						cre.takeDmg(def, false, false, false, this.pos);
						cre.takeDmg(def, false, false, false, this.pos);
						cre.takeDmg(def, false, false, false, this.pos);
						// Plays once for each creature hit, not once per unsummon.
						gameEnv.playSound("coldwind", this.pos);
			    		EffectOverTime eot = new EffectOverTime();
			    		// A single-cycle debuff that pushes MOVE_MOD to a large negative value for
			    		// a duration of 3000; a new one is built for each creature in range.
			    		eot.effectAmnt = -10000.0f;
			    		eot.cycles = 1;
			    		eot.duration = 3000;
			    		eot.eotType = EffectOverTime.DEBUF;
			    		eot.attributeType = AttributeEnum.MOVE_MOD;
			    		eot.source = EffectOverTime.ATTACK_SOURCE;
			    		cre.addEOT(eot);
			    	}
				}
			}
		}			
		// Called last, after the blast has used this creature's pos and id.
		super.unsummon();
	}
}
