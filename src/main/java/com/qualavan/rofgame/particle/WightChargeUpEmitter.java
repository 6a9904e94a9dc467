/*
 * Emitter, living CHARGE_TIME of 4000 units, whose addSparkle starts each WightChargeUp out along
 * a random direction and aims it back at the emitter.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFUtil;

public class WightChargeUpEmitter extends BaseEmitter {
	public static int CHARGE_TIME = 4000;
	public WightChargeUpEmitter(WorldVector3D pos) {
		super(pos);
		this.liveTime = CHARGE_TIME;
	}
	
	@Override
	public Particle addSparkle() {
		WorldVector3D sparklePos = new WorldVector3D();
		sparklePos.setTo(pos);
		Vector3D dir = new Vector3D();
		ROFUtil.randDirVector(dir);
		
		// start a full lifetime's travel away so the particle converges on the emitter
		Vector3D delta = new Vector3D();
		delta.setTo(dir);
		// lifeSpan times speed is 1000 * 0.002 = 2; the particle then moves 2 times the reversed
		// dir over its life, ending near the emitter whatever the length of dir.
		delta.multiply(WightChargeUp.lifeSpan * WightChargeUp.speed);
		sparklePos.add(delta);
		
		dir.multiply(-1.0f);
		
		return new WightChargeUp(sparklePos, dir);
	}

}
