/*
 * Emitter whose addSparkle places each NetherSparkle at a random spot in a width-sized square
 * around its position, sets it below by the player height plus one, and gives it a random rising
 * speed.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFPlayer;

public class NetherSparkleEmitter extends BaseEmitter {
	int width = 3000;

	public NetherSparkleEmitter(WorldVector3D pos, int width) {
		super(pos);
		this.width = width;
	}
	
	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		sparklePos.add((int) (width * (0.5-Math.random())), (int) (width * (0.5-Math.random())), (float) (0.5 * (0.5-Math.random())));
		sparklePos.h -= ROFPlayer.PLAYER_HEIGHT + 1.0f;
		// Speed runs from 0.0015 up to just under 0.003.
		float speed = 0.0015f + 0.0015f * (float) Math.random();
		return new NetherSparkle(sparklePos, speed);
	}

}
