/*
 * Generates a randomized closed rock mesh. It builds a tiled cube surface on an integer grid, then
 * projects each vertex onto a sphere and optionally stretches it. generateRock first resets the
 * instance state. It then calls getCubeTriangles for every tile of the six faces, and getIndex
 * dedupes corner points by string key so that adjacent tiles share vertices. Positions, UVs and
 * triangles are then written into the mesh, and MeshUtil computes the normals.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class RockGenerator {

	/**
	 * curIdx always equals cubeVertices.size(); idxCache maps a vertex key to that vertex's index
	 * in cubeVertices.
	 */
	int curIdx = 0;
	HashMap<String, Integer> idxCache = new HashMap<String, Integer>();
	ArrayList<CubeTriangle> cubeTriangles = new ArrayList<RockGenerator.CubeTriangle>();
	ArrayList<CubeVertex> cubeVertices = new ArrayList<RockGenerator.CubeVertex>();

	public RockGenerator() {
	}

	/**
	 * Ignores the seed and returns one fixed textured triangle converted through MeshUtil.
	 */
	public GE3DMesh generateRock_debug(GE3DEnvironment gs, long seed) {
		ArrayList<Triangle3D> triangles = new ArrayList<Triangle3D>();

		Vector3D v1, v2, v3;
		Triangle3D t;

		// for debugging
		v1 = new Vector3D(1f, 1f, 2f);
		v2 = new Vector3D(18f, 1f, 2f);
		v3 = new Vector3D(18f, 18f, 2f);
		t = new Triangle3D(v1, v2, v3);
		t.texture[0].x = 0f;
		t.texture[0].y = 1f;
		t.texture[1].x = 1f;
		t.texture[1].y = 0f;
		t.texture[2].x = 1f;
		t.texture[2].y = 1f;
		triangles.add(t);

		GE3DMesh mesh = gs.createGE3DMesh(3, 1, 0);
		MeshUtil.convertTriangles(mesh, triangles);
		return mesh;
	}

	public GE3DMesh generateRock(GE3DEnvironment gs, long seed) {
		return generateRock(gs, seed, false);
	}

	public GE3DMesh generateRock(GE3DEnvironment gs, long seed, boolean round) {
		curIdx = 0;
		idxCache.clear();
		cubeTriangles.clear();
		cubeVertices.clear();

		Random rand = new Random(seed);

		// With 2 tiles per side, each face spans coordinates -1 to 1. That gives 6 faces × 4 tiles
		// × 2 = 48 triangles over 26 distinct corners, the 3×3×3 grid minus its center.
		int NUM_TILES = 2;

		for (int k = 0; k < 6; k++) {
			for (int j = 0; j < NUM_TILES; j++) {
				for (int i = 0; i < NUM_TILES; i++) {
					getCubeTriangles(i, j, k, NUM_TILES);
				}
			}
		}

		CubeVertex v;
		Vector3D vector = new Vector3D();
		Vector3D shape = new Vector3D();

		int cubeVerticesSize = cubeVertices.size();
		int cubeTrianglesSize = cubeTriangles.size();
		// create the model
		GE3DMesh mesh = gs.createGE3DMesh(cubeVerticesSize, cubeTrianglesSize, 0);

		// Each axis gets a random scale in [0.5, 1.5), which flattens or elongates the rock.
		shape.x = 0.5f + rand.nextFloat();
		shape.y = 0.5f + rand.nextFloat();
		shape.z = 0.5f + rand.nextFloat();

		for (int i = 0; i < cubeVerticesSize; i++) {
			v = cubeVertices.get(i);
			vector.x = v.x;
			vector.y = v.y;
			vector.z = v.z;
			// Normalizing puts the cube points on the unit sphere; round mode leaves them there,
			// so (1,1,1) becomes about (0.577, 0.577, 0.577).
			vector.normalize();
			if (!round) {
				// The radius, in [16, 18), is drawn once per deduplicated vertex, so a corner
				// shared by neighbouring tiles moves once and the surface stays closed.
				vector.multiply(16f + 2f * rand.nextFloat());
				vector.x *= shape.x;
				vector.y *= shape.y;
				vector.z *= shape.z;
			}
			mesh.setPosition(i, vector.x, vector.y, vector.z);
		}

		for (int i = 0; i < cubeVerticesSize; i++) {
			v = cubeVertices.get(i);
			// UVs come from the original grid integers, not the moved positions; for example (1,
			// -1, 0) gives (1, -1).
			mesh.setTextureUV(i, (float) v.x + (float) v.z, (float) v.y + (float) v.z);
		}

		CubeTriangle t;
		for (int i = 0; i < cubeTrianglesSize; i++) {
			t = cubeTriangles.get(i);
			mesh.setTriangle(i, t.v1, t.v2, t.v3);
		}

		// Runs last, once both positions and triangles are in the mesh.
		MeshUtil.calcNormals(mesh);

		return mesh;
	}

	/**
	 * For face k, di and dj span the face and dk points outward. vo is the grid origin, one step
	 * back along di and dj and one step out along dk; for k = 0 that is (-1, 1, -1). Tile (i, j)
	 * is the unit square with pt1 = vo + i*di + j*dj, pt2 = pt1+di, pt3 = pt1+di+dj and pt4 =
	 * pt1+dj.
	 */
	public void getCubeTriangles(int i, int j, int k, int tiles) {
		CubeVertex di, dj, dk;
		if (k == 0) {
			di = new CubeVertex(1, 0, 0);
			dj = new CubeVertex(0, 0, 1);
			dk = new CubeVertex(0, 1, 0);
		} else if (k == 1) {
			di = new CubeVertex(1, 0, 0);
			dj = new CubeVertex(0, -1, 0);
			dk = new CubeVertex(0, 0, 1);
		} else if (k == 2) {
			di = new CubeVertex(1, 0, 0);
			dj = new CubeVertex(0, 0, -1);
			dk = new CubeVertex(0, -1, 0);
		} else if (k == 3) {
			di = new CubeVertex(1, 0, 0);
			dj = new CubeVertex(0, 1, 0);
			dk = new CubeVertex(0, 0, -1);
		} else if (k == 4) {
			di = new CubeVertex(0, -1, 0);
			dj = new CubeVertex(0, 0, 1);
			dk = new CubeVertex(1, 0, 0);
		} else {
			di = new CubeVertex(0, 1, 0);
			dj = new CubeVertex(0, 0, 1);
			dk = new CubeVertex(-1, 0, 0);
		}
		CubeVertex vi = new CubeVertex(di);
		vi.multiply(i);
		CubeVertex vj = new CubeVertex(dj);
		vj.multiply(j);
		CubeVertex vo = new CubeVertex(0, 0, 0);
		vo.subtract(di);
		vo.subtract(dj);
		vo.add(dk);

		CubeTriangle t;
		CubeVertex pt1, pt2, pt3, pt4;
		if (true) {
			pt1 = new CubeVertex(0, 0, 0);
			pt1.add(vi);
			pt1.add(vj);
			pt1.add(vo);

			pt2 = new CubeVertex(0, 0, 0);
			pt2.add(vi);
			pt2.add(vj);
			pt2.add(di);
			pt2.add(vo);

			pt3 = new CubeVertex(0, 0, 0);
			pt3.add(vi);
			pt3.add(vj);
			pt3.add(di);
			pt3.add(dj);
			pt3.add(vo);

			pt4 = new CubeVertex(0, 0, 0);
			pt4.add(vi);
			pt4.add(vj);
			pt4.add(dj);
			pt4.add(vo);

			// The square is split along the pt2–pt4 diagonal, and both triangles list their
			// corners in the same rotational order.
			t = new CubeTriangle(getIndex(pt4), getIndex(pt2), getIndex(pt1));
			cubeTriangles.add(t);

			t = new CubeTriangle(getIndex(pt3), getIndex(pt2), getIndex(pt4));
			cubeTriangles.add(t);
		}
	}

	/**
	 * A repeated coordinate returns its existing index. A new one is appended and gets the next
	 * index, so the first point gets 0 and any later equal point also gets 0.
	 */
	int getIndex(CubeVertex v) {
		Integer idx = idxCache.get(v.key());
		if (idx == null) {
			idx = curIdx;
			idxCache.put(v.key(), idx);
			cubeVertices.add(v);
			curIdx++;
		}
		return idx;
	}

	class CubeVertex {
		int x, y, z;

		CubeVertex(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		CubeVertex(CubeVertex v) {
			this.x = v.x;
			this.y = v.y;
			this.z = v.z;
		}

		void add(CubeVertex v) {
			x += v.x;
			y += v.y;
			z += v.z;
		}

		void subtract(CubeVertex v) {
			x -= v.x;
			y -= v.y;
			z -= v.z;
		}

		void multiply(int m) {
			x *= m;
			y *= m;
			z *= m;
		}

		/**
		 * The key is the coordinate text, for example "[-1,1,0]", so equal coordinates always
		 * share one cache entry.
		 */
		String key() {
			return "[" + x + "," + y + "," + z + "]";
		}
	}

	class CubeTriangle {
		short v1, v2, v3;

		CubeTriangle(int v1, int v2, int v3) {
			this.v1 = (short) v1;
			this.v2 = (short) v2;
			this.v3 = (short) v3;
		}
	}
}
