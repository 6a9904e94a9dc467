/*
 * Runs a fresh game through four camp interactions in turn: talking to the campmaster, opening the
 * storage chest, travelling by the gatestone's map and casting a fishing line. Each step faces the
 * target, sends action 1, runs a few frames and then checks the GUI mode or the player state.
 * Every menu is closed with menu(-1) so that the next step starts from the standard mode.
 * pondsByShores supplies spots of deep water with dry land to their east, and the fishing loop
 * tries them in order until the player has a water target.
 */
package com.qualavan.rofgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.rofgame.ai.Campmaster;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.StorageChest;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.playergui.PlayerGUI;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class TakingTest {

	@Test
	void rightClickTalksOpensStorageFishesAndTravelsByGatestone() throws Exception {
		GameHarness h = new GameHarness();
		RealmsOfFortune game = h.newGame();
		// Nothing is interacted with until NewGameTest.loaded holds for the new game.
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		ROFPlayer player = game.player;

		Campmaster campmaster = Play.nearest(game, Campmaster.class);
		// Asserting the result of faceFromNear here makes a failed approach fail at this line
		// rather than at the later mode check.
		assertTrue(Play.faceFromNear(h, game, campmaster, 2.5f));
		h.action(1);
		h.frames(2);
		assertEquals(PlayerGUI.MENU_MODE, player.gui.guiMode, "the campmaster talks");
		h.menu(-1);
		h.frames(2);
		// Confirms the menu has closed before the chest is approached, since the next check
		// expects MENU_MODE again.
		assertEquals(PlayerGUI.STD_MODE, player.gui.guiMode);

		StorageChest chest = Play.nearest(game, StorageChest.class);
		// The chest's torso radius is added to the 1.5 margin so the distance is measured from its
		// surface rather than its centre.
		assertTrue(Play.faceFromNear(h, game, chest, chest.getTorsoRadius() + 1.5f));
		h.action(1);
		h.frames(2);
		assertEquals(PlayerGUI.MENU_MODE, player.gui.guiMode, "the storage opens");
		h.menu(-1);
		h.frames(2);

		// The camp's gatestone is awake: its map takes the player to it.
		GateStone gatestone = Play.nearest(game, GateStone.class);
		// The map opens only from an active gatestone, so this check separates a dormant stone
		// from a failed click.
		assertEquals(ContextActions.GATESTONE_ACTIVE, gatestone.getContextAction());
		assertTrue(Play.faceFromNear(h, game, gatestone, 3));
		Play.standNear(h, game, gatestone.getPosition(), 30, 0);
		Play.lookAt(player, gatestone);
		// The extra frames let the new look direction settle into a target before the action is
		// sent.
		h.frames(4);
		h.action(1);
		h.frames(2);
		assertEquals(PlayerGUI.MAP_MODE, player.gui.guiMode);
		// The map spans 95% of the 600-pixel screen height, with the world origin at the screen
		// centre (400, 300) and SECTOR_SIZE * 8 world units across it; a stone at wux = 2 *
		// SECTOR_SIZE gives x = 400 + 570 * 2 / 8 = 542.5, and the y term is subtracted because
		// screen y grows downward.
		float mapSpan = 0.95f * 600;
		h.click(400 + mapSpan * gatestone.getPosition().wux / (World.SECTOR_SIZE * 8f),
				300 - mapSpan * gatestone.getPosition().wuy / (World.SECTOR_SIZE * 8f));
		// The click starts a transition, so the wait lasts until the transition has ended and the
		// new area has loaded.
		h.frameUntil(() -> !game.doTransition && NewGameTest.loaded(game), 3000);
		assertTrue(player.info.pos.calcDistance2D(gatestone.getPosition()) < 3, "by the gatestone: " + player.info.pos);

		// Deep water seen from the shore takes the line.
		for (WorldVector3D[] pond : pondsByShores(game)) {
			// If no candidate gives a water target, the loop ends on the last one, and the
			// FISHING_STATE check below fails with the player's last message.
			Play.standNear(h, game, pond[1], 0, 0);
			Play.look(player, pond[0]);
			h.frames(4);
			if (player.waterTarget) {
				break;
			}
		}
		h.action(1);
		h.frames(2);
		assertEquals(ROFPlayer.FISHING_STATE, player.playerState, Play.lastMessage(player));
		// A second action reels the line in, and the 20 frames give it time to return the player
		// to the normal state.
		h.action(1);
		h.frames(20);
		assertEquals(ROFPlayer.NORMAL_STATE, player.playerState, "the line was pulled in");
	}

	/** Points of deep water, each with a point of the shore east of it. */
	private static ArrayList<WorldVector3D[]> pondsByShores(RealmsOfFortune game) {
		ROFPlayer player = game.player;
		ArrayList<WorldVector3D[]> ponds = new ArrayList<WorldVector3D[]>();
		// Samples every 5000 units and keeps 40000 inside the confine; the x loop runs from P1 to
		// P2, while the y loop runs from P2 up to P1.
		for (int x = player.confineP1Wux + 40000; x < player.confineP2Wux - 40000; x += 5000) {
			for (int y = player.confineP2Wuy + 40000; y < player.confineP1Wuy - 40000; y += 5000) {
				// Only sectors that are already initialized are sampled for height.
				if (game.world.getSector(World.wuToSu(x), World.wuToSu(y)).initialized
						&& game.world.getHeight(x, y) < World.WATER_LEVEL - 2) {
					// Steps east 2000 units at a time, up to 18000, and stops at the first point
					// more than 1 above the water; for example, with water at x = 100000 and land
					// at +6000, the shore point is x = 107000.
					for (int d = 2000; d < 20000; d += 2000) {
						if (game.world.getHeight(x + d, y) > World.WATER_LEVEL + 1) {
							ponds.add(new WorldVector3D[] { new WorldVector3D(x, y, World.WATER_LEVEL),
									new WorldVector3D(x + d + 1000, y, 0) });
							break;
						}
					}
				}
			}
		}
		// The list may be empty if the confine holds no deep water with dry land to its east.
		return ponds;
	}
}
