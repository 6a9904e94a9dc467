/*
 * Sets up a sorcery touch spell through BasePowerSpell. When the caster's status is under water, a
 * cast first hurts the caster with a tenth of the spell's damage and then runs the normal aimed
 * effect.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class ShockingTouchSpell extends BasePowerSpell {

	@Override
	protected void setPowerSpellValues() {
		spellSphere = SORCERY_SPHERE;
		
		actionProps.modIcon1 = 'l';
		actionEffectProps.def1.type = 4;
		actionEffectProps.soundId = 7;
		name = "SHOCKING TOUCH";
		desc = "TOUCH ENEMY TO DELIVER A POWERFUL SHOCK.";
	}

	@Override
	public void generateAimedEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir) {
		// casting under water shocks the player for a tenth of the damage
		if (status.isUnderWater) {
			ActionObject obj = env.getObjectById(sourceId);
			// Only a source of type 0 is hurt, since it is cast to Player; casters of any other
			// type skip the self-shock.
			if (obj.getType() == 0) {
				DirectEffect def = new DirectEffect();
				// The damage is scaled on a new DirectEffect filled from def1, so def1.amount
				// keeps its value. For example, 40 damage hurts the caster for 4.
				def.setTo(actionEffectProps.def1);
				def.amount *= 0.1f;
				
				((Player) obj).takeDmg(def, false, false, false, obj.getPosition());
			}
		}
		
		// The normal cast runs in every case, so the self-shock comes on top of it, not in its
		// place.
		super.generateAimedEffect(env, status, sourceId, pos, dir);
	}
}
