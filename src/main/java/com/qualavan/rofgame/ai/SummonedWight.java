/*
 * A summoned wight that reuses its run cycle for walking and one attack animation for both melee
 * and ranged, looks for targets within a radius of 100 and is shrunk to 0.8 scale. Its weapon and
 * its stats follow summonLevel. It ignores all incoming damage, and because unsummon is overridden
 * with an empty body, calling it does nothing.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WightAnim;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.items.SummonedWightClaw;

public class SummonedWight extends BaseSummoned{
	public SummonedWight() {
		name = "WIGHT";
		
		WightAnim.setDimensions(this);
		setModel(WightAnim.MODEL, WightAnim.WIGHT_SKIN);
		walkAnim = WightAnim.runAnim;
		runAnim = WightAnim.runAnim;
		meleeAnim = WightAnim.attackAnim;
		rangedAnim = WightAnim.attackAnim;
		dyingAnim = WightAnim.dieAnim;
		deadAnim = WightAnim.deadAnim;
		
		targetSearchRadius = 100f;
		scaleCreature( 0.80f);
		specialPlayerAlly = true;
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons( false, new SummonedWightClaw().create( summonLevel), null);
	}
	
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus( summonLevel);
	}

	// Immune to damage: always returns an empty effect
	@Override
	public DirectEffect takeDmg( DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg)
	{
		return new DirectEffect();
	}
	
	@Override
	public void unsummon()
	{
		
	}
}
