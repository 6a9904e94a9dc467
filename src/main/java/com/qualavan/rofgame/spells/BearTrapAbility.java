/*
 * Places a trap object on the ground at the caster's position after deactivating the existing
 * trap-type creatures, then plays the ability's sound. It costs no mana, has a 45 second cooldown
 * and always reports rank 1.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.special.BearTrapObject;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class BearTrapAbility extends BaseAbility {

	@Override
	protected void init() { 
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = 22;
		actionProps.modIcon1 = 'Ý' ;
		actionProps.modIcon2 = 'r' ;
		actionProps.chargeTime = 0;
		actionProps.coolDownTime = 45000;
		actionProps.manaCost = 0.0f;
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.soundId = 9;
		
		name = "BEAR TRAP";
		desc = "SETS A BEAR TRAP WHICH WILL SLOW AN ENEMY AND DO SOME DAMAGE.";
		
		
	}	
	
	@Override
	public  void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir,Entity self) {
		WorldVector3D trapPos = new WorldVector3D();
		trapPos.setTo(pos);
		// Keeps the caster's horizontal position but takes the terrain height there, so the trap
		// rests on the ground.
		trapPos.h = env.getTerrainHeight(pos.wux, pos.wuy);
	
		// Only one bear trap at a time: deactivate any existing ones
		int objCount = env.getObjectCount();
		for (int i=0;i<objCount;i++) {
			ActionObject obj = env.getObject(i);
			// The scan covers every object in the environment, not only ones from this caster, and
			// the Creature cast is done only after getType() returns 1.
			if (obj.getType() == 1 ){
				Creature cre = (Creature)obj;
				if (cre.isType(6)) {
					cre.deactivate();
				}
			}
		}
		
		// Added only after the scan, so the new trap is never among those deactivated.
		BearTrapObject trap = new BearTrapObject();
		trap.create(trapPos, env, status.level);
		env.addObject(trap);
		env.playSound(actionEffectProps.getSoundName(), pos);
	}			
	
	@Override
	public int getAbilityRank(EntityStatus status) {
		return 1;
	}	
	
}
