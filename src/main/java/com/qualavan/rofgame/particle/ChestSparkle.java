/*
 * A tiny sparkle that rises straight up at its own speed and switches itself off once more than
 * 2000 has elapsed.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;

public class ChestSparkle extends BillboardParticle{
	
	int duration;
	int lifeSpan = 2000;
	float speed;
	Vector3D dir = new Vector3D();
	
	public ChestSparkle(WorldVector3D initPos, float speed){
		this.speed = speed;
		pos.setTo(initPos);
		drawDist = 100;
		h = 0.1f;
		w = 0.1f;
		texture = "sparkle.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer){
		duration += timeElapsed;
		// At speed 0.0004 it climbs 0.0004 × 2000 = 0.8 in height over its life.
		pos.h += speed * timeElapsed * 1;
		if(duration > lifeSpan) active = false;
		return null;
	}
}
