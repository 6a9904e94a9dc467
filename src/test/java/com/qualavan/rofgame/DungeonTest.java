/*
 * Plays one dungeon trip through GameHarness. The player is stood south of the pond sector's
 * dungeon hole and walks in until the zone switches and loading ends. The test then checks that
 * creatures spawned, that a tunnel wall holds a long sidestep, and that a stone chest can be
 * emptied with a right click. Walking back from the recorded entry spot must return the player
 * outdoors near the hole. Every wait is capped by a frame count, so a stuck transition fails
 * instead of hanging.
 */
package com.qualavan.rofgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.gamemech.ContextActions;

import org.junit.jupiter.api.Test;

class DungeonTest {

	@Test
	void walkingIntoTheCaveByThePondEntersItsDungeonAndItsExitLeadsBackToTheHole() throws Exception {
		GameHarness h = new GameHarness();
		RealmsOfFortune game = h.newGame();
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		ROFPlayer player = game.player;
		Sector pond = game.world.getSector(game.world.pond.sux, game.world.pond.suy);
		assertTrue(pond.hasDungeon);

		// From south of the hole, walk north into it and down its tunnel.
		Play.standNear(h, game, pond.dungeonPos, -8);
		player.info.setSpinAngle(180);
		h.move(1);
		h.frameUntil(() -> game.activeZone == RealmsOfFortune.DUNGEON, 1500);
		h.move(0);
		// The zone flips before the dungeon has finished loading, so the test also waits for the
		// loading animation to go.
		h.frameUntil(() -> !game.showLoadingAnim, 3000);
		h.frames(2);
		WorldVector3D entry = new WorldVector3D();
		// The position is copied with setTo because player.info.pos keeps changing as the player
		// moves.
		entry.setTo(player.info.pos);
		assertTrue(NewGameTest.creatureCount(game.dungeonExplorer.activeEnv) > 5, "the dungeon's creatures spawned");

		// Further in, the tunnel's walls stop a sidestep that would go 15 units.
		h.move(1);
		h.frames(20);
		h.move(0);
		WorldVector3D inside = new WorldVector3D();
		inside.setTo(player.info.pos);
		h.strafe(1);
		// Staying within one Dungeon.tileSize of the start after 100 strafing frames shows the
		// wall stopped the player.
		h.frames(100);
		h.strafe(0);
		assertEquals(RealmsOfFortune.DUNGEON, game.activeZone);
		assertTrue(player.info.pos.calcDistance2D(inside) < Dungeon.tileSize, "held by the wall: " + player.info.pos);

		// Its treasure is taken with a right click.
		DungeonStoneChest chest = Play.nearest(game, DungeonStoneChest.class);
		assertNotNull(chest);
		// Standing just past the chest's torso radius lets the chest become the target;
		// faceFromNear tries four sides and returns false if none works.
		assertTrue(Play.faceFromNear(h, game, chest, chest.getTorsoRadius() + 1.5f));
		// Items and gold are summed, so the check passes whichever of them the chest holds.
		int items = player.status.inventory.items.size() + player.status.gold;
		h.action(1);
		h.frames(2);
		assertEquals(ContextActions.NONE, chest.getContextAction(), "the chest was emptied");
		assertTrue(player.status.inventory.items.size() + player.status.gold > items, Play.lastMessage(player));

		// Back at the entry, turning round and walking leads out through the tunnel to the hole.
		player.info.pos.setTo(entry);
		// Spin 0 faces -y, back out along the tunnel the player came in by.
		player.info.setSpinAngle(0);
		h.move(1);
		h.frameUntil(() -> game.activeZone == RealmsOfFortune.OUTDOOR, 1500);
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		assertTrue(NewGameTest.creatureCount(game.terrainExplorer.activeEnv) > 0, "creatures outdoors again");
		h.frames(100);
		h.move(0);
		// Ending within 15 units of dungeonPos shows the exit leads to the same hole.
		assertTrue(player.info.pos.calcDistance2D(pond.dungeonPos) < 15, "out by the hole: " + player.info.pos);
	}
}
