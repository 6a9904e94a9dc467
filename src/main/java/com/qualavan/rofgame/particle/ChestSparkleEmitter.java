/*
 * Emits ChestSparkle particles for 30000, each scattered around the emitter and given a random
 * rising speed.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;

public class ChestSparkleEmitter extends BaseEmitter{
	
	int width = 1000;
	
	public ChestSparkleEmitter(WorldVector3D pos){
		super(pos);
		liveTime = 30000;
	}

	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		// With width 1000, offsets reach up to 500 world units either way in x and y, and up to
		// 0.25 in height.
		sparklePos.add((int)(width * (0.5-Math.random())),(int)(width * (0.5-Math.random())),
				   (float)(0.5 * (0.5 - Math.random())));
		// Speed falls between 0.00025 and 0.0005.
		float speed = 0.00025f + (0.00025f * (float)Math.random());
		return new ChestSparkle(sparklePos, speed);
	}

}
