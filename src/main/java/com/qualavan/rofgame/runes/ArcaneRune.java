/*
 * Rune tablet that, when used on oneself, adds one timed buff of 5 spell skill points to the
 * user's status.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class ArcaneRune extends BaseRuneTablet {
	@Override
	protected void init() {
		name = "ARCANE RUNE";
		desc = "INCREASES YOUR SPELLS SKILL BY 5 FOR 30y.";
		actionProps.modIcon1 = 'g';
		actionProps.modIcon2 = ' ';
	}

	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, Entity self) {

		EffectOverTime eot1 = new EffectOverTime();
		eot1.eotType = EffectOverTime.BUF;
		eot1.source = EffectOverTime.SPELL_SOURCE;
		eot1.attributeType = AttributeEnum.SPL_SKILL_PTS;
		eot1.cycles = 1;
		// 30 * 1000 gives 30000, which matches the 30 in the description scaled by 1000. The
		// effect runs as a single cycle.
		eot1.duration = 30 * 1000;
		eot1.effectAmnt = 5;
		status.addEOT(eot1);
	}
}
