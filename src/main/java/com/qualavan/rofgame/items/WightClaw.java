/*
 * Defines an aimed close-range claw with a fixed stamina cost of 10 rather than a level-scaled
 * one, and full creature weapon damage. It can add a DISEASE effect over time that runs 100 cycles
 * at a fifth of the level's creature poison damage.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

public class WightClaw extends BaseCreatureWeapon{
	protected void init(){
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = 10;
		actionProps.range = 5;
		actionProps.chargeTime = 800;
		
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = 1;
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 5;
		
		actionEffectProps.eotPct = 25;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.effectAmnt = GameValues.getCrePoisonDMG(level) * 0.2f;
		actionEffectProps.eot.cycles = 100;
		actionEffectProps.eot.duration = 5000;
		actionEffectProps.eot.eotType = EffectOverTime.DISEASE;
	}
}
