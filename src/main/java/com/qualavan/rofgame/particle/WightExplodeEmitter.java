/*
 * Emitter, given a liveTime of 7500, whose addSparkle sends each new particle in a random
 * direction from its position, choosing a WightBurst or a LitBurst with even odds.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class WightExplodeEmitter extends BaseEmitter {

	public WightExplodeEmitter(WorldVector3D pos) {
		super(pos);
		this.liveTime = 7500;
	}
	
	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		if(Math.random() < 0.5)
			return new WightBurst(sparklePos, dir);
		return new LitBurst(sparklePos, dir);
	}

}
