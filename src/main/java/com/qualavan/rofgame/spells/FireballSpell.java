/*
 * Ranged fire bolt spell: BaseRangeSpell drives the cast, while this class supplies a fresh
 * FireballEffect per getEffect call, its damage type, sound and text, and blocks casting
 * underwater.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.FireballEffect;
import com.qualavan.rofgame.effects.RangedEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class FireballSpell extends BaseRangeSpell {

	@Override
	protected RangedEffect getEffect(){
		return new FireballEffect();
	}
	
	@Override
	protected void setRangedSpellValues(){ 
		spellSphere = SORCERY_SPHERE;
		actionProps.modIcon1 = 'j' ;
		actionEffectProps.def1.type = 2;
		actionEffectProps.soundId = 1;
		name = "FIRE BOLT";
		desc = "SHOOT A BOLT OF FIRE AT AN ENEMY.";
	}	
	
	
	@Override
	public void generateSeekingEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, int targetId) {
		// Underwater the bolt is not launched; only a caster whose object type is 0 is cast to
		// Player and told why, and any other caster gets no message.
		if (status.isUnderWater) {
			ActionObject obj = env.getObjectById(sourceId);
			if (obj.getType() == 0) {
				Player player = (Player)obj;
				player.addMessage("DOES NOT WORK UNDERWATER");
			}
		} else {
			super.generateSeekingEffect(env, status, sourceId, pos, dir, targetId);
		}
	}		

}
