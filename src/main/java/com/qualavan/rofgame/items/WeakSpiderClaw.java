/*
 * Sets up a short-reach aimed creature claw whose hit damage and stamina cost scale with level
 * through GameValues. It can also attach a five-cycle poison effect over time at half the level's
 * creature poison damage.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

public class WeakSpiderClaw extends BaseCreatureWeapon{
	protected void init(){
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5;
		actionProps.chargeTime = 800;
		
		// Three quarters of the level's creature weapon damage.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level) * 0.75f;
		actionEffectProps.critical = 2;
		actionEffectProps.def1.type = 1;
		// Copies range, so range has to be assigned before this line.
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 5;
		
		actionEffectProps.eotPct = 20;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.isPoison = true;
		actionEffectProps.eot.effectAmnt = GameValues.getCrePoisonDMG(level) / 2;
		actionEffectProps.eot.cycles = 5;
		actionEffectProps.eot.duration = 6000;
		actionEffectProps.eot.eotType = EffectOverTime.POISONED;
		actionEffectProps.eot.source = EffectOverTime.ATTACK_SOURCE;
	}
}
