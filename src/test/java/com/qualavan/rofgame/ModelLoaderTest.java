/*
 * Queues every .gama3d file in the assets folder through AssetManager.getAnimMesh. Two ModelLoader
 * instances then run on separate threads against the same environment and the shared static queue.
 * Both must finish, and every queued model must end up loaded. The cache is cleared before and
 * after, so no other test sees these entries.
 */
package com.qualavan.rofgame;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.AssetManager;
import com.qualavan.ge3d.windows.GameHarness;

import java.io.File;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ModelLoaderTest {

	/** During a zone change both explorers load models at once, from the one queue. */
	@Test
	void theOutdoorAndDungeonLoadersShareTheQueue() throws Exception {
		GameHarness h = new GameHarness();
		AssetManager.clearAnimCache();
		// The test keeps its own references, because the final clearAnimCache drops them from the
		// cache.
		ArrayList<AnimModel> queued = new ArrayList<AnimModel>();
		for (String name : new File("AndroidGE3D/assets").list()) {
			if (name.endsWith(".gama3d")) {
				queued.add(AssetManager.getAnimMesh(h.env, name));
			}
		}
		ModelLoader outdoor = new ModelLoader();
		ModelLoader dungeon = new ModelLoader();
		outdoor.gs = h.env;
		dungeon.gs = h.env;
		Thread t1 = new Thread(outdoor);
		Thread t2 = new Thread(dungeon);
		t1.start();
		t2.start();
		// Both joins wait for the loaders' run methods to return, so the loaders must stop by
		// themselves once the queue is done.
		t1.join();
		t2.join();
		assertTrue(outdoor.complete && dungeon.complete, "both loaders finished");
		for (AnimModel am : queued) {
			assertTrue(am.meshLoaded, am.name);
		}
		AssetManager.clearAnimCache();
	}
}
