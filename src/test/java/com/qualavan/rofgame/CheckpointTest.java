/*
 * Runs a new game through GameHarness until it is loaded, then makes two checkpoints: one from a
 * level-up and one through the in-game menu. Each time the game flags a save under a name built
 * from its seed, level and play time. hostSaves then writes the file into a temporary folder. The
 * first file is loaded into a fresh game to show the seed and level survive the round trip.
 */
package com.qualavan.rofgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.windows.GameHarness;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CheckpointTest {

	@Test
	void aLevelUpAndTheSaveMenuWriteACheckpointNamedForSeedLevelAndPlayTime(@TempDir Path dir) throws Exception {
		GameHarness h = new GameHarness();
		RealmsOfFortune game = h.newGame();
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		String folder = dir + File.separator;
		// The level is written as two digits, so level 2 gives "02". The time is three two-digit
		// fields, matched by pattern because play time varies between runs.
		String namePattern = "SEED_" + game.getSeed() + "___LEVEL_02___TIME_\\d\\d_\\d\\d_\\d\\d\\.ROFSAVE";

		// Exactly the experience needed for the next level brings the player to level 2, and the
		// save request appears after the next frame.
		game.player.addExp(game.player.status.expForNextLevel());
		h.frame();
		assertTrue(game.saveRequested());
		String name = game.saveName();
		assertTrue(name.matches(namePattern), name);
		h.hostSaves(folder);
		// Writing the save through the host clears the request.
		assertFalse(game.saveRequested());
		assertFalse(new File(folder + "AUTOSAVE.ROFSAVE").exists(), "a checkpoint is not the autosave");

		// Checkpoints on the title screen loads the chosen file
		RealmsOfFortune back = new RealmsOfFortune();
		back.load(new GE3DInputStreamImpl(new FileInputStream(folder + name)));
		assertEquals(game.getSeed(), back.getSeed());
		assertEquals(2, back.player.getLevel());

		// 'e', the wheel down to SAVE GAME (the ninth entry, in the last of six rows), CREATE CHECKPOINT
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		h.menu(1);
		h.frame();
		for (int i = 0; i < 3; i++) {
			h.action(2001);
			h.frame();
		}
		// These are window pixels on the 800 x 600 screen GameHarness sets, so a change to the
		// menu layout moves them.
		h.click(390, 480);
		h.click(390, 120);
		assertTrue(game.saveRequested());
		String menuName = game.saveName();
		assertTrue(menuName.matches(namePattern), menuName);
		h.hostSaves(folder);
		// A non-empty file under the menu's name shows the second checkpoint was written.
		assertTrue(new File(folder + menuName).length() > 0);
	}
}
