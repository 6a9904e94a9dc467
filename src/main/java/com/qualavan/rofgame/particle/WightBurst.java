/*
 * Package-private fire billboard, 1.5 across, spawned by WightExplodeEmitter, that flies along its
 * direction at 0.004 per time unit and turns inactive after more than 4000 units.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

class WightBurst extends BillboardParticle {
	int duration;
	int lifeSpan = 4000;


	Vector3D dir = new Vector3D();

	public WightBurst(WorldVector3D initPos, Vector3D initDir) {
		super();
		this.pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100.0f;
		h = 1.5f;
		w = 1.5f;
		texture = "fire.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		float speed = 0.004f;
		// The full life carries it 16 times the length of dir, the farthest of the bursts here.
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;
		
		if(duration > lifeSpan) {
			active = false;
		}
		
		return null;
	}


	
}
