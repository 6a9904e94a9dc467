/*
 * Spike pressure-plate trap: explode scatters 30 TrapSpike particles, deals one hit of type 1
 * equal to the creature weapon damage, then poisons the player for 5 cycles over 1000 with an
 * amount of a third of the level's poison damage.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.particle.TrapSpike;

public class DungeonSpikeTrap extends DungeonTrap {

	public void explode(long timeElapsed) {
		for (int i=0; i<30; i++) {
			WorldVector3D particlePos = new WorldVector3D();
			particlePos.setTo(pos);
			particlePos.wux += (4000.0 - Math.random()*8000.0);
			particlePos.wuy += (4000.0 - Math.random()*8000.0);
			particlePos.h += (0.1f - Math.random()*0.5);
			TrapSpike particle = new TrapSpike(particlePos);
			gameEnv.addParticle(particle);
		}
		DirectEffect def = new DirectEffect();
		def.sourceId = id;
		def.type = 1;
		def.amount = 1f*GameValues.getCreWeapDMG(level);
		gameEnv.getPlayer().takeDmg(def, false, false, false, pos);
		EffectOverTime eot = new EffectOverTime();
		eot.cycles = 5;
		eot.eotType = EffectOverTime.POISONED;
		eot.duration = 1000;
		eot.source = EffectOverTime.ATTACK_SOURCE;
		// A level poison damage of 30 gives an effectAmnt of 10.
		eot.effectAmnt = GameValues.getCrePoisonDMG(level) / 3.0f;
		gameEnv.getPlayer().addEOT(eot);
		gameEnv.playSound("sword", pos);
	}
	
}
