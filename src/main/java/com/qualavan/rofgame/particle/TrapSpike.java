/*
 * Stationary trapspike model whose update only sums elapsed time into duration, turning inactive
 * on the first update after that sum passes 5000.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;

import java.util.ArrayList;

public class TrapSpike extends Basic3DParticle {
	int duration;
	int lifeSpan = 5000;

	public TrapSpike(WorldVector3D pos) {
		super(pos);
		modelName = "trapspike";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		if(duration > lifeSpan) {
			active = false;
		}
		return null;
	}

}
