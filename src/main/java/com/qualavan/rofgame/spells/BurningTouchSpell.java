/*
 * A fire touch spell built on BasePowerSpell that refuses to fire while the caster is underwater.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class BurningTouchSpell extends BasePowerSpell {
	
	@Override
	protected void setPowerSpellValues() {
		spellSphere = SORCERY_SPHERE;
		actionProps.modIcon1 = 'j' ;
		actionEffectProps.def1.type = 2;
		actionEffectProps.soundId = 1;
		name = "BURNING TOUCH";
		desc = "TOUCH TO INCINERATE AN ENEMY.";
	}
	
	@Override
	public void generateAimedEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir) {
		// Underwater casts produce no effect; only a caster whose object type is 0 is cast to
		// Player and told why, and any other caster gets no message.
		if (status.isUnderWater) {
			ActionObject obj = env.getObjectById(sourceId);
			if (obj.getType() == 0) {
				Player player = (Player)obj;
				player.addMessage("DOES NOT WORK UNDERWATER");
			}
		} else {
			super.generateAimedEffect(env, status, sourceId, pos, dir);
		}
	}

}
