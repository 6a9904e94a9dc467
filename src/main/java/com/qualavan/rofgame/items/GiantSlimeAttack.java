/*
 * Replaces SlimeAttack's init without calling it, so none of the parent's values carry over: the
 * full getCreWeapDMG(level) as damage type 1, range 12, charge 1000, a fixed stamina cost of 10
 * and critical 5.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class GiantSlimeAttack extends SlimeAttack {


	protected void init()
	{
		actionProps.targetingType = ActionProps.AIMED;

		actionProps.staminaCost = 10;
		actionProps.range = 12;
		actionProps.chargeTime = 1000;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG( level );
		actionEffectProps.critical = 5;

		actionEffectProps.def1.type = 1;

		actionEffectProps.maxRange = actionProps.range;

		actionEffectProps.soundId = 6;

	}
}
