package com.qualavan.assets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.rofgame.DamageNumber;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MeshUtilTest {

	@Test
	void meshesAreBuiltJoinedAndGivenNormals() throws Exception {
		GameHarness h = new GameHarness();
		// The pin: six triangles of three vertices each, every vertex with its face's unit normal;
		// the base at z = 5 faces up, away from the tip.
		GE3DMesh pin = MeshUtil.createPinMesh(h.env, 1);
		assertEquals(6, pin.getTriangleLimit());
		assertEquals(18, pin.getVertexLimit());
		float[] n = new float[3];
		// Vertex 16 lies in the sixth triangle, the base.
		pin.getNormal(16, n);
		assertArrayEquals(new float[] {0, 0, 1}, n, 1e-6f);

		// A quad gets the normal of its two faces, made unit length.
		GE3DMesh quad = MeshUtil.createRectangle(h.env, 0, 0, 2, 3, 0);
		MeshUtil.calcNormals(quad);
		quad.getNormal(2, n);
		assertArrayEquals(new float[] {0, 0, -1}, n, 1e-6f);

		// Joined, the second mesh's triangles point at its vertices past the first mesh's.
		GE3DMesh both = MeshUtil.concatMeshList(h.env, new ArrayList<>(List.of(quad, pin)));
		// 4 quad vertices plus 18 pin vertices make 22; 2 plus 6 triangles make 8.
		assertEquals(22, both.getVertexLimit());
		assertEquals(8, both.getTriangleLimit());
		int[] tri = new int[3];
		// Triangle 7 is the pin's triangle 5, vertices 15 to 17, each shifted by the quad's 4.
		both.getTriangle(7, tri);
		assertArrayEquals(new int[] {19, 20, 21}, tri);
		float[] p = new float[3];
		// The first mesh keeps its own indices and positions.
		both.getPosition(2, p);
		assertArrayEquals(new float[] {2, 3, 0}, p, 1e-6f);

		// "35xp": a quad per character, the string centred on x = 0, 'x' from the atlas' last row.
		GE3DMesh xp = MeshUtil.createDmgNumMesh(h.env, 2, 35, 0.5f, DamageNumber.XP_TYPE);
		assertEquals(16, xp.getVertexLimit());
		assertEquals(8, xp.getTriangleLimit());
		// With four characters centred on 0, the first corner is at x = -1, so the string spans 2
		// units.
		xp.getPosition(0, p);
		assertArrayEquals(new float[] {-1, 0, 0}, p, 1e-6f);
		float[] uv = new float[2];
		// Vertex 8 is the first corner of the third quad, the 'x'.
		xp.getTextureUV(8, uv);
		assertArrayEquals(new float[] {0, 1}, uv, 1e-6f);
	}

	@Test
	void animationFramesArePickedCroppedAndDoubled() throws Exception {
		GameHarness h = new GameHarness();
		// Three frames; vertex v of frame f sits at (f, v, 0).
		GE3DAnimMesh am = h.env.createGE3DAnimMesh(3, 1, 3, 0);
		for (int f = 0; f < 3; f++) {
			for (int v = 0; v < 3; v++) {
				am.setPosition(f, v, f, v, 0);
			}
		}
		am.setTriangle(0, (short) 0, (short) 1, (short) 2);
		am.setTextureUV(1, 0.5f, 0.25f);

		ArrayList<Integer> frames = new ArrayList<>();
		// This gives frames 2, 1, then 0: a reverse range counts down from its end, and both ends
		// are included.
		MeshUtil.addReverseFrameRange(frames, 1, 2);
		MeshUtil.addFrameRange(frames, 0, 0);
		// With true, each triangle's winding is reversed too. Texture coordinates are kept as they
		// were.
		GE3DAnimMesh picked = MeshUtil.editFrames(h.env, am, frames, true);
		assertEquals(3, picked.getFrameCount());
		assertFrameX(picked, new float[] {2, 1, 0});
		int[] tri = new int[3];
		picked.getTriangle(0, tri);
		assertArrayEquals(new int[] {2, 1, 0}, tri);
		float[] uv = new float[2];
		picked.getTextureUV(1, uv);
		assertArrayEquals(new float[] {0.5f, 0.25f}, uv);

		// Both ends of the crop are kept.
		GE3DAnimMesh cropped = MeshUtil.cropFrames(h.env, am, 1, 2);
		assertFrameX(cropped, new float[] {1, 2});

		// Each step between frames gets its midpoint; the last frame stays last.
		GE3DAnimMesh doubled = MeshUtil.addFrames(h.env, am);
		assertFrameX(doubled, new float[] {0, 0.5f, 1, 1.5f, 2});
	}

	static void assertFrameX(GE3DAnimMesh am, float[] xs) {
		assertEquals(xs.length, am.getFrameCount());
		float[] p = new float[3];
		for (int f = 0; f < xs.length; f++) {
			// Vertex 2 has y = 2 in every frame, so only x tells the frames apart.
			am.getPosition(f, 2, p);
			assertArrayEquals(new float[] {xs[f], 2, 0}, p, 1e-6f, "frame " + f);
		}
	}
}
