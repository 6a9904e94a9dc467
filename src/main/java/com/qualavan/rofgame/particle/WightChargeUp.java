/*
 * Package-private sparkle billboard that moves along its direction at a shared static speed and
 * turns inactive after the shared static lifeSpan of 1000 units.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

class WightChargeUp extends BillboardParticle {
	int duration;
	/**
	 * lifeSpan and speed are static so that WightChargeUpEmitter can read them and place each
	 * particle one lifetime's travel from its target.
	 */
	static int lifeSpan = 1000;
	static float speed = 0.002f;

	Vector3D dir = new Vector3D();

	public WightChargeUp(WorldVector3D initPos, Vector3D initDir) {
		super();
		this.pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100.0f;
		h = 0.25f;
		w = 0.25f;
		texture = "sparkle.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;
		
		if(duration > lifeSpan) {
			active = false;
		}
		
		return null;
	}


	
}
