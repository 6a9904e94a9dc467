/*
 * Poison billboard that travels straight along the given direction at 0.002 per time unit and
 * turns inactive once more than 1500 units of updates have accumulated.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class PoisonBurst extends BillboardParticle {
	int duration;
	int lifeSpan = 1500;


	Vector3D dir = new Vector3D();

	public PoisonBurst(WorldVector3D initPos, Vector3D initDir) {
		super();
		this.pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100.0f;
		h = 1.0f;
		w = 1.0f;
		texture = "poison.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		float speed = 0.002f;
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;
		
		// The check is strict, so at exactly 1500 it stays active and is only switched off on the
		// next update past that.
		if(duration > lifeSpan) {
			active = false;
		}
		
		return null;
	}


	
}
