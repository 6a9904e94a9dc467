/*
 * Creature attack that is aimed, with range 5, charge 1000, stamina from getCreWeapStamina(level),
 * 80 percent of getCreWeapDMG(level) as damage type 13 and critical 5. GiantSlimeAttack subclasses
 * it but replaces init entirely.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class SlimeAttack
extends
	BaseCreatureWeapon
{

	protected void init()
	{
		actionProps.targetingType = ActionProps.AIMED;

		actionProps.staminaCost = GameValues.getCreWeapStamina( level );
		actionProps.range = 5;
		actionProps.chargeTime = 1000;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG( level ) * 0.8f;
		actionEffectProps.critical = 5;

		actionEffectProps.def1.type = 13;

		actionEffectProps.maxRange = actionProps.range;

		actionEffectProps.soundId = 6;

	}
}
