/*
 * Sets up an aimed creature claw attack whose single damage entry is the level's creature weapon
 * damage times a shared multiplier.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class BearClaw extends BaseCreatureWeapon {
	
	/**
	 * BearIceClaw also reads this, so changing it rescales both claws.
	 */
	public static float BEAR_CLAW_MULT = 1.5F;
	
	@Override
	protected void init() { 
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5;		
		actionProps.chargeTime = 800;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level) * BEAR_CLAW_MULT;
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = 1;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 6;
	}
	
}
