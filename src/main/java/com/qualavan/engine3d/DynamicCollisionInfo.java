/*
 * Holds exactly three triangles, allocated up front, that package code fills and reuses.
 */
package com.qualavan.engine3d;

import com.qualavan.math3d.Triangle3D;

public class DynamicCollisionInfo 
{
	Triangle3D[] tris;
	
	public DynamicCollisionInfo()
	{
		tris = new Triangle3D[3];
		tris[0] = new Triangle3D();
		tris[1] = new Triangle3D();
		tris[2] = new Triangle3D();
	}
}
