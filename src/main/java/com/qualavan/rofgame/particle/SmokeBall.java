/*
 * Smokeball 3D model drawn at a tenth of its scale that drifts slowly along the given direction
 * and turns inactive after more than 5000 time units of updates.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class SmokeBall extends Basic3DParticle {
	int duration;
	int lifeSpan = 5000;

	Vector3D dir = new Vector3D();
	public SmokeBall(WorldVector3D pos, Vector3D dir) {
		super(pos);
		this.dir.setTo(dir);
		modelName = "smokeball";
		scale = 0.1f;
	}
	
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		float speed = 0.0005f;
		// At 0.0005 per unit, the full life moves it 2.5 times the length of dir.
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;
		
		if(duration > lifeSpan) {
			active = false;
		}
		return null;
	}

}
