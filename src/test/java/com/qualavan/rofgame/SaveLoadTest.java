/*
 * A game is played a little, given loot, an achievement, gold and a boon, then saved by the
 * autosave path and loaded into a fresh RealmsOfFortune. seen turns what the player can see of
 * himself into strings, so the two games compare in one assertion. Beyond those strings, seed,
 * zone, position, play time, maximum health and terrain map must match. The loaded game then runs
 * in a second harness, walks on and must still match.
 */
package com.qualavan.rofgame;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.Quest;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SaveLoadTest {

	/** What the player sees of himself: level, purse, inventory, quest journal, map. */
	static List<String> seen(RealmsOfFortune game) {
		// Items and quests are listed in their stored order, so a load that reorders them fails
		// the comparison.
		ROFPlayer p = game.player;
		List<String> seen = new ArrayList<String>();
		seen.add("level " + p.getLevel() + " exp " + p.status.exp + " gold " + p.status.gold);
		for (InventoryItem item : p.status.inventory.items) {
			seen.add(item.getMenuDisplayName(p.status) + " equipped " + item.equipped + " readied " + item.readied);
		}
		for (Quest q : p.quests) {
			seen.add(q.getTitle() + " " + q.getState() + " " + q.getDescription(p));
		}
		for (Quest q : game.dynaQuests) {
			seen.add(q.getTitle() + " " + q.getState());
		}
		seen.add("map " + p.getMapFeatures().size() + " world " + game.worldState);
		return seen;
	}

	@Test
	void anAutosavedGameLoadsBackAsTheSameGameAndPlaysOn(@TempDir Path dir) throws Exception {
		GameHarness h = new GameHarness();
		RealmsOfFortune game = h.newGame();
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		// Walking 25 frames moves the player off his start point before the save.
		h.move(1);
		h.frames(25);
		h.move(0);
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		// Seed 1 makes the loot repeatable; randomLoot may return null, and such rolls add
		// nothing.
		Random rand = new Random(1);
		for (int i = 0; i < 5; i++) {
			GameItem loot = ItemForge.randomLoot(1, ItemForge.getRarityDist(1), rand);
			if (loot != null) game.player.status.inventory.addItem(loot);
		}
		game.player.processAchievement(AchievementId.GOBLIN_KILLED);
		game.player.status.gold += 40;
		game.player.status.perkman.addBoon(new Boon(AttributeEnum.HEALTH_MAX, 5));

		// the two-minute autosave, written by the host
		game.requestAutosaveSoon();
		h.frameUntil(() -> game.saveRequested(), 200);
		assertEquals("AUTOSAVE", game.saveName());
		h.hostSaves(dir + File.separator);
		File autosave = dir.resolve("AUTOSAVE.ROFSAVE").toFile();
		assertTrue(autosave.length() > 0);

		// Continue: WindowsGE3D.main loads the autosave
		RealmsOfFortune back = new RealmsOfFortune();
		// The loaded game gets no harness and no frames before these checks, so they test what was
		// read from the file.
		back.load(new GE3DInputStreamImpl(new FileInputStream(autosave)));
		assertEquals(game.world.worldSeed, back.world.worldSeed);
		assertEquals(game.activeZone, back.activeZone);
		assertEquals(game.player.info.pos.wux, back.player.info.pos.wux);
		assertEquals(game.player.info.pos.wuy, back.player.info.pos.wuy);
		assertEquals(game.totalPlayTime, back.totalPlayTime);
		assertEquals(game.player.status.getMaxHealth(), back.player.status.getMaxHealth(), "with the boon");
		assertEquals(seen(game), seen(back));
		assertArrayEquals(game.player.terrainMap, back.player.terrainMap);

		GameHarness h2 = new GameHarness();
		h2.game = back;
		h2.frame();
		h2.frameUntil(() -> NewGameTest.loaded(back), 3000);
		// A copy of the position is kept, because info.pos moves with the player.
		WorldVector3D pos = new WorldVector3D();
		pos.setTo(back.player.info.pos);
		assertEquals(game.world.getHeight(pos.wux, pos.wuy), back.world.getHeight(pos.wux, pos.wuy), 0.001f,
				"the same ground under the player");
		h2.move(1);
		h2.frames(25);
		h2.move(0);
		// Moving more than one unit shows the loaded game runs; seen must still match after the
		// walk.
		assertTrue(back.player.info.pos.calcDistance2D(pos) > 1, "the loaded game plays on");
		assertEquals(seen(game), seen(back));
	}
}
