/*
 * Gives an entity a fixed collision shape of three triangles forming a downward-pointing pyramid,
 * and tests a segment against it with a one-tile collision manager. setToDownwardPyramid must run
 * before showDebug or getFirstIntersect, because both read tris. Segment endpoints are converted
 * relative to the entity's world-unit position, and hits are converted back into world coordinates
 * in the result.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.CollisionManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

public class EntityCollisionUtil {
	public Triangle3D tris[];
	TerrainGrid tGrid;
	CollisionManager colMan;
	
	public EntityCollisionUtil() {
		tGrid = new TerrainGrid(1, 1);
		colMan = new CollisionManager(tGrid, 1, 0);		
	}
	
	/**
	 * The base lies at height 4*size with corners (-size,-size), (size,-size) and (0,size), and
	 * the apex is at -10*size. For example, size 1 gives a base at z=4 and a tip at z=-10. Only
	 * the three side faces are built.
	 */
	public void setToDownwardPyramid(float size) {
		tris = new Triangle3D[3];
		
		Vector3D p1 = new Vector3D(-size, -size, size * 4);
		Vector3D p2 = new Vector3D(size, -size, size * 4);
		Vector3D p3 = new Vector3D(0, size, size * 4);
		
		Vector3D pc = new Vector3D(0, 0, -size * 10);
		
		tris[0] = new Triangle3D();
		tris[0].vertex[0].setTo(p2);
		tris[0].vertex[1].setTo(p1);
		tris[0].vertex[2].setTo(pc);
		
		tris[1] = new Triangle3D();
		tris[1].vertex[0].setTo(p3);
		tris[1].vertex[1].setTo(p2);
		tris[1].vertex[2].setTo(pc);

		tris[2] = new Triangle3D();
		tris[2].vertex[0].setTo(p1);
		tris[2].vertex[1].setTo(p3);
		tris[2].vertex[2].setTo(pc);

	}
	WorldVector3D dbwv1 = new WorldVector3D(); 
	WorldVector3D dbwv2 = new WorldVector3D(); 
	WorldVector3D dbwv3 = new WorldVector3D(); 
	
	public void showDebug(WorldVector3D pos) {
		for (int i = 0; i < tris.length; i++) {
			dbwv1.updateFromRelativeVector(pos.wux, pos.wuy, tris[i].vertex[0]);
			dbwv2.updateFromRelativeVector(pos.wux, pos.wuy, tris[i].vertex[1]);
			dbwv3.updateFromRelativeVector(pos.wux, pos.wuy, tris[i].vertex[2]);
			DebugUtil.putTri("JOB_BOARD_COL_T"+i, dbwv1, dbwv2, dbwv3);
		}
	}
	
	public void getFirstIntersect(WorldVector3D pos, WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {
		// The segment is written into the manager's R_P0 and R_P1 relative to pos, the same frame
		// the pyramid vertices use.
		wv1.setRelativeVector(pos.wux, pos.wuy, colMan.R_P0);
		wv2.setRelativeVector(pos.wux, pos.wuy, colMan.R_P1);
		
		colMan.calcTriIntersect(tris);
		
		// On a hit, the result keeps pos as the origin for t, and q is converted back to world
		// units.
		if (colMan.intersection) {
			res.tWuxOrg = pos.wux;
			res.tWuyOrg = pos.wuy;
			res.t.setTo(colMan.T_NEAREST);
			res.q.updateFromRelativeVector(pos.wux, pos.wuy, colMan.Q_NEAREST);
			res.d = colMan.Q_DIST_NEAREST;
			res.collisionType = colMan.collisionType;
			res.collision = true;
		} else {
			res.collision = false;
		}
	}

}
