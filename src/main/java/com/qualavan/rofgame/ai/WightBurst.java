/*
 * A billboard particle that moves in a fixed direction at a constant speed and switches itself off
 * once its accumulated time passes 4000.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.particle.BillboardParticle;

import java.util.ArrayList;

class WightBurst extends BillboardParticle {
	int duration;
	int lifeSpan = 4000;
	Vector3D dir = new Vector3D();
	
	public WightBurst( WorldVector3D initPos, Vector3D initDir) {
		pos.setTo( initPos);
		dir.setTo( initDir);
		
		drawDist = 100f;
		h = 0.2f;
		w = 0.2f;
		texture = "radioactive2.png";
	}

	@Override
	public ArrayList<Particle> update( long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		
		// Distance per time unit; with a unit direction, the particle covers 0.004 * 4000 = 16
		// units over its whole life. Horizontal steps go through World.ftoi into integer world
		// coordinates, while height stays a float.
		float speed = 0.004f;
		pos.wux += World.ftoi( speed*timeElapsed*dir.x);
		pos.wuy += World.ftoi( speed*timeElapsed*dir.y);
		pos.h += speed*timeElapsed*dir.z;
		
		// The comparison is strict, so a duration of exactly 4000 still leaves the particle active
		// for one more update.
		if( duration > lifeSpan)
			active = false;
		
		return null;
	}
	
}
