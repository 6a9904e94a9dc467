package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class BurningTouchEmitter extends BaseEmitter{
	
	public BurningTouchEmitter(WorldVector3D pos){
		super(pos);
		liveTime = 2000;
	}

	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		// Unscaled direction, but BurnBurst's higher speed still makes these drift faster than the
		// tripled arcane and chill bursts.
		return new BurnBurst(sparklePos, dir);
	}

}
