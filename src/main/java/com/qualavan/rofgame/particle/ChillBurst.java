/*
 * A snowflake billboard spawned by ChillingTouchEmitter that drifts along its direction at 0.0005
 * per time unit and stops after 3000.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

class ChillBurst extends BillboardParticle{
	
	int duration;
	int lifeSpan = 3000;
	Vector3D dir = new Vector3D();
	
	public ChillBurst(WorldVector3D initPos, Vector3D initDir){
		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = 0.25f;
		w = 0.25f;
		texture = "snowflake.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer){
		duration += timeElapsed;
		float speed = 0.0005f;
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;
		// It stays active at exactly 3000 and turns off on the first update beyond that.
		if(duration > lifeSpan) active = false;
		return null;
	}
}
