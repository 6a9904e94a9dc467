/*
 * Environment effect that, each time its randomized timer runs out, spawns an upward-pointing
 * damage effect near its position.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.BasicDmgEffect;

public class FlameSpawner extends BasicEnvEffect {
	int timeSinceLastSpawn = 0;
	int timeOfUntilSpawn = 1000;
	
	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		timeSinceLastSpawn += timeElapsed;
		
		if ( timeSinceLastSpawn > timeOfUntilSpawn ) {
			WorldVector3D flamePos = new WorldVector3D();
			flamePos.setTo(pos);
			// Offsets are non-negative (0 to 999 units on each axis, 0 to 1.5 in height), so
			// flames appear only on the positive side of pos.
			flamePos.wux += (int)(Math.random() * 1000);
			flamePos.wuy += (int)(Math.random() * 1000);
			flamePos.h += (float)(Math.random() * 1.5);
		
			
			gameEnv.addObject(new BasicDmgEffect(flamePos, new Vector3D(0, 0, 1), 2));
			// The first spawn waits until the total passes 1000; each later wait is drawn from 200
			// up to just under 700.
			timeOfUntilSpawn = (int)(200 + (Math.random() * 500));
			timeSinceLastSpawn = 0;
		
		}
	}
	
	



}
