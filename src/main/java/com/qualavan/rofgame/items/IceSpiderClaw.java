/*
 * Creature weapon with the same split damage, stamina, range and charge as IceAnimalClaw but sound
 * 5, plus a 35 percent chance to apply a one-cycle, 30000-duration debuff on ICE_RESIST that is
 * flagged as poison.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

public class IceSpiderClaw
extends
	BaseCreatureWeapon
{
	protected void init()
	{
		actionProps.targetingType = ActionProps.AIMED;

		actionProps.staminaCost = GameValues.getCreWeapStamina( level );
		actionProps.range = 5;
		actionProps.chargeTime = 800;

		actionEffectProps.critical = 5;

		actionEffectProps.def1.type = 1;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG( level ) * 0.5f;

		actionEffectProps.def2.type = 3;
		actionEffectProps.def2.amount = GameValues.getCreWeapDMG( level ) * 0.5f;

		actionEffectProps.def2Mult = 1;
		actionEffectProps.maxRange = actionProps.range;

		actionEffectProps.soundId = 5;

		actionEffectProps.eotPct = 35;
		// The effect object is created fresh here and every eot field below writes into it, so
		// this line must stay ahead of them.
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.isPoison = true;
		actionEffectProps.eot.effectAmnt = -50; // subtract something from ice resist.
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 30000;
		// Paired with the attributeType below; SpiderClaw instead uses POISONED and leaves
		// attributeType unset.
		actionEffectProps.eot.eotType = EffectOverTime.DEBUF;
		actionEffectProps.eot.attributeType = AttributeEnum.ICE_RESIST;
		actionEffectProps.eot.source = EffectOverTime.ATTACK_SOURCE;

	}





}
