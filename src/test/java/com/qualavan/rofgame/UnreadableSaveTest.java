/*
 * Saves a loaded game to memory, then writes two unreadable files: the first half of that save,
 * and a line of plain text. It checks that load throws IOException on each file. It then checks
 * that load(null) gives a level-1 player standing at the world's initial spawn point, which is the
 * new game used in place of an unreadable file.
 */
package com.qualavan.rofgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.impl.GE3DOutputStreamImpl;
import com.qualavan.ge3d.windows.GameHarness;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UnreadableSaveTest {

	@Test
	void aSaveThatCannotBeReadStartsANewGame(@TempDir Path dir) throws Exception {
		GameHarness h = new GameHarness();
		RealmsOfFortune played = h.newGame();
		h.frameUntil(() -> NewGameTest.loaded(played), 3000);
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		played.store(new GE3DOutputStreamImpl(saved));
		Path cut = dir.resolve("cut.ROFSAVE");
		// Halving the byte count cuts the stream off partway through the stored data.
		Files.write(cut, Arrays.copyOf(saved.toByteArray(), saved.size() / 2));
		Path junk = dir.resolve("junk.ROFSAVE");
		Files.write(junk, "this is not a save file".getBytes());

		// WindowsGE3D.main falls back to a new game when loading the file it is given throws
		for (Path unreadable : new Path[] { cut, junk }) {
			assertThrows(IOException.class, () -> new RealmsOfFortune()
					.load(new GE3DInputStreamImpl(new FileInputStream(unreadable.toFile()))));
		}
		RealmsOfFortune fresh = new RealmsOfFortune();
		// A null stream gives a new game instead of a loaded one.
		fresh.load(null);
		assertEquals(1, fresh.player.getLevel());
		// Only the horizontal coordinates are compared; height is not checked.
		assertEquals(fresh.world.playerInitSpawnPoint.wux, fresh.player.info.pos.wux);
		assertEquals(fresh.world.playerInitSpawnPoint.wuy, fresh.player.info.pos.wuy);
	}
}
