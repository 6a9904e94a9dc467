/*
 * Shared base for emitters that draw nothing themselves. Update ages the emitter and switches it
 * off by age or by horizontal distance from the observer. Whenever enough time has built up, it
 * returns one new particle from the subclass's addSparkle.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public abstract class BaseEmitter implements Particle{
	protected WorldVector3D pos = new WorldVector3D();
	protected boolean init = false;
	protected boolean active = true;
	protected float liveDist = 300;
	protected int liveTime = 10000;
	protected int timeSinceCreate = 0;
	protected int sparkleTimer = 0;
	protected int sparkleTBE = 50;
	
	public BaseEmitter(WorldVector3D pos){
		this.pos.setTo(pos);
	}
	
	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrg,
			WorldVector3D observer) {
		
	}

	@Override
	public boolean isTransparent() {
		return false;
	}

	@Override
	public WorldVector3D getPosition() {
		return pos;
	}

	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer) {
		int dx = pos.wux - observer.wux;
		int dy = pos.wuy - observer.wuy;
		float dxf = World.itof(dx);
		float dyf = World.itof(dy);
		timeSinceCreate += timeElapsed;
		if(timeSinceCreate > liveTime) active = false;
		// Squared distances are compared, which avoids a square root; height is ignored.
		if(dxf*dxf + dyf*dyf > liveDist*liveDist){
			active = false;
		}
		sparkleTimer += timeElapsed;
		// The timer resets to zero rather than subtracting 50. With 16-unit frames it reaches 16,
		// 32, 48, 64 and spawns on every fourth frame, even on the frame that switches the emitter
		// off.
		if(sparkleTimer > sparkleTBE){
			ArrayList<Particle> newParticles = new ArrayList<Particle>();
			newParticles.add(addSparkle());
			sparkleTimer = 0;
			return newParticles;
		}
		return null;
	}
	
	abstract Particle addSparkle();

}
