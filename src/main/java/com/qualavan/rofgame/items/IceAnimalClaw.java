/*
 * Creature weapon that splits getCreWeapDMG(level) evenly between damage type 1 and type 3, with
 * def2Mult 1, stamina from getCreWeapStamina(level), an aimed range-5, 800-charge attack and
 * critical 5.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class IceAnimalClaw
extends
	BaseCreatureWeapon
{
	protected void init()
	{
		actionProps.targetingType = ActionProps.AIMED;

		actionProps.staminaCost = GameValues.getCreWeapStamina( level );
		actionProps.range = 5;
		actionProps.chargeTime = 800;

		actionEffectProps.def2Mult = 1;
		actionEffectProps.critical = 5;

		actionEffectProps.def1.type = 1;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG( level ) * 0.5f;

		actionEffectProps.def2.type = 3;
		actionEffectProps.def2.amount = GameValues.getCreWeapDMG( level ) * 0.5f;

		actionEffectProps.maxRange = actionProps.range;

		actionEffectProps.soundId = 6;

	}

}
