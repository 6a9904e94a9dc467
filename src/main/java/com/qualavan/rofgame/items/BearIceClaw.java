/*
 * Configures an aimed creature claw that splits its damage evenly across two typed entries, both
 * scaled by BearClaw's multiplier.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class BearIceClaw extends BaseCreatureWeapon {
	@Override
	protected void init() { 
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5;		
		actionProps.chargeTime = 800;
		actionEffectProps.def2Mult = 1;
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = 1;
		// With base damage 10, each half is 10 × 0.5 × 1.5 = 7.5, and the two sum to the 15 that
		// BearClaw puts in its single entry.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level) * 0.5F * BearClaw.BEAR_CLAW_MULT;
		actionEffectProps.def2.type = 3;
		actionEffectProps.def2.amount = GameValues.getCreWeapDMG(level) * 0.5F * BearClaw.BEAR_CLAW_MULT;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 6;
	}
	
}
