/*
 * Builds a flat arc ribbon in the XY plane from segments+1 pairs of vertices at radii rad-width
 * and rad+width. The angle sweeps from +arcDeg/2 to -arcDeg/2, measured from +Y toward +X. Each
 * segment adds four triangles: its quad in both windings.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Vector3D;

public class SlashArcGenerator {

	public GE3DMesh generateArc(GE3DEnvironment gs, float arcDeg, float rad, float width, int segments) {
		// create the model
		GE3DMesh mesh = gs.createGE3DMesh((segments + 1) * 2, segments * 4, 0);

		Vector3D pt = new Vector3D();
		Vector3D ptNear = new Vector3D();
		Vector3D ptFar = new Vector3D();

		// vertices
		short vidx = 0, tidx = 0;

		// For example, arcDeg 90 with 4 segments visits the angles 45, 22.5, 0, -22.5 and -45.
		float angleInc = -(arcDeg / (float) segments), curAngle = arcDeg / 2f;
		float ptSin, ptCos;

		ptSin = (float) Math.sin(Math.toRadians(curAngle));
		ptCos = (float) Math.cos(Math.toRadians(curAngle));
		pt.setTo(ptSin, ptCos, 0f);
		ptNear.setTo(pt);
		ptNear.multiply(rad - width);
		ptFar.setTo(pt);
		ptFar.multiply(rad + width);
		// Subtracting rad from y moves the circle's center down, so at angle 0 the pair sits at y
		// = -width and y = +width around the origin.
		mesh.setPosition(vidx++, ptNear.x, ptNear.y - rad, ptNear.z);
		mesh.setPosition(vidx++, ptFar.x, ptFar.y - rad, ptFar.z);

		for (int i = 0; i < segments; i++) {
			curAngle += angleInc;
			ptSin = (float) Math.sin(Math.toRadians(curAngle));
			ptCos = (float) Math.cos(Math.toRadians(curAngle));
			pt.setTo(ptSin, ptCos, 0f);
			ptNear.setTo(pt);
			ptNear.multiply(rad - width);
			ptFar.setTo(pt);
			ptFar.multiply(rad + width);
			mesh.setPosition(vidx++, ptNear.x, ptNear.y - rad, ptNear.z);
			mesh.setPosition(vidx++, ptFar.x, ptFar.y - rad, ptFar.z);

			// Even indices are inner points and odd ones outer; slots i*2 through i*2+3 form the
			// quad between consecutive pairs.
			short vidx1 = (short) (i * 2 + 0);
			short vidx2 = (short) (i * 2 + 2);
			short vidx3 = (short) (i * 2 + 3);
			short vidx4 = (short) (i * 2 + 1);
			mesh.setTriangle(tidx++, vidx1, vidx2, vidx3);
			mesh.setTriangle(tidx++, vidx1, vidx3, vidx4);
			// The same two triangles again in reversed order, so the quad faces both directions.
			mesh.setTriangle(tidx++, vidx3, vidx2, vidx1);
			mesh.setTriangle(tidx++, vidx4, vidx3, vidx1);
		}

		return mesh;
	}
}
