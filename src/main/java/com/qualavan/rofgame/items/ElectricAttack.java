/*
 * Configures an aimed creature attack with one entry of level-based creature weapon damage and a
 * charge time of 2000, against the 800 that every other creature weapon here uses.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class ElectricAttack extends BaseCreatureWeapon {
	@Override
	protected void init() { 
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5;		
		actionProps.chargeTime = 2000;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.critical = 5;
		// Damage type 4.
		actionEffectProps.def1.type = 4;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 6;
	}
}
