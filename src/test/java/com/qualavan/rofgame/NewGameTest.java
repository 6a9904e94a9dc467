/*
 * Starts a new game through GameHarness and checks the outdoor world around the player, then each
 * movement input. A forward walk keeps the player on the ground, strafing and stepping back move
 * the player, and keyboard turn and tilt change the spin and look angles. A mouse move changes
 * them by a fixed amount per pixel. The helpers loaded and creatureCount are also used by the
 * other tests in this package.
 */
package com.qualavan.rofgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.windows.GameHarness;

import org.junit.jupiter.api.Test;

class NewGameTest {

	static boolean loaded(RealmsOfFortune game) {
		TerrainExplorer te = game.terrainExplorer;
		// Four conditions must hold: the terrain explorer is running, no terrain is being
		// generated, the loading animation is hidden, and some play time has been counted.
		return te.state == te.RUNNING && !te.generatingTerrain && !game.showLoadingAnim
				&& game.totalPlayTime > 0;
	}

	static int creatureCount(ROFGameEnvironmentHelper env) {
		int n = 0;
		for (int i = 0; i < env.getObjectCount(); i++) {
			// Only Creature instances count among all the environment's objects.
			if (env.getObject(i) instanceof Creature) n++;
		}
		return n;
	}

	@Test
	void newGameLoadsTheWorldAroundThePlayerWhoWalksOnTheGround() throws Exception {
		GameHarness h = new GameHarness();
		RealmsOfFortune game = h.newGame();
		h.frameUntil(() -> loaded(game), 3000);

		assertEquals(RealmsOfFortune.OUTDOOR, game.activeZone);
		WorldVector3D start = new WorldVector3D();
		start.setTo(game.player.info.pos);
		Sector here = game.world.getSector(World.wuToSu(start.wux), World.wuToSu(start.wuy));
		assertTrue(here.initialized);
		assertTrue(creatureCount(game.terrainExplorer.activeEnv) > 0);

		h.move(1);
		h.frames(25);
		h.move(0);
		// Walking can bring new terrain in, so the test waits for loading again before reading the
		// ground height.
		h.frameUntil(() -> loaded(game), 3000);
		WorldVector3D pos = new WorldVector3D();
		pos.setTo(game.player.info.pos);
		assertTrue(pos.calcDistance2D(start) > 1, "the player walked");
		assertEquals(game.world.getHeight(pos.wux, pos.wuy), pos.h, 1.0f, "the player stands on the ground");

		h.strafe(1);
		h.frames(10);
		h.strafe(0);
		assertTrue(game.player.info.pos.calcDistance2D(pos) > 0.5f, "the player strafed");

		pos.setTo(game.player.info.pos);
		h.move(-1);
		h.frames(10);
		h.move(0);
		assertTrue(game.player.info.pos.calcDistance2D(pos) > 0.2f, "the player stepped back");

		ROFPlayer.PlayerInfo info = game.player.info;
		float spin = info.getSpinAngle();
		h.look(0.8f, 0);
		h.frames(5);
		// A positive horizontal look lowers the spin angle, which turns the player right.
		assertTrue(info.getSpinAngle() < spin, "'l' turns right");
		h.look(0, 0.4f);
		h.frames(5);
		h.look(0, 0);
		// A positive vertical look makes the look angle negative, which means looking up.
		assertTrue(info.getLookAngle() < 0, "'i' looks up");
		spin = info.getSpinAngle();
		float tilt = info.getLookAngle();
		h.mouseLook(-50, 30);
		// -50 pixels across gives +5 degrees of spin, and 30 pixels down gives +3 degrees of look.
		// That is 0.1 degree per pixel, with the horizontal sign flipped.
		assertEquals(spin + 5, info.getSpinAngle(), 0.01f, "the mouse turns left");
		assertEquals(tilt + 3, info.getLookAngle(), 0.01f, "and looks down");
	}
}
