/*
 * Sets up a creature weapon as an aimed action with range 5 and charge time 800. Stamina cost and
 * damage scale with level through GameValues, and the effect's max range matches the action range.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class AnimalClaw extends BaseCreatureWeapon {

	
	@Override
	protected void init() {
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5f;
		actionProps.chargeTime = 800;
		
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.critical = 5f; 
		actionEffectProps.def1.type = 1;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 6;
		
	}

	
}
