/*
 * Rune tablet whose self effect adds a timed defense buff sized at one fifth of the user's defense
 * rating.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class ArmorRune extends BaseRuneTablet {
	@Override
	protected void init() {
		name = "ARMOR RUNE";
		desc = "INCREASES YOUR DEFENSE RATING BY 20% FOR 30y.";
		actionProps.modIcon1 = 'f';
		actionProps.modIcon2 = ' ';
	}

	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, Entity self) {

		EffectOverTime eot1 = new EffectOverTime();
		eot1.eotType = EffectOverTime.BUF;
		eot1.source = EffectOverTime.SPELL_SOURCE;
		eot1.attributeType = AttributeEnum.DEFENSE_RATING;
		eot1.cycles = 1;
		eot1.duration = 30 * 1000;
		// The amount is computed from the rating at the moment of use. A rating of 50 yields an
		// effect amount of 10.
		eot1.effectAmnt = status.getAttrib(AttributeEnum.DEFENSE_RATING) * 0.2f;
		status.addEOT(eot1);
	}
}
