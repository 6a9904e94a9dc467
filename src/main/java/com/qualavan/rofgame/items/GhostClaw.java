/*
 * Creature weapon whose init() fills the inherited action settings: an aimed, range-5, 800-charge
 * attack at no stamina cost, with half of getCreWeapDMG(level) as damage type 3 and a third as
 * type 12, critical 10 and eotPct 50.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class GhostClaw
extends
	BaseCreatureWeapon
{
	protected void init()
	{
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.range = 5;
		actionProps.chargeTime = 800;
		actionProps.staminaCost = 0;

		actionEffectProps.def1.type = 3;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG( level ) / 2;

		actionEffectProps.def2Mult = 1;
		actionEffectProps.def2.type = 12;
		actionEffectProps.def2.amount = GameValues.getCreWeapDMG( level ) / 3;

		actionEffectProps.critical = 10;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.eotPct = 50;

		actionEffectProps.soundId = 5;

	}
}
