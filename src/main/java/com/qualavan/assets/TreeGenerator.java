/*
 * Builds tube-shaped meshes out of chains of TreeRing cross-sections. Each generator fills a list
 * with a root ring and its child rings, and convertToMesh joins every ring to its parent with two
 * triangles per division, texturing them by division index and cumulative length. The random
 * variants reseed the shared Random and grow a branching chain through recursive addRing calls,
 * while the others place fixed rings by hand. MAX_DEPTH and DIVS are instance fields that
 * generators overwrite, and convertToMesh reads DIVS, so the rings and the DIVS in force at
 * conversion must match.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;
import java.util.Random;

public class TreeGenerator {
	/**
	 * Shared by every call; reseeding it in the random generators makes a given seed replay the
	 * same sequence of draws.
	 */
	Random rand = new Random();	
	int MAX_DEPTH = 6;
	/**
	 * Division count for new rings and for convertToMesh; several generators reassign it, so its
	 * value carries over into later calls on the same instance.
	 */
	int DIVS = 3;	
	
	
	/**
	 * Grows a random branching tube from a root of radius 1.5 with 3 divisions, textured at 0.4
	 * along the length and 1.0 around.
	 */
	public GE3DMesh generateCoral(GE3DEnvironment gs, long seed) {
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		rand.setSeed(seed);
		this.MAX_DEPTH = 6;
		this.DIVS = 3;
		TreeRing root = new TreeRing(DIVS, 1.5f);
		ringList.add(root);
		addRing(ringList, root, 0, 0);
		return convertToMesh(gs, ringList, 0.4f, 1.0f);
	}
	/**
	 * Runs the same settings and steps as generateCoral, so equal seeds give equal meshes.
	 */
	public GE3DMesh generateDeadTree(GE3DEnvironment gs, long seed) {
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		rand.setSeed(seed);
		this.MAX_DEPTH = 6;
		this.DIVS = 3;
		TreeRing root = new TreeRing(DIVS, 1.5f);
		ringList.add(root);
		addRing(ringList, root, 0, 0);
		return convertToMesh(gs, ringList, 0.4f, 1.0f);
	}
	/**
	 * Same settings and steps as generateCoral.
	 */
	public GE3DMesh generateRoot(GE3DEnvironment gs, long seed) {
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		rand.setSeed(seed);
		this.MAX_DEPTH = 6;
		this.DIVS = 3;
		TreeRing root = new TreeRing(DIVS, 1.5f);
		ringList.add(root);
		addRing(ringList, root, 0, 0);
		return convertToMesh(gs, ringList, 0.4f, 1.0f);
	}
	/**
	 * Straight six-sided cylinder: a single child ring of the same radius placed height units
	 * along z, giving 12 triangles.
	 */
	public GE3DMesh generateColumn(GE3DEnvironment gs, float rad, float height) {
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		this.DIVS = 6;
		TreeRing root = new TreeRing(DIVS, rad);
		ringList.add(root);
		TreeRing ring1 = new TreeRing(root, DIVS, rad, height, height, 0, 0, 0);
		ringList.add(ring1);
		return convertToMesh(gs, ringList, 0.25f, 1.0f);
	}
	
	/**
	 * Cone of length 24 tapering from radius 0.5 to 0.02; DIVS is not set here, so the division
	 * count is whatever the last generator left (3 on a fresh instance).
	 */
	public GE3DMesh generateTrunk(GE3DEnvironment gs) {		
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		TreeRing root = new TreeRing(DIVS, 0.5f);		
		ringList.add(root);
		TreeRing ring1 = new TreeRing(root, DIVS, 0.02f, 24, 24, 0, 0, 0);
		ringList.add(ring1);
		return convertToMesh(gs, ringList, 1.0f, 2.0f);
	}
	/**
	 * Four rings narrowing from 0.8 to 0.02 with segment lengths 0.8, 1.4 and 2, so cumulative
	 * lengths are 0.8, 2.2 and 4.2, which drive the texture v coordinate.
	 */
	public GE3DMesh generateStalagtite(GE3DEnvironment gs) {
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		DIVS = 5;
		float len = 0f;
		float cumLen = 0f;
		TreeRing root = new TreeRing(DIVS, 0.8f);
		ringList.add(root);
		len = 0.8f; cumLen += len;
		TreeRing ring1 = new TreeRing(root, DIVS, 0.5f, len, cumLen, 0,0,15f);
		ringList.add(ring1);
		len = 1.4f; cumLen += len;
		TreeRing ring2 = new TreeRing(ring1, DIVS, 0.2f, len, cumLen, 0,0,15f);
		ringList.add(ring2);
		len = 2f; cumLen += len;
		TreeRing ring3 = new TreeRing(ring2, DIVS, 0.02f, len, cumLen, 0,0,15f);
		ringList.add(ring3);
		return convertToMesh(gs, ringList, 1.0f, 2.0f);
	}
	/**
	 * Five rings with radii 1.0, 0.65, 0.4, 0.65, 1.0 and lengths 1.45, 2.9, 2.9, 1.45, so the
	 * shape pinches in the middle and cumulative length ends at 8.7.
	 */
	public GE3DMesh generateCaveColumn(GE3DEnvironment gs) {
		ArrayList<TreeRing> ringList = new ArrayList<TreeRing>();
		DIVS = 5;
		float len = 0f;
		float cumLen = 0f;
		float baseRad = 1.0f;
		float segRad = 0.65f;
		float centRad = 0.4f;
		float seg1Len = 1.45f;
		float seg2Len = 2.9f;
		TreeRing root = new TreeRing(DIVS, baseRad);
		ringList.add(root);
		len = seg1Len; cumLen += len;
		TreeRing ring1 = new TreeRing(root, DIVS, segRad, len, cumLen, 0,0,15f);
		ringList.add(ring1);
		len = seg2Len; cumLen += len;
		TreeRing ring2 = new TreeRing(ring1, DIVS, centRad, len, cumLen, 0,0,15f);
		ringList.add(ring2);
		len = seg2Len; cumLen += len;
		TreeRing ring3 = new TreeRing(ring2, DIVS, segRad, len, cumLen, 0,0,15f);
		ringList.add(ring3);
		len = seg1Len; cumLen += len;
		TreeRing ring4 = new TreeRing(ring3, DIVS, baseRad, len, cumLen, 0,0,15f);
		ringList.add(ring4);
		return convertToMesh(gs, ringList, 0.5f, 2.0f);		
	}
	/**
	 * Rings may come in any order, since each ring's points were placed when it was built; a ring
	 * without a parent adds no triangles. With DIVS 3, each child ring adds 6 triangles.
	 */
	public GE3DMesh convertToMesh(GE3DEnvironment gs, ArrayList<TreeRing> ringList, float vtexScale, float htexScale) {
		ArrayList<Triangle3D> triangles = new ArrayList<Triangle3D>();
		for (int ring=0; ring<ringList.size(); ring++) {
			TreeRing curRing = ringList.get(ring);
			if (curRing.parentRing != null) {
				TreeRing parentRing = curRing.parentRing;
				for (int div=0; div<DIVS; div++) {
					int curDivIdx = div;
					// The last division wraps back to point 0 to close the tube.
					int nextDivIdx = div < DIVS-1 ? div + 1: 0;
					// vertices
					Vector3D v1 = parentRing.divList[curDivIdx];
					Vector3D v2 = curRing.divList[curDivIdx];
					Vector3D v3 = parentRing.divList[nextDivIdx];
					Vector3D v4 = curRing.divList[nextDivIdx];
					// u runs from 0 to 1 around the ring before scaling by htexScale: with DIVS 3,
					// division 1 spans 1/3 to 2/3, and the closing division ends at 1 rather than
					// 0.
					float curDivLen = 1.0f / DIVS;
					float curHtex1 = curDivLen * div;
					float curHtex2 = curDivLen * (div+1);
					float parDivLen = 1.0f / DIVS;
					float parHTex1 = parDivLen * div;
					float parHTex2 = parDivLen * (div+1);
					
					// first triangle
					Triangle3D t1 = new Triangle3D(v1, v2, v3);
	                t1.calcNormal();
	                t1.texture[0].x = parHTex1 * htexScale;
	                // v is the ring's cumulative length times vtexScale, so the texture runs on
	                // continuously along a branch.
	                t1.texture[0].y = parentRing.cumLen * vtexScale;
	                t1.texture[1].x = curHtex1 * htexScale;
	                t1.texture[1].y = curRing.cumLen * vtexScale;
	                t1.texture[2].x = parHTex2 * htexScale;
	                t1.texture[2].y = parentRing.cumLen * vtexScale;
	                triangles.add(t1);
	                
	                // second triangle
	                Triangle3D t2 = new Triangle3D(v2, v4, v3);
	                t2.calcNormal();
	                t2.texture[0].x = curHtex1 * htexScale;
	                t2.texture[0].y = curRing.cumLen * vtexScale;
	                t2.texture[1].x = curHtex2 * htexScale;
	                t2.texture[1].y = curRing.cumLen * vtexScale;
	                t2.texture[2].x = parHTex2 * htexScale;
	                t2.texture[2].y = parentRing.cumLen * vtexScale;
	                triangles.add(t2);
				}
			}
		}
		// Sized for three vertices per triangle.
		GE3DMesh mesh = gs.createGE3DMesh(triangles.size() * 3, triangles.size(), 0);
		MeshUtil.convertTriangles(mesh, triangles);
		return mesh;
	}
	
	void addRing(ArrayList<TreeRing> ringList, TreeRing parentRing, int depth, float cumLen) {
		// Depths 0 through MAX_DEPTH each add a ring, so every path from the root has MAX_DEPTH+1
		// rings (7 with the defaults).
		if (depth > MAX_DEPTH) return;
		// Changing the number or order of rand calls changes the shape each seed gives. Length is
		// 2 to 7, tilts are -20 to 20 degrees, radius is 80% of the parent (1.5 gives 1.2, then
		// 0.96), and a split has about a 0.4 chance.
		float len = rand.nextFloat() * 5 + 2f;
		float rad = parentRing.rad * 0.8f; 
		float xTilt = rand.nextFloat() * 40 - 20;
		float yTilt = rand.nextFloat() * 40 - 20;
		boolean split = rand.nextFloat() > 0.6 ? true: false;
		// The final ring collapses to a point, so each branch ends in a tip.
		if (depth == MAX_DEPTH) rad = 0;
			
		cumLen += len;
		TreeRing newRing = new TreeRing(parentRing, DIVS, rad, len, cumLen, xTilt, yTilt, 0);
		// Only reached at depth 6 with the default MAX_DEPTH; the leaf chance is about 0.2.
		if (depth > 5) newRing.hasLeaf = (rand.nextFloat() > 0.8) ? true: false;
		ringList.add(newRing);		
		newRing.cumLen = cumLen;		
		// Depth-first: the main continuation is built in full before the optional second branch
		// from the same ring.
		addRing(ringList, newRing, depth+1, cumLen);		
		if (split) addRing(ringList, newRing, depth+1, cumLen);
		
	}
	
	
}
