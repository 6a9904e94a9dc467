/*
 * Lightning-style pressure-plate trap: explode scatters 20 upward LitBurst particles, then deals
 * one hit of type 4 worth four times the creature weapon damage to the environment's player and
 * plays the lightning sound.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.LitBurst;

public class DungeonLitTrap extends DungeonTrap {

	public void explode(long timeElapsed) {
		for (int i=0; i<20; i++) {
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(pos);
			sparklePos.wux += (4000.0 - Math.random()*8000.0);
			sparklePos.wuy += (4000.0 - Math.random()*8000.0);
			sparklePos.h += (0.1f - Math.random()*0.5);
			Vector3D upDir = new Vector3D(0f,0f,1f);
			LitBurst sparkle = new LitBurst(sparklePos, upDir);
			gameEnv.addParticle(sparkle);
		}
		DirectEffect def = new DirectEffect();
		def.sourceId = id;
		def.type = 4;
		def.amount = 4f*GameValues.getCreWeapDMG(level);//base the damage upon 'attack' stat
		gameEnv.getPlayer().takeDmg(def, false, false, false, pos);
		gameEnv.playSound("lightning", pos);
	}
	
	
}
