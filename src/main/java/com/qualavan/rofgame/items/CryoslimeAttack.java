/*
 * Configures an aimed slime attack whose stamina cost is fixed at 10 rather than based on level,
 * with one damage entry of type 3 set to the creature weapon damage.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class CryoslimeAttack extends SlimeAttack {
	@Override
	protected void init() { 
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = 10;
		actionProps.range = 5;		
		actionProps.chargeTime = 800;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = 3;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 6;
	}

}
