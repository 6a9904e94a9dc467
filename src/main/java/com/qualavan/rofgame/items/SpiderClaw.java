/*
 * Creature weapon whose init() sets an aimed, range-5, 800-charge attack dealing 75 percent of
 * getCreWeapDMG(level) as damage type 1, and attaches an EffectOverTime flagged as poison.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

public class SpiderClaw
extends
	BaseCreatureWeapon
{

	/**
	 * A 20 percent chance to poison for 5 cycles of 6000 each, with the per-cycle amount scaled by
	 * level through getCrePoisonDMG.
	 */
	protected void init()
	{
		actionProps.targetingType = ActionProps.AIMED;

		actionProps.staminaCost = GameValues.getCreWeapStamina( level );
		actionProps.range = 5;
		actionProps.chargeTime = 800;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG( level ) * 0.75f;
		actionEffectProps.critical = 5;

		actionEffectProps.def1.type = 1;

		actionEffectProps.maxRange = actionProps.range;

		actionEffectProps.soundId = 5;

		actionEffectProps.eotPct = 20;
		// Each init call creates a new EffectOverTime, and every eot field below writes into it,
		// so it must be created first.
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.isPoison = true;
		actionEffectProps.eot.effectAmnt = GameValues.getCrePoisonDMG( level );
		actionEffectProps.eot.cycles = 5;
		actionEffectProps.eot.duration = 6000;
		// POISONED with no attributeType, unlike IceSpiderClaw's DEBUF on ICE_RESIST.
		actionEffectProps.eot.eotType = EffectOverTime.POISONED;
		actionEffectProps.eot.source = EffectOverTime.ATTACK_SOURCE;

	}
}
