/*
 * Creature weapon configured in init(): an aimed attack at range 5 with charge 800 and no stamina
 * cost, dealing 35 percent of getCreWeapDMG(level) as damage type 1 with critical 0.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class GruntClub
extends
	BaseCreatureWeapon
{
	protected void init()
	{
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.range = 5;
		actionProps.chargeTime = 800;
		actionProps.staminaCost = 0;
		actionEffectProps.def1.type = 1;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG( level ) * 0.35f;
		actionEffectProps.critical = 0;
		actionEffectProps.maxRange = actionProps.range;

		actionEffectProps.soundId = 3;

	}
}
