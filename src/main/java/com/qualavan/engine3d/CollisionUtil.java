/*
 * Tests a ray segment against a sphere. The world-coordinate overload moves all three points into
 * one local frame, runs the vector overload, and maps the hit points back. Every call shares the
 * same static scratch vectors.
 */
package com.qualavan.engine3d;

import com.qualavan.math3d.Vector3D;

public class CollisionUtil {

	public static float EPS = 0.00000001f; 
	private static Vector3D rs_p1 = new Vector3D();
	private static Vector3D rs_p2 = new Vector3D();
	private static Vector3D rs_sc = new Vector3D();
	private static Vector3D rs_col1 = new Vector3D();
	private static Vector3D rs_col2 = new Vector3D();
	public static boolean raySphere(WorldVector3D wvp1, WorldVector3D wvp2, WorldVector3D wvsc, float r, WorldVector3D wvcol1, WorldVector3D wvcol2)
	{
		//Translate world coords into relative coords.
		wvp1.setRelativeVector(wvp1.wux, wvp1.wuy, rs_p1);
		rs_p1.z -= wvp1.h;
		wvp2.setRelativeVector(wvp1.wux, wvp1.wuy, rs_p2);
		rs_p2.z -= wvp1.h;
		wvsc.setRelativeVector(wvp1.wux, wvp1.wuy, rs_sc);
		rs_sc.z -= wvp1.h;
		//do relative sphere collision
		boolean collision = raySphere(rs_p1, rs_p2, rs_sc, r, rs_col1, rs_col2);
		//get collision points in world coords
		if (collision)
		{
			// Hits are rebuilt by adding the local results to a copy of p1. Without a hit, wvcol1
			// and wvcol2 keep their old values.
			wvcol1.setTo(wvp1);
			wvcol1.add(rs_col1);
			wvcol2.setTo(wvp1);
			wvcol2.add(rs_col2);
		}
		//return sphere collision
		return collision;
	}
	
	private static Vector3D rs_dp = new Vector3D();
	public static boolean raySphere(Vector3D p1, Vector3D p2, Vector3D sc, float r, Vector3D c1, Vector3D c2)
	{
		//ray direction dp = p2 - p1
		rs_dp.x = p2.x - p1.x;	rs_dp.y = p2.y - p1.y;	rs_dp.z = p2.z - p1.z;
		//quadratic coefficients a*mu^2 + b*mu + c = 0
		float a = rs_dp.x*rs_dp.x + rs_dp.y*rs_dp.y + rs_dp.z*rs_dp.z;
		// Here b is 2·dp·(p1−sc), and c works out to |p1−sc|² − r².
		float b = 2*(rs_dp.x*(p1.x-sc.x) + rs_dp.y*(p1.y-sc.y) + rs_dp.z*(p1.z-sc.z));
		float c;
		c  =  sc.x  *  sc.x  +  sc.y  *  sc.y  +  sc.z  *  sc.z;
		c += (p1.x  *  p1.x  +  p1.y  *  p1.y  +  p1.z  *  p1.z);
		c -= 2*(sc.x*p1.x    + sc.y*p1.y       + sc.z*p1.z);
		c -= r*r;
		float mu1, mu2;
		// Example: p1=(0,0,0), p2=(4,0,0), sc=(2,0,0), r=1 gives a=16, b=−16, c=3 and bb4ac=64.
		float bb4ac = b*b - 4*a*c;
		// A zero-length segment, or a line that misses the sphere, returns false before c1 and c2
		// are written.
		if (Math.abs(a) < EPS || bb4ac < 0)
		{
			mu1 = 0;
			mu2 = 0;
			return false;
		}
		// In the example, mu1=(16+8)/32=0.75 and mu2=0.25, which gives c1=(3,0,0) and c2=(1,0,0).
		mu1 = (-b + (float)Math.sqrt(bb4ac)) / (2*a);
		mu2 = (-b - (float)Math.sqrt(bb4ac)) / (2*a);
		//c1 = p1 + mu1*(p2 - p1)
		c1.setTo(p2);
		c1.subtract(p1);
		c1.multiply(mu1);
		c1.add(p1);
		//c2 = p1 + mu2*(p2 - p1)
		c2.setTo(p2);
		c2.subtract(p1);
		c2.multiply(mu2);
		c2.add(p1);
		// Returns true only if a root lies strictly inside (0,1). A segment lying wholly inside
		// the sphere returns false, though c1 and c2 are still set.
		if (	(mu1 > 0.0 && mu1 < 1.0)
			|| 	(mu2 > 0.0 && mu2 < 1.0))
		{
			return true;
		}
		return false;
	}
	

}
