/*
 * Configures an aimed creature sword whose level-based damage is halved across two typed entries,
 * with no extra multiplier.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class CreIceSword extends BaseCreatureWeapon {
	
	@Override
	protected void init() { 
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5;		
		actionProps.chargeTime = 800;
		// With base damage 12, each entry gets 6, a total of 12, the same as CreSword's single
		// entry.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level) / 2.0F;
		actionEffectProps.def1.type = 1;
		actionEffectProps.def2Mult = 1;
		actionEffectProps.def2.amount = GameValues.getCreWeapDMG(level) / 2.0F;
		actionEffectProps.def2.type = 3;
		actionEffectProps.critical = 5;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 3;
	}
	
}
