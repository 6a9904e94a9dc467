/*
 * Sets up a level 8 transparent slime enemy at double scale that can enter water up to depth 3 and
 * keeps wandering without lurking or idling.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.CreSword;

public class Amoeba extends BaseEnemy
{
	public Amoeba()
	{
		name = "QUIESCENT AMOEBA";
		level = 8;
		
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		setModel(SlimeAnim.MODEL, SlimeAnim.AMOEBA_SKIN);
		
		scaleCreature(2.0f, false);
		
		maxWaterDepth = 3;
		
		// never lurk
		hasLurkPhase = false;
		// Makes the wander AI pick a new spot as soon as it arrives instead of idling.
		wanderAIKU.hasIdlePhase = false;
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
		
		status.isWaterBreathing = true;
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, -20);
	}
	
	/**
	 * Overridden without calling super, so the base death handling never runs for this creature.
	 */
	@Override
	protected void onDeath(Player player)
	{
		// nothing happens on death
	}
	
	@Override
	public boolean isTransparent()
	{
		return true;
	}
}
