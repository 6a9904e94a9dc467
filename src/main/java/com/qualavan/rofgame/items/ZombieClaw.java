/*
 * Configures a weak aimed melee claw with 0.4 of the level's creature weapon damage and a
 * level-scaled stamina cost. The eot settings below add a poison effect over time.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

public class ZombieClaw extends BaseCreatureWeapon{
	protected void init(){
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 5;
		actionProps.chargeTime = 800;
		
		// ZombieBigClaw multiplies this value after calling init, so changing it also changes the
		// bigger claw.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level) * 0.4f;
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = 1;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 6;
		
		// Poison on every hit, five cycles of 1000 each at a fifth of poison damage.
		actionEffectProps.eotPct = 100;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.effectAmnt = GameValues.getCrePoisonDMG(level) / 5;
		actionEffectProps.eot.cycles = 5;
		actionEffectProps.eot.duration = 1000;
		actionEffectProps.eot.eotType = EffectOverTime.POISONED;
		actionEffectProps.eot.source = EffectOverTime.ATTACK_SOURCE;
	}
}
