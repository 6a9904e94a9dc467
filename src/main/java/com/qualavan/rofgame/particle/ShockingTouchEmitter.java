/*
 * Emitter, given a liveTime of 2000, whose addSparkle spawns a ShockBurst at the emitter's exact
 * position, heading in a fresh random direction from ROFUtil.randDirVector.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class ShockingTouchEmitter extends BaseEmitter {

	public ShockingTouchEmitter(WorldVector3D pos) {
		super(pos);
		this.liveTime = 2000;
	}
	
	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		return new ShockBurst(sparklePos, dir);
	}

}
