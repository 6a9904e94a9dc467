/*
 * A fire billboard spawned by BurningTouchEmitter that drifts along its direction at 0.002 per
 * time unit and switches off once more than 1500 has elapsed.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

class BurnBurst extends BillboardParticle{
	
	int duration;
	int lifeSpan = 1500;
	Vector3D dir = new Vector3D();
	
	public BurnBurst(WorldVector3D initPos, Vector3D initDir){
		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = 0.6f;
		w = 0.6f;
		texture = "fire.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer){
		duration += timeElapsed;
		float speed = 0.002f;
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		// Height changes by the raw float, while x and y go through World.ftoi into integer world
		// units.
		pos.h += speed * timeElapsed * dir.z;
		if(duration > lifeSpan) active = false;
		return null;
	}
}
