/*
 * Defines a summoned fire imp with GoblinAnim dimensions and animations, a fireball texture on its
 * model, and a FireballSpell at summonLevel as its only weapon. Each update may spawn a HoundFire
 * particle on a timer. Unsummoning hits nearby creatures of type 0 or 8 three times with damage of
 * type 2, and then the base unsummon runs.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.BurningTouchEmitter;
import com.qualavan.rofgame.particle.HoundFire;
import com.qualavan.rofgame.spells.FireballSpell;

public class SummonedImp extends BaseSummoned {
	/**
	 * Sum of timeElapsed since the last particle; it must exceed sparkleTBE before the next one
	 * spawns.
	 */
	protected int sparkleTimer = 0;
	protected int sparkleTBE = 250;

	public SummonedImp()
	{
		name = "FIRE IMP";
		
		GoblinAnim.setDimensions(this);
		setModel(GoblinAnim.MODEL,"fireball.png");
		walkAnim = GoblinAnim.walkAnim;
		runAnim = GoblinAnim.runAnim;
		meleeAnim = GoblinAnim.attackAnim;
		rangedAnim = GoblinAnim.castAnim;
		dyingAnim = GoblinAnim.dieAnim;
		deadAnim = GoblinAnim.deadAnim;
		maxWaterDepth = 100f;
		
		scaleCreature(0.7f);
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(false, new FireballSpell().create(summonLevel), null);
	}	

	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(summonLevel);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, -50);			
		// Maximum and current mana both start at 100000, so the imp begins with a full pool for
		// its FireballSpell.
		status.setBaseAttrib(AttributeEnum.MANA_MAX, 100000);			
		status.mana = 100000;
		status.isWaterBreathing = false;
		status.isAirBreathing = true;
	}
	
	@Override
	public void update(long timeElapsed,WorldVector3D observer)
	{
		super.update(timeElapsed, observer);
		this.sparkleTimer += timeElapsed;
		// Strictly greater, and the reset to 0 discards any overshoot. At 100 per update, a
		// particle spawns on every third update (100, 200, 300).
		if(sparkleTimer>this.sparkleTBE)
		{
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(this.pos);
			HoundFire sparkle = new HoundFire(sparklePos,new Vector3D(0.0f,0.0f,1.0f));
			gameEnv.addParticle(sparkle);
			sparkleTimer = 0;	
		}
	}
	
	@Override
	public void unsummon()
	{
		WorldVector3D torsoPos = new WorldVector3D();
		this.getTorsoLocation(torsoPos);
		gameEnv.addParticle(new BurningTouchEmitter(torsoPos));
		int objCount = gameEnv.getObjectCount();
		float dist;		
		Creature cre;
		// damage creatures of type 0 or 8 within 12 units
		for(int i = 0; i < objCount; i++)
		{
			ActionObject obj = gameEnv.getObject(i);
			// Objects whose getType() is not 1 are never cast or damaged.
			if(obj.getType() == 1)
			{
				cre = (Creature)obj;
				if(cre.isType(0) || cre.isType(8))
				{
					dist = this.pos.calcDistanceSqr(obj.getPosition());
			    	// Squared distance against 144: a creature 12 units away or more is untouched.
			    	if(dist < 12*12)
			    	{
			    		DirectEffect def = new DirectEffect();
			    		def.sourceId = id;
			    		def.type = 2;
			    		// Three hits of half the power-spell damage for summonLevel. For example,
			    		// 40 gives hits of 20, totalling 60 before the target applies its own
			    		// handling.
			    		def.amount = GameValues.getPowerSpellDMG(summonLevel)/2.0f;
						cre.takeDmg(def, false, false, false, this.pos);
						cre.takeDmg(def, false, false, false, this.pos);
						cre.takeDmg(def, false, false, false, this.pos);
						// Plays once per creature in range.
						gameEnv.playSound("fireball", this.pos);
			    	}
				}
			}
		}			
		// Runs after the blast, which relies on this creature's pos and id.
		super.unsummon();
	}
}
