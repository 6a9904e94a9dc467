/*
 * Emits ChillBurst snowflakes from its position for 2000 time units. Each gets a random direction
 * tripled in length, so it spreads three times farther than an unscaled one.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class ChillingTouchEmitter extends BaseEmitter{
	
	public ChillingTouchEmitter(WorldVector3D pos){
		super(pos);
		liveTime = 2000;
	}

	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		dir.multiply(3);
		return new ChillBurst(sparklePos, dir);
	}

}
