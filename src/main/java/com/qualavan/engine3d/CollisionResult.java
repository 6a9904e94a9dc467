/*
 * Holds one collision query: the inputs (an entity id to skip and a bit mask of CollisionManager
 * types) and the results. Results are copied field by field into the triangle and vector this
 * object allocates once.
 */
package com.qualavan.engine3d;

import com.qualavan.math3d.Triangle3D;

public class CollisionResult {

	//Entity to ignore if colliding
	public int ignoreEntId;
	
	//Active collision types
	public int activeCollisionTypes;

	//Returned collision results
	public int collisionType;
	public int tWuxOrg;
	public int tWuyOrg;
	public Triangle3D t;
	public WorldVector3D q;
	public float d;
	public boolean collision;
	
	public CollisionResult()
	{
		//Defaults
		activeCollisionTypes = CollisionManager.ENVIRONMENT | CollisionManager.TERRAIN;
		//Instances -- Save GC
		t = new Triangle3D();
		q = new WorldVector3D();
	}
	
	public void copyResults(CollisionResult cr)
	{
		tWuxOrg = cr.tWuxOrg;
		tWuyOrg = cr.tWuyOrg;
		t.setTo(cr.t);
		q.setTo(cr.q);
		d = cr.d;
		collision = cr.collision;
		collisionType = cr.collisionType;
	}

	/**
	 * Copies the same fields as copyResults plus activeCollisionTypes; neither method touches
	 * ignoreEntId.
	 */
	public void setTo(CollisionResult cr)
	{
		tWuxOrg = cr.tWuxOrg;
		tWuyOrg = cr.tWuyOrg;
		t.setTo(cr.t);
		q.setTo(cr.q);
		d = cr.d;
		collision = cr.collision;
		collisionType = cr.collisionType;
		activeCollisionTypes = cr.activeCollisionTypes;
	}

}
