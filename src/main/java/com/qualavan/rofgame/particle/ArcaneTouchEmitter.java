/*
 * Emits ArcaneBurst sparkles from its fixed position for 2000 time units, each with a random
 * direction.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class ArcaneTouchEmitter extends BaseEmitter{
	
	public ArcaneTouchEmitter(WorldVector3D pos){
		super(pos);
		liveTime = 2000;
	}

	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		// Tripling the direction makes each burst move three times as far per update.
		dir.multiply(3);
		return new ArcaneBurst(sparklePos, dir);
	}

}
