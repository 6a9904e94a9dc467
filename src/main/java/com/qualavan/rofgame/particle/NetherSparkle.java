/*
 * Small sparkle billboard that only rises, lifting h by its own speed times the elapsed time on
 * each update, and turns inactive after 2000 time units.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;

public class NetherSparkle extends BillboardParticle {
	int duration;
	int lifeSpan = 2000;

	float speed;
	Vector3D dir = new Vector3D();
	public NetherSparkle(WorldVector3D initPos, float speed) {
		super();
		this.speed = speed;
		this.pos.setTo(initPos);
		drawDist = 100.0f;
		h = 0.5f;
		w = 0.5f;
		texture = "nethersparkle.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		// With speed 0.003, the fastest the emitter picks, it climbs 6 units over its life.
		pos.h += speed * timeElapsed * 1.0f;
		
		if(duration > lifeSpan) {
			active = false;
		}
		
		return null;
	}


	
}
