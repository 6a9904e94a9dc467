/*
 * Defines a small, fast-animating summoned shadowling on the GhostAnim model with the shade skin.
 * It is incorporeal and always reports itself as transparent, and a GhostClaw at summonLevel is
 * its only weapon. Its status starts from the standard summon values, and then its health and
 * resistances are changed.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.GhostClaw;

public class SummonedShade extends BaseSummoned 
{
	public SummonedShade()
	{
		name = "SHADOWLING";
		
		GhostAnim.setDimensions(this);
		
		setModel(GhostAnim.MODEL,GhostAnim.SHADE_SKIN);
		walkAnim = GhostAnim.walkAnim;
		runAnim = GhostAnim.runAnim;
		meleeAnim = GhostAnim.attackAnim;
		rangedAnim = GhostAnim.attackAnim;
		dyingAnim = GhostAnim.dieAnim;
		deadAnim = GhostAnim.deadAnim;
		
		// Multiplies whatever rate is already set, so 1.0 becomes 1.5.
		this.animRate *= 1.5f;
		scaleCreature(0.4f);	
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
		// Follows basicInitializeStatus, so it overrides maximum health with 60% of getCreHP for
		// the level; for example, 150 becomes 90.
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
