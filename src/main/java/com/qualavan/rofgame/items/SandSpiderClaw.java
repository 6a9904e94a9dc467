/*
 * Creature weapon with an aimed attack at range 5 and charge 800, stamina from
 * getCreWeapStamina(level), the full getCreWeapDMG(level) as damage type 1 and critical 5, and no
 * effect over time, unlike SpiderClaw.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class SandSpiderClaw
extends
	BaseCreatureWeapon
{

	protected void init()
	{
		actionProps.targetingType = ActionProps.AIMED;

		actionProps.staminaCost = GameValues.getCreWeapStamina( level );
		actionProps.range = 5;
		actionProps.chargeTime = 800;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG( level );
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = 1;

		actionEffectProps.maxRange = actionProps.range;

		actionEffectProps.soundId = 5;

	}
}
