/*
 * Configures a long-range aimed creature attack that, unlike the melee claws, spawns a seeking
 * projectile effect. The projectile carries half the level's creature weapon damage and a
 * single-cycle debuff on the target's MOVE_MOD attribute.
 */
package com.qualavan.rofgame.items;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.WebBallEffect;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;

public class WebBall extends BaseCreatureWeapon{
	protected void init(){
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.staminaCost = GameValues.getCreWeapStamina(level);
		actionProps.range = 25;
		actionProps.chargeTime = 800;
		
		actionEffectProps.speedFactor = 1;
		actionEffectProps.seeking = true;
		actionEffectProps.def2Mult = 1;
		actionEffectProps.critical = 5;
		actionEffectProps.def1.type = 1;
		// Half of the level's creature weapon damage, lower than the claws' multipliers.
		actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level) * 0.5f;
		
		actionEffectProps.eotPct = 100;
		actionEffectProps.eot = new EffectOverTime();
		// slows movement of the target
		actionEffectProps.eot.effectAmnt = -75f;
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 5000;
		actionEffectProps.eot.eotType = EffectOverTime.DEBUF;
		actionEffectProps.eot.attributeType = AttributeEnum.MOVE_MOD;
		actionEffectProps.eot.source = EffectOverTime.ATTACK_SOURCE;
		
		// Set after range so the effect's reach matches the 25 that the action allows.
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = 5;
	}
	
	/**
	 * Builds a WebBallEffect from the source id, start position, aim direction and this weapon's
	 * actionEffectProps, then adds it to the environment instead of resolving the hit directly.
	 */
	@Override
	public void generateAimedEffect(GameEnvironment env, EntityStatus status, int sourceId,
			WorldVector3D pos, Vector3D dir) {
		env.addObject(new WebBallEffect().create(sourceId, pos, dir, actionEffectProps));
	}
}
