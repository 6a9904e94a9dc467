/*
 * Ice pressure-plate trap: explode adds 20 SnowBurst particles near the plate and 20 IceTrapSpike
 * particles set lower, then deals one hit of type 3 worth four times the creature weapon damage to
 * the environment's player and plays the coldwind sound.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.IceTrapSpike;
import com.qualavan.rofgame.particle.SnowBurst;

public class DungeonIceTrap extends DungeonTrap {

	
	public void explode(long timeElapsed) {
		for (int i=0; i<20; i++) {
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(pos);
			sparklePos.wux += (4000.0 - Math.random()*8000.0);
			sparklePos.wuy += (4000.0 - Math.random()*8000.0);
			sparklePos.h += (0.1f - Math.random()*0.5);
			SnowBurst sparkle = new SnowBurst(sparklePos, new Vector3D(0f,0f,1f));
			gameEnv.addParticle(sparkle);
		}
		for (int i=0; i<20; i++) {
			WorldVector3D sparklePos = new WorldVector3D();
			sparklePos.setTo(pos);
			sparklePos.wux += (4000.0 - Math.random()*8000.0);
			sparklePos.wuy += (4000.0 - Math.random()*8000.0);
			// The extra -3 puts spikes between 3.4 and 2.9 units below the plate height, unlike
			// the bursts, which sit between 0.4 below and 0.1 above it.
			sparklePos.h += (0.1f - Math.random()*0.5 - 3);
			IceTrapSpike sparkle = new IceTrapSpike(sparklePos);
			gameEnv.addParticle(sparkle);
		}
		DirectEffect def = new DirectEffect();
		def.sourceId = id;
		def.type = 3;
		def.amount = 4f*GameValues.getCreWeapDMG(level);//base the damage upon 'attack' stat
		gameEnv.getPlayer().takeDmg(def, false, false, false, pos);
		gameEnv.playSound("coldwind", pos);
	}
}
