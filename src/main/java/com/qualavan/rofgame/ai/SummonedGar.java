/*
 * Defines a summoned fish named GIANT GAR. It uses FishAnim visuals and a FishBite created at
 * summonLevel, and can go down to a water depth of 100.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.items.FishBite;

public class SummonedGar extends BaseSummoned 
{
	public SummonedGar()
	{
		name = "GIANT GAR";
		
		FishAnim.setDimensions(this);
		FishAnim.setAnim(this);
		
		setModel(FishAnim.MODEL,FishAnim.TROUT_SKIN);
		scaleCreature(1.0f);
		
		maxWaterDepth = 100f;
		wanderAIKU.hasIdlePhase = false;
		combatAIKU.noFreeze = true;
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(false, new FishBite().create(summonLevel), null);
	}	

	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(summonLevel);			
		// Runs after basicInitializeStatus, so these flags replace whatever breathing it left: the
		// gar breathes only water.
		status.isWaterBreathing = true;
		status.isAirBreathing = false;
	}
}
