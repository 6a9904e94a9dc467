/*
 * Small snowflake billboard that drifts along the given direction at 0.0005 per time unit and
 * turns inactive once its summed update time exceeds 5000.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class SnowBurst extends BillboardParticle {
	int duration;
	int lifeSpan = 5000;


	Vector3D dir = new Vector3D();

	public SnowBurst(WorldVector3D initPos, Vector3D initDir) {
		super();
		this.pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100.0f;
		h = 0.2f;
		w = 0.2f;
		texture = "snowflake.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		float speed = 0.0005f;
		// The whole 5000-unit life moves it 2.5 times the length of dir, with the x and y steps
		// passed through World.ftoi.
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;
		
		if(duration > lifeSpan) {
			active = false;
		}
		
		return null;
	}


	
}
