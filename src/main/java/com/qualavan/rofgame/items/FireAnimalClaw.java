/*
 * Configures an aimed creature claw that splits the level-based damage evenly between two entries
 * of types 1 and 2, without BearClaw's multiplier.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class FireAnimalClaw extends BaseCreatureWeapon {
	@Override
	protected void init() { 
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5;		
		actionProps.chargeTime = 800;
		actionEffectProps.def2Mult = 1;
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = 1;
		// With base damage 8, each entry gets 4, so the pair adds up to the unsplit base of 8.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level) * 0.5F;
		actionEffectProps.def2.type = 2;
		actionEffectProps.def2.amount = GameValues.getCreWeapDMG(level) * 0.5F;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 6;
	}

}
