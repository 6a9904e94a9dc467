/*
 * A short-lived billboard particle that drifts in a fixed direction at half the speed of
 * WightBurst and switches itself off once its accumulated time passes 1000.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.particle.BillboardParticle;

import java.util.ArrayList;

class WightChargeUp extends BillboardParticle {
	int duration;
	/**
	 * These are static, so changing either value affects every charge-up particle at once.
	 */
	static int lifeSpan = 1000;
	static float speed = 0.002f;
	Vector3D dir = new Vector3D();
	
	public WightChargeUp( WorldVector3D initPos, Vector3D initDir) {
		pos.setTo( initPos);
		dir.setTo( initDir);
		
		drawDist = 100f;
		h = 0.2f;
		w = 0.2f;
		texture = "radioactive.png";
	}

	@Override
	public ArrayList<Particle> update( long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		// With a unit direction, the particle travels 0.002 * 1000 = 2 units before it stops.
		// Horizontal steps are converted through World.ftoi, and height is kept as a float.
		pos.wux += World.ftoi( speed*timeElapsed*dir.x);
		pos.wuy += World.ftoi( speed*timeElapsed*dir.y);
		pos.h += speed*timeElapsed*dir.z;
		
		if( duration > lifeSpan)
			active = false;
		
		return null;
	}
	
}
