/*
 * A full-size fire billboard, larger than BurnBurst's 0.6, that moves along its direction at 0.002
 * per time unit. It switches off once more than 1500 has elapsed.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class FireBurst extends BillboardParticle{
	
	int duration;
	int lifeSpan = 1500;
	Vector3D dir = new Vector3D();
	
	public FireBurst(WorldVector3D initPos, Vector3D initDir){
		pos.setTo(initPos);
		dir.setTo(initDir);
		drawDist = 100;
		h = 1;
		w = 1;
		texture = "fire.png";
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer){
		duration += timeElapsed;
		float speed = 0.002f;
		// A direction of (1, 0, 0.5) over a 20-unit frame moves x by 0.04 before World.ftoi, and
		// height by 0.02.
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;
		if(duration > lifeSpan) active = false;
		return null;
	}
}
