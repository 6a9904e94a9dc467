/*
 * Tiny snowflake billboard, 0.05 across with a draw distance of only 20, that moves along the
 * given direction at 0.001 per time unit and turns inactive after 2000 units.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class SnowFlake extends BillboardParticle {
	int duration;
	int lifeSpan = 2000;


	Vector3D dir = new Vector3D();

	public SnowFlake(WorldVector3D initPos, Vector3D initDir) {
		super();
		this.pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 20.0f;
		h = 0.05f;
		w = 0.05f;
		texture = "snowflake.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		float speed = 0.001f;
		// Over its 2000-unit life it covers 2 times the length of dir.
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;
		
		if(duration > lifeSpan) {
			active = false;
		}
		
		return null;
	}


	
}
