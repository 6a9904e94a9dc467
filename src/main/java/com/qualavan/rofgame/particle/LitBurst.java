/*
 * Lightning billboard that flies in a straight line along the given direction, re-rolls its spin
 * angles at random every short while, and turns inactive after more than 5000 time units of
 * updates.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class LitBurst extends BillboardParticle {
	int spinTimer = 0;
	int spinTBE = 50;
	int duration;
	int lifeSpan = 5000;


	Vector3D dir = new Vector3D();

	public LitBurst(WorldVector3D initPos, Vector3D initDir) {
		super();
		this.pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100.0f;
		h = 2.0f;
		w = 2.0f;
		texture = "lightning2.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		float speed = 0.003f;
		float timeScale = timeElapsed * speed;
		pos.wux += World.ftoi(timeScale * dir.x);
		pos.wuy += World.ftoi(timeScale * dir.y);
		pos.h += timeScale * dir.z;
		
		spinTimer += timeElapsed;
		// With 16-unit frames spinTimer reads 16, 32, 48, 64, so the spin jumps on every fourth
		// frame; resetting to zero drops the 14 left over.
		if(spinTimer > spinTBE) {
			spinX = (float) Math.random() * 360.0f;
			spinY = (float) Math.random() * 360.0f;
			spinZ = (float) Math.random() * 360.0f;
			spinTimer = 0;
		}
		
		if(duration > lifeSpan) {
			active = false;
		}
		
		return null;
	}


	
}
