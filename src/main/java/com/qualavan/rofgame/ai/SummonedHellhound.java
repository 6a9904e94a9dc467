/*
 * Defines a summoned hellhound that uses BearAnim dimensions but the WolfAnim model and
 * animations, armed with a FireAnimalClaw at summonLevel. On top of the inherited update, it
 * spawns a HoundFire particle at its position from time to time, paced by the two timer fields.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.FireAnimalClaw;
import com.qualavan.rofgame.particle.HoundFire;

public class SummonedHellhound extends BaseSummoned 
{
	/**
	 * Sum of timeElapsed since the last particle spawned; sparkleTBE is the value it must exceed.
	 */
	protected int sparkleTimer = 0;
	protected int sparkleTBE = 250;

	public SummonedHellhound()
	{
		name = "HELLHOUND";
		
		BearAnim.setDimensions(this);
		setModel(WolfAnim.MODEL,WolfAnim.ZOMBIE_SKIN);
		walkAnim = WolfAnim.walkAnim;
		runAnim = WolfAnim.runAnim;
		meleeAnim = WolfAnim.attackAnim;
		rangedAnim = WolfAnim.attackAnim;
		dyingAnim = WolfAnim.dieAnim;
		deadAnim = WolfAnim.deadAnim;
		scaleCreature(1.5f);
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(false, new FireAnimalClaw().create(summonLevel), null);
	}	

	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(summonLevel);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 20);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, -50);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 100);			
	}
	
	@Override
	public void update(long timeElapsed,WorldVector3D observer)
	{
		super.update(timeElapsed, observer);
		this.sparkleTimer += timeElapsed;
		// Strictly greater, and the reset to 0 drops any overshoot. With 100 per update the timer
		// reads 100, 200 and then 300, so a particle spawns on every third update.
		if(sparkleTimer>this.sparkleTBE)
		{
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(this.pos);
			// The particle gets a fresh position set to pos and the unit vector (0,0,1).
			HoundFire sparkle = new HoundFire(sparklePos,new Vector3D(0.0f,0.0f,1.0f));
			gameEnv.addParticle(sparkle);
			sparkleTimer = 0;	
		}
	}
}
