/*
 * Tests of the outdoor world: which sectors a new game has initialized around the player, how a
 * nearby goblin turns on him, and how walking a sector north loads more. A World built from a
 * fixed seed is initialized over an 8 by 8 block of sectors to check each zone's lair and dungeon
 * types and the unloading of far sectors. A collision manager filled with pines checks that a ray
 * is stopped by a trunk.
 */
package com.qualavan.rofgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionManager;
import com.qualavan.engine3d.Entity;
import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.rofgame.ai.Campmaster;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.StorageChest;
import com.qualavan.rofgame.world.Z1FirstCave;
import com.qualavan.rofgame.world.Z1GoblinLair;
import com.qualavan.rofgame.world.Z1GoblinLairDungeon;
import com.qualavan.rofgame.world.Z2FrozenPalace;
import com.qualavan.rofgame.world.Z2FrozenPalaceDungeon;
import com.qualavan.rofgame.world.Z3DraugrLair;
import com.qualavan.rofgame.world.Z3DraugrLairDungeon;
import com.qualavan.rofgame.world.Z4LostRuins;
import com.qualavan.rofgame.world.Z4LostRuinsDungeon;

import org.junit.jupiter.api.Test;

class OutdoorWorldTest {

	@Test
	void theCampIsLoadedAroundThePlayerAndAGoblinNoticesAndAttacksHim() throws Exception {
		GameHarness h = new GameHarness();
		RealmsOfFortune game = h.newGame();
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		ROFPlayer player = game.player;
		// Sector coordinates come from the player's world position; the 3 by 3 block around his
		// sector must be initialized, while the sector two steps along y must not be yet.
		int sux = World.wuToSu(player.info.pos.wux);
		int suy = World.wuToSu(player.info.pos.wuy);
		for (int x = sux - 1; x <= sux + 1; x++) {
			for (int y = suy - 1; y <= suy + 1; y++) {
				assertTrue(game.world.getSector(x, y).initialized, x + "," + y);
			}
		}
		assertFalse(game.world.getSector(sux, suy + 2).initialized);
		assertNotNull(Play.nearest(game, Campmaster.class));
		assertNotNull(Play.nearest(game, StorageChest.class));
		assertNotNull(Play.nearest(game, GateStone.class));

		Goblin goblin = Play.nearest(game, Goblin.class);
		assertEquals(Entity.AI_WANDERING, goblin.getAIState());
		// Standing within 4 units must turn the wandering goblin to attacking within 500 frames,
		// and cost the player more than one health point in the next 500.
		Play.standNear(h, game, goblin.getPosition(), 4);
		h.frameUntil(() -> goblin.getAIState() == Entity.AI_ATTACKING, 500);
		h.frameUntil(() -> player.status.health < player.status.getMaxHealth() - 1, 500);

		// Going north into the pond's sector loads the sectors beyond it.
		Play.standNear(h, game, player.info.pos, World.itof(World.SECTOR_SIZE));
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		// After the walk, the sector at suy + 2 is one step from the player's sector and so falls
		// inside the loaded block.
		assertTrue(game.world.getSector(sux, suy + 2).initialized);
	}

	@Test
	void everyZoneBuildsItsSectorsAndLairsAndDistantSectorsAreUnloaded() throws Exception {
		GameHarness h = new GameHarness();
		// Seed 4242 fixes the layout; sectors from -4 to 3 on each axis are initialized directly
		// with no game running, which covers every boss sector, the pond and the base camp the
		// asserts below look up.
		World world = new World(4242);
		for (int x = -4; x <= 3; x++) {
			for (int y = -4; y <= 3; y++) {
				world.getSector(x, y).initialize(h.env);
			}
		}
		assertTrue(world.getSector(world.z1Boss.sux, world.z1Boss.suy) instanceof Z1GoblinLair);
		assertTrue(world.getSector(world.z1Boss.sux, world.z1Boss.suy).dungeon instanceof Z1GoblinLairDungeon);
		assertTrue(world.getSector(world.z2Boss.sux, world.z2Boss.suy) instanceof Z2FrozenPalace);
		assertTrue(world.getSector(world.z2Boss.sux, world.z2Boss.suy).dungeon instanceof Z2FrozenPalaceDungeon);
		assertTrue(world.getSector(world.z3Boss.sux, world.z3Boss.suy) instanceof Z3DraugrLair);
		assertTrue(world.getSector(world.z3Boss.sux, world.z3Boss.suy).dungeon instanceof Z3DraugrLairDungeon);
		assertTrue(world.getSector(world.z4Boss.sux, world.z4Boss.suy) instanceof Z4LostRuins);
		assertTrue(world.getSector(world.z4Boss.sux, world.z4Boss.suy).dungeon instanceof Z4LostRuinsDungeon);
		assertTrue(world.getSector(world.pond.sux, world.pond.suy).dungeon instanceof Z1FirstCave);

		// From the far corner of zone 4, the sectors by the base camp are out of reach.
		world.unloadDistantSectors(3 * World.SECTOR_SIZE, -4 * World.SECTOR_SIZE);
		// unloadDistantSectors takes world units, hence the sector numbers times SECTOR_SIZE; the
		// sector at (3, -4) itself must stay initialized.
		assertFalse(world.getSector(world.baseCamp.sux, world.baseCamp.suy).initialized);
		assertTrue(world.getSector(3, -4).initialized);
	}

	@Test
	void eachTreeIsAddedToTheCollisionGridByItsTrunkOnce() throws Exception {
		GameHarness h = new GameHarness();
		Model pine = AssetManager.getModel(h.env, "pine");
		CollisionManager colman = new CollisionManager(new TerrainGrid(20, 20), 10, 0);
		// As many pines as the collision buffer's 5000 triangles hold once each, not twice.
		for (int i = 0; i < 5000 / pine.getCollisionTriangleCount(); i++) {
			// Every pine goes to the same spot, so each added pine lies on the same trunk; with 50
			// triangles per pine, for example, 100 pines fill the 5000 once each.
			colman.addModel(pine, 100, 100, 0);
		}
		// The grid is prepared after all models are added and before the ray is cast.
		colman.prepare();
		colman.activeCollisionTypes = CollisionManager.ENVIRONMENT;
		// The ray runs along y = 100 from x = 90 to 110 at height 1, through the trunks at (100,
		// 100), and only environment collisions are tested.
		colman.R_P0.setTo(90, 100, 1);
		colman.R_P1.setTo(110, 100, 1);
		colman.calcFirstIntersect();
		assertTrue(colman.intersection, "the trunk stops the ray");
	}
}
