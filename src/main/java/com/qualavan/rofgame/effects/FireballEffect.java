/*
 * Ranged effect drawn as a fireball model at scale 0.2 until it hits, trailing smoke puffs. update
 * runs the RangedEffect update first, then spawns puffs on its own two timers; hitMade is not
 * checked there.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.particle.SmokePuff;

public class FireballEffect extends RangedEffect
{
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		if(!init)
		{
			model = AssetManager.getModel(gs, "fireball");
			init = true;
		}
		
		if(!hitMade)
		{
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h;
			
			rotation[0] = 0;
			rotation[1] = 0;
			rotation[2] = 0;
			
			model.draw(gs, location, rotation, 0.2f);
		}
	}

	int specialDuration = 0;
	
	int particleStart = 200;
	int particleTimer = 0;
	int particleTBE = 100;

	public void update(long timeElapsed, WorldVector3D observer)
	{
		super.update(timeElapsed, observer);
		
		specialDuration += timeElapsed;
		
		particleTimer += timeElapsed;

		// No puffs appear until specialDuration passes 200. After that, a puff spawns on each
		// frame where particleTimer exceeds 100, and the timer restarts at zero. With frames of
		// 16, that is one puff every 112.
		if(particleTimer > particleTBE && specialDuration > particleStart)
		{
			WorldVector3D partPos = new WorldVector3D();
			partPos.setTo(pos);

			// Scatters each puff up to 250 world units either way in x and y around the current
			// position, and sends it with direction (0, 0, -1).
			partPos.wux += (int)(Math.random() * 500 - 250);
			partPos.wuy += (int)(Math.random() * 500 - 250);
			partPos.h += (int)(Math.random() * 1 - 0.5);

			gameEnv.addParticle(new SmokePuff(partPos, new Vector3D(0, 0, -1)));
			particleTimer = 0;
		}
	}
}
