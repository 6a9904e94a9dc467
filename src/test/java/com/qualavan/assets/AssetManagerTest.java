/*
 * Checks AssetManager's static caches and model building against a GameHarness environment. A
 * static model fetched again by the same name and spin comes back as the same object, while a spun
 * copy is a separate model with rotated vertices. Animated meshes are queued once and rebuilt
 * after the cache is cleared. Creature classes take their animation records and sizes from their
 * family. The caches are static, so the tests share state, and the second test empties
 * modelLoadList before counting.
 */
package com.qualavan.assets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.ai.GrizzlyBear;

import org.junit.jupiter.api.Test;

class AssetManagerTest {

	@Test
	void modelsAreBuiltOncePerNameAndSpinAndSpinTurnsClockwise() throws Exception {
		GameHarness h = new GameHarness();
		Model web = AssetManager.getModel(h.env, "web");
		// The call without a spin resolves to the same cache entry as spin 0.
		assertSame(web, AssetManager.getModel(h.env, "web", 0));
		assertTrue(web.getCollisionTriangleCount() > 0);

		// Spin 90 (the east door) turns each point clockwise: (x, y) becomes (y, -x).
		Model arch = AssetManager.getModel(h.env, "arch", 0);
		Model archEast = AssetManager.getModel(h.env, "arch", 90);
		assertNotSame(arch, archEast);
		float[] p = new float[3];
		float[] q = new float[3];
		// Comparing index by index relies on the spun model keeping the unspun vertex order. For
		// example, a vertex at (1, 0) in arch is expected at (0, -1) in archEast.
		for (int i = 0; i < arch.meshList[0].getVertexLimit(); i++) {
			arch.meshList[0].getPosition(i, p);
			archEast.meshList[0].getPosition(i, q);
			assertEquals(p[1], q[0], 0.001f);
			assertEquals(-p[0], q[1], 0.001f);
		}

		// A tree collides by its trunk alone, not by its branches.
		Model pine = AssetManager.getModel(h.env, "pine");
		// The collision count equals mesh 0's triangle count alone, so the triangles of mesh 1 add
		// nothing to it.
		assertEquals(2, pine.meshCount);
		assertEquals(pine.meshList[0].getTriangleLimit(), pine.getCollisionTriangleCount());

		// Other names load name.binobj from the assets: a placeholder has no triangles.
		Model chest = AssetManager.getModel(h.env, "closedChest");
		assertEquals(0, chest.getCollisionTriangleCount());
		// The placeholder's texture is named after the model name with ".png" appended.
		assertEquals("closedChest.png", chest.textureName[0]);
	}

	@Test
	void animatedModelsAreQueuedOnceAndTexturesMadeOnce() throws Exception {
		GameHarness h = new GameHarness();
		// The list is static and earlier getAnimMesh calls may have queued entries, so clearing it
		// makes the size check count only this test's request.
		AssetManager.modelLoadList.clear();
		AnimModel axe = AssetManager.getAnimMesh(h.env, "axe.gama3d");
		assertSame(axe, AssetManager.getAnimMesh(h.env, "axe.gama3d"));
		assertEquals(1, AssetManager.modelLoadList.size());
		// getAnimMesh returns before the mesh is loaded; ModelLoaderTest shows ModelLoader threads
		// setting meshLoaded once they drain the queue.
		assertFalse(axe.meshLoaded);
		AssetManager.clearAnimCache();
		assertNotSame(axe, AssetManager.getAnimMesh(h.env, "axe.gama3d"));

		int tex = AssetManager.getTexId(h.env, "error.png");
		// A second request for the same file gives the same id, so the texture is made once.
		assertEquals(tex, AssetManager.getTexId(h.env, "error.png"));
	}

	@Test
	void creaturesTakeTheirFamilysAnimationsAndSize() {
		Goblin goblin = new Goblin();
		// The goblin holds the very record kept in GoblinAnim, not a copy of it.
		assertSame(com.qualavan.assets.animinfo.GoblinAnim.walkAnim, goblin.walkAnim);
		assertTrue(goblin.meleeAnim.actionFrame >= goblin.meleeAnim.startFrame
				&& goblin.meleeAnim.actionFrame <= goblin.meleeAnim.endFrame);
		assertFalse(goblin.dyingAnim.looped);
		GrizzlyBear bear = new GrizzlyBear();
		assertTrue(bear.isQuad);
		assertTrue(bear.torsoRadius > goblin.torsoRadius);
	}
}
