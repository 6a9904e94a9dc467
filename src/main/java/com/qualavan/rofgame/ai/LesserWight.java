/*
 * Defines a level 14 wight mini-boss that is drawn smaller than normal and attacks with a wight
 * claw. It gets equal elemental resistances and carries no gold.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WightAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.WightClaw;

public class LesserWight extends BaseEnemy
{
	public LesserWight()
	{
		this.name = "LESSER WIGHT";
		this.level = 14;
		
		WightAnim.setDimensions(this);
		WightAnim.setAnim(this);
		
		setModel(WightAnim.MODEL, WightAnim.WIGHT_SKIN);
		
		// Lets its wander behaviour include idle pauses.
		wanderAIKU.hasIdlePhase = true; 
		
		isMiniBoss = true;		
		
		scaleCreature(0.8f);
	}
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(new WightClaw().create(level), null);
	}
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		// Fire, ice and lightning resistance are each set to the same value of 20.
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 20.0f);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 20.0f);
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, 20.0f);		
		// Set after basicInitializeStatus so that no gold value assigned there survives.
		status.gold = 0;
	}
	@Override
	protected void onDeath(Player player)
	{
	}
}
