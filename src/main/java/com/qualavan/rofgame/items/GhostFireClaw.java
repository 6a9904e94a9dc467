/*
 * Creature weapon set up like GhostClaw except that its first damage entry is type 2: half of
 * getCreWeapDMG(level), plus a third as type 12, aimed at range 5 with charge 800 and no stamina
 * cost.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class GhostFireClaw
extends
	BaseCreatureWeapon
{
	protected void init()
	{
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.range = 5;
		actionProps.chargeTime = 800;
		actionProps.staminaCost = 0;

		actionEffectProps.def1.type = 2;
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
