/*
 * Runs a timed end-game countdown. Once started, it posts a message every 15 seconds of
 * accumulated time showing the remaining time rounded down to a multiple of 15. After 60 seconds
 * it spawns a Governor at a spawn point read from world info. Elapsed time, next message time and
 * state are stored and loaded in that same order.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Scene;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ai.Governor;

import java.io.IOException;

public class EndGameScene implements Scene {

	int timeActive = 0;
	int nextUpdateMsg = 0;
	int state = INITIAL_STATE;
	
	static int INITIAL_STATE = 0;
	static int COUNTDOWN_STATE = 1;
	static int GOVERNOR_STATE = 2;
	boolean active = true;

	static int governorAppearTime = 60 * 1000;
	
	@Override
	public boolean isActive() {
		return active;
	}
	
	@Override
	public void update(long timeElapsed, GameEnvironment gameEnv) {
		timeActive += timeElapsed;

		// The first update only switches to the countdown, so that update's elapsed time is
		// already counted.
		if (state == INITIAL_STATE) {
			state = COUNTDOWN_STATE;
		} else if (state == COUNTDOWN_STATE) {
			if (timeActive > nextUpdateMsg) {
				int timeLeft = governorAppearTime - timeActive;
				// At timeActive 1 ms, timeLeft is 59999 and (1+59)/15 = 4, which displays 60. At
				// 15001 ms, timeLeft is 44999 and (1+44)/15 = 3, which displays 45.
				int displayTime = 15 * ((1 + timeLeft / 1000) / 15);
				gameEnv.getPlayer().addMessage(""+displayTime+'y');
				nextUpdateMsg += 15000;
			}
			// Leaving the countdown state means this branch runs once, so only one Governor
			// spawns. Its height comes from the terrain at the stored coordinates.
			if (timeActive > governorAppearTime) {
				state = GOVERNOR_STATE;
				WorldVector3D govSpawn = new WorldVector3D();
				govSpawn.setTo(
						(Integer)gameEnv.getWorldInfo("govSpawnWux"),
						(Integer)gameEnv.getWorldInfo("govSpawnWuy"),
						0);
				govSpawn.h = gameEnv.getTerrainHeight(govSpawn.wux, govSpawn.wuy);
				gameEnv.addObject(new Governor().create(govSpawn, new SpawnPointId()));
			}
		}
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		timeActive = is.readInt();
		nextUpdateMsg = is.readInt();
		state = is.readInt();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(timeActive);
		os.writeInt(nextUpdateMsg);
		os.writeInt(state);
	}

}
