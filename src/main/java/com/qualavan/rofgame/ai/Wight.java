/*
 * A level-16 hostile wight using the wight model and animations, shrunk to 0.8 scale, with an idle
 * phase while wandering and a claw scaled to its level.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WightAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.WightClaw;

public class Wight extends BaseEnemy{
	public Wight(){
		name = "WIGHT";
		level = 16;
		
		WightAnim.setDimensions(this);
		WightAnim.setAnim(this);
		setModel(WightAnim.MODEL, WightAnim.WIGHT_SKIN);
		
		wanderAIKU.hasIdlePhase = true;
		scaleCreature(0.80f);
	}
	
	@Override
	protected void createWeapons() {
		basicCreateWeapons( new WightClaw().create( level), null);
	}
	
	@Override
	protected void initializeStatus() {
		basicInitializeStatus( level);
		// These run after basicInitializeStatus, so the equal 20-point fire, ice and lightning
		// resistances and the zero gold replace whatever it set.
		status.setBaseAttrib( AttributeEnum.FIRE_RESIST, 20f);
		status.setBaseAttrib( AttributeEnum.ICE_RESIST, 20f);
		status.setBaseAttrib( AttributeEnum.LIT_RESIST, 20f);
		status.gold = 0;
	}
	
	/**
	 * The empty body overrides the inherited death handling, so nothing runs for the player when
	 * this creature dies.
	 */
	@Override
	protected void onDeath( Player player)
	{
		
	}
	
}
