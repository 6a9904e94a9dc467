/*
 * Necromancy power spell that sets a 25 percent eotPct and its own damage type on BasePowerSpell's
 * defaults.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class DrainLifeSpell extends BasePowerSpell {

	@Override
	protected void setPowerSpellValues() {
		spellSphere = NECROMANCY_SPHERE;
		rank = 1; //Has ranks
		actionProps.modIcon1 = 'n' ;
		actionProps.modIcon2 = 'o' ;  
		actionEffectProps.eotPct = 25;
		actionEffectProps.def1.type = 12;
		actionEffectProps.soundId = 2;
		name = "DRAIN LIFE";
		desc = "STEALS YOUR OPONENTS LIFEFORCE.";
	}

	@Override
	public void generateSeekingEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, int targetId) {
		// A seeking call is routed to the aimed effect from pos along dir, so the result follows
		// pos and dir rather than targetId.
		super.generateAimedEffect(env, status, sourceId, pos, dir);
	}
	
}
