/*
 * Defines an incorporeal, always-transparent summoned ghost. GhostAnim supplies its dimensions,
 * model and animations, and a GhostClaw created at summonLevel is its only weapon. Its status
 * starts from the standard summon values, and then its health and resistances are changed.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GhostClaw;

public class SummonedGhost extends BaseSummoned {

	public SummonedGhost()
	{
		name = "GHOST";
		
		GhostAnim.setDimensions(this);
		
		setModel(GhostAnim.MODEL,GhostAnim.GHOST_SKIN);
		walkAnim = GhostAnim.walkAnim;
		runAnim = GhostAnim.runAnim;
		// Melee and ranged attacks both use the one attack animation.
		meleeAnim = GhostAnim.attackAnim;
		rangedAnim = GhostAnim.attackAnim;
		dyingAnim = GhostAnim.dieAnim;
		deadAnim = GhostAnim.deadAnim;
		
		scaleCreature(0.8f);	
		isIncorporeal = true;
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(false, new GhostClaw().create(summonLevel), null);
	}	

	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(summonLevel);
		// Placed after basicInitializeStatus so it overrides the maximum health with 60% of
		// getCreHP for the level: for example, 200 becomes 120.
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level)*0.6f);
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.DRAIN_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 10);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -10);
		status.isWaterBreathing = true;
		status.isAirBreathing = true;
	}
	
	@Override 
	public boolean isTransparent()
	{
		return true;
	}
}
