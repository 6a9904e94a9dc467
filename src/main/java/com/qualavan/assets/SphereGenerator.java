/*
 * Builds a unit-sphere mesh by tiling the six faces of a cube, normalising each lattice point onto
 * the sphere, and texturing from the cube coordinates. getCubeTriangles emits two triangles per
 * tile and gets their vertex indices from getIndex. getIndex merges repeated points through a
 * string key, so neighbouring tiles and faces share vertices. The shared lists are filled first
 * and then copied into a mesh sized from them.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;
import java.util.HashMap;

public class SphereGenerator {
	int curIdx = 0;
	
	HashMap<String,Integer> idxCache = new HashMap<String,Integer>();
	ArrayList<CubeTriangle> cubeTriangles = new ArrayList<CubeTriangle>();
	ArrayList<CubeVertex> cubeVertices = new ArrayList<CubeVertex>();
	
	public SphereGenerator() {
		
	}
	
	public GE3DMesh generateSphere(GE3DEnvironment gs) {
		// Clears all state left by an earlier call, so indices start at 0 and the lists hold only
		// this sphere.
		curIdx = 0;
		idxCache.clear();
		cubeTriangles.clear();
		cubeVertices.clear();
		
		int NUM_TILES = 2;
		
		// 6 faces x 2x2 tiles gives 48 triangles. The 3x3x3 integer lattice from -1 to 1 has 26
		// surface points, so there are 26 distinct vertices.
		for (int k = 0; k < 6; k++) {
			for (int j = 0; j < NUM_TILES; j++) {
				for (int i = 0; i < NUM_TILES; i++) {
					getCubeTriangles(i, j, k, NUM_TILES);
				}
			}
		}

		int cubeVerticesSize = cubeVertices.size();
		int cubeTrianglesSize = cubeTriangles.size();
		
		GE3DMesh mesh = gs.createGE3DMesh(cubeVerticesSize, cubeTrianglesSize, 0);
		
		Vector3D vector = new Vector3D();
		
		for (int i = 0; i < cubeVerticesSize; i++) {
			CubeVertex v = cubeVertices.get(i);
			vector.x = (float) v.x;
			vector.y = (float) v.y;
			vector.z = (float) v.z;
			// Pushes each integer cube point out to radius 1; a corner such as (1,1,1) becomes
			// about (0.577,0.577,0.577).
			vector.normalize();
			mesh.setPosition(i, vector.x, vector.y, vector.z);
		}
		
		for (int i = 0; i < cubeVerticesSize; i++) {
			CubeVertex v = cubeVertices.get(i);
			// UVs come from the unnormalised integer coordinates. For example, (1,1,1) maps to
			// (2,2), so the values range from -2 to 2.
			mesh.setTextureUV(i, v.x + v.z, v.y + v.z);
		}
		
		for (int i = 0; i < cubeTrianglesSize; i++) {
			CubeTriangle t = cubeTriangles.get(i);
			mesh.setTriangle(i, t.v1, t.v2, t.v3);
		}

		// Runs after all positions and triangles are set.
		MeshUtil.calcNormals(mesh);

		return mesh;
	}
	
	/**
	 * The tiles argument is not read here. Steps are one unit from an origin at -1, so i and j in
	 * 0..1 cover each face from -1 to 1. Each case picks two in-face axes, di and dj, and dk, the
	 * direction of that face from the centre.
	 */
	public void getCubeTriangles(int i, int j, int k, int tiles) {
		CubeVertex di;
		CubeVertex dj;
		CubeVertex dk;
		
		if (k == 0) {
			di = new CubeVertex(1,  0,  0);
			dj = new CubeVertex(0,  0,  1);
			dk = new CubeVertex(0,  1,  0);
		} else if (k == 1) {
			di = new CubeVertex( 1, 0,  0);
			dj = new CubeVertex( 0,-1,  0);
			dk = new CubeVertex( 0, 0,  1);
		} else if (k == 2) {
			di = new CubeVertex( 1, 0,  0);
			dj = new CubeVertex( 0, 0, -1);
			dk = new CubeVertex( 0,-1,  0);
		} else if (k == 3) {
			di = new CubeVertex( 1, 0,  0);
			dj = new CubeVertex( 0, 1,  0);
			dk = new CubeVertex( 0, 0, -1);
		} else if (k == 4) {
			di = new CubeVertex( 0,-1,  0);
			dj = new CubeVertex( 0, 0,  1);
			dk = new CubeVertex( 1, 0,  0);
		} else {
			di = new CubeVertex( 0, 1,  0);
			dj = new CubeVertex( 0, 0,  1);
			dk = new CubeVertex(-1, 0,  0);
		}
		
		CubeVertex vi = new CubeVertex(di);
		vi.multiply(i);
		
		CubeVertex vj = new CubeVertex(dj);
		vj.multiply(j);
		
		// vo = dk - di - dj is the face's starting corner. For k = 0 this is (-1,1,-1) on the y =
		// 1 face.
		CubeVertex vo = new CubeVertex(0,  0,  0);
		vo.subtract(di);
		vo.subtract(dj);
		vo.add(dk);
		
		CubeVertex pt1 = new CubeVertex(0,  0,  0);
		pt1.add(vi);
		pt1.add(vj);
		pt1.add(vo);

		CubeVertex pt2 = new CubeVertex(0,  0,  0);
		pt2.add(vi);
		pt2.add(vj);
		pt2.add(di);
		pt2.add(vo);
		
		CubeVertex pt3 = new CubeVertex(0,  0,  0);
		pt3.add(vi);
		pt3.add(vj);
		pt3.add(di);
		pt3.add(dj);
		pt3.add(vo);
		
		CubeVertex pt4 = new CubeVertex(0,  0,  0);
		pt4.add(vi);
		pt4.add(vj);
		pt4.add(dj);
		pt4.add(vo);
		
		// pt1 is the tile corner, pt2 is one step along di, pt3 is one step along both axes, and
		// pt4 is one step along dj. The two triangles split the tile along the pt2-pt4 diagonal.
		CubeTriangle t1 = new CubeTriangle(getIndex(pt4), getIndex(pt2), getIndex(pt1));
		cubeTriangles.add(t1);
		
		CubeTriangle t2 = new CubeTriangle(getIndex(pt3), getIndex(pt2), getIndex(pt4));
		cubeTriangles.add(t2);
	}
	
	/**
	 * Each new key gets curIdx and appends the vertex, so a vertex's index always equals its
	 * position in cubeVertices. A repeated key returns the stored index and leaves the list
	 * unchanged.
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
		int x;
		int y;
		int z;
		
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
			this.x += v.x;
			this.y += v.y;
			this.z += v.z;
		}

		void subtract(CubeVertex v) {
			this.x -= v.x;
			this.y -= v.y;
			this.z -= v.z;
		}

		void multiply(int m) {
			this.x *= m;
			this.y *= m;
			this.z *= m;
		}
		
		String key() {
			return new StringBuilder("[").append(x).append(",").append(y).append(",").append(z).append("]").toString();
		}
	}
	
	class CubeTriangle {
		short v1;
		short v2;
		short v3;
		
		CubeTriangle(int v1, int v2, int v3) {
			this.v1 = (short)v1;
			this.v2 = (short)v2;
			this.v3 = (short)v3;
		}
	}
}
