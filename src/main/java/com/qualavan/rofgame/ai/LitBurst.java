/*
 * Moves a spinning lightning billboard in a straight line until its lifetime runs out. Each update
 * advances the position by elapsed time and re-randomises the plane's spin at a fixed interval.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.particle.BillboardParticle;

import java.util.ArrayList;

class LitBurst extends BillboardParticle
{
	/**
	 * Milliseconds since the last spin change, compared against spinTBE.
	 */
	int spinTimer = 0;
	int spinTBE = 50;
	int duration;
	/**
	 * Total lifetime in milliseconds; the particle turns inactive once duration passes it.
	 */
	int lifeSpan = 5000;
	
	Vector3D dir = new Vector3D();
	
	
	public LitBurst(WorldVector3D initPos, Vector3D initDir)
	{
		super();
		
		pos.setTo(initPos);
		dir.setTo(initDir);
		
		drawDist = 100;
		
		h = 1.0f;
		w = 1.0f;
		texture = "lightning2.png";
	}
	@Override
	public ArrayList<Particle> update(long timeElapsed, WorldVector3D observer)
	{
		duration += timeElapsed;
		
		float speed = 0.003f;
		
		// Distance scales with elapsed time, so a 16 ms frame with dir.x = 1 gives 0.048 before
		// World.ftoi converts it for the integer wux field. Height is added as a float directly.
		pos.wux += World.ftoi(speed * timeElapsed * dir.x);
		pos.wuy += World.ftoi(speed * timeElapsed * dir.y);
		pos.h += speed * timeElapsed * dir.z;
		
		
		//rotate/spin the plane
		spinTimer += timeElapsed;
		// Every spinTBE (50) ms the plane gets a new random orientation on all three axes, and the
		// timer resets.
		if (spinTimer > spinTBE)
		{
			spinX = (float)Math.random() * 360.0f;
			spinY = (float)Math.random() * 360.0f;
			spinZ = (float)Math.random() * 360.0f;
			spinTimer = 0;
		}
		if (duration > lifeSpan)
			active = false;
		
		return null;
	}
}
