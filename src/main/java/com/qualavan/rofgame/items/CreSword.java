/*
 * Configures an aimed creature sword that deals the unscaled level-based creature weapon damage as
 * one damage entry, with its range of 5 copied into the effect's maximum range.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class CreSword extends BaseCreatureWeapon {
	
	@Override
	protected void init() { 
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5;		
		actionProps.chargeTime = 800;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = 1;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 3;
	}
	
}
