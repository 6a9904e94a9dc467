/*
 * Thrall billboard set up like Sparkle, scattered up to 1000 in x and y around the given position
 * with a random upward-tilted direction, but moving at 0.001 per time unit and turning inactive
 * after 3000 units.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class ThrallSparkle extends BillboardParticle {
	int duration;
	int lifeSpan = 3000;


	Vector3D dir = new Vector3D();

	public ThrallSparkle(WorldVector3D initPos, Vector3D initDir) {
		super();
		this.pos.setTo(initPos);
		dir.setTo(initDir);
		ROFUtil.randDirVector(dir);
		dir.add(0.0f, 0.0f, 2.0f);
		dir.normalize();
		this.pos.add((int) (2000 * (0.5-Math.random())), (int) (2000 * (0.5-Math.random())), 0.0f);
		drawDist = 100.0f;
		h = 0.25f;
		w = 0.25f;
		texture = "thrall.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		float speed = 0.001f;
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		// Over the 3000-unit life it climbs 3 times dir.z of the normalized direction.
		pos.h += speed * timeElapsed * dir.z;
		
		if(duration > lifeSpan) {
			active = false;
		}
		
		return null;
	}
	

}
