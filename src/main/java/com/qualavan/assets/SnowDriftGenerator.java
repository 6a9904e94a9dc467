/*
 * Builds a mound mesh from a numSquares-by-numSquares grid of unit squares in the x-y plane, with
 * each corner's height set by func and texture coordinates of 0.2 per square. The grid is then
 * shifted to the origin and scaled so it spans 10 units. Corners shared by several squares are
 * written once per square, always with the same values.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

public class SnowDriftGenerator {
	int numSquares = 6;

	public SnowDriftGenerator() {
	}
	
	public GE3DMesh generateSnowDrift(GE3DEnvironment gs) {
		// With numSquares 6 this gives 7x7 = 49 corner vertices and 36 squares x 2 = 72 triangles,
		// and indices that fit in the short casts below.
		int numVerts = (numSquares + 1) * (numSquares + 1);
		int numTris = (numSquares * numSquares) * 2;
		
		GE3DMesh mesh = gs.createGE3DMesh(numVerts, numTris, 0);
		
		int triIdx = 0;
		for (int y = 0; y < numSquares; y++) {
			for (int x = 0; x < numSquares; x++) {
				int idx1 = x + y * (numSquares + 1);
				int idx2 = idx1 + 1;
				int idx3 = x + (y + 1) * (numSquares + 1);
				int idx4 = idx3 + 1;
				System.out.println(new StringBuilder(String.valueOf(idx1)).append(" ").append(idx2).append(" ").append(idx3).append(" ").append(idx4).toString());
				mesh.setPosition(idx1, x, y, func(x, y));
				mesh.setPosition(idx2, x + 1, y, func(x + 1, y));
				mesh.setPosition(idx3, x, y + 1, func(x, y + 1));
				mesh.setPosition(idx4, x + 1, y + 1, func(x + 1, y + 1));
				float tex = .2f;
				mesh.setTextureUV(idx1, tex*x, tex*y);
				mesh.setTextureUV(idx2, tex*(x + 1), tex*y);
				mesh.setTextureUV(idx3, tex*x, tex*(y + 1));
				mesh.setTextureUV(idx4, tex*(x + 1), tex*(y + 1));

				mesh.setTriangle(triIdx, (short)idx1, (short)idx2, (short)idx3);
				mesh.setTriangle(triIdx + 1, (short)idx2, (short)idx4, (short)idx3);
				triIdx += 2;
			}
		}
		Matrix3D tran = new Matrix3D();
		tran.setToIdentity();
		// The offset moves x and y by -3, so the grid centre (3,3) lands on the origin. Its z is
		// 0.9 times the negated corner height: func(0,0) is about -0.344, giving about +0.31.
		Vector3D dropV = new Vector3D((-numSquares)/2.0f, (-numSquares)/2.0f, -func(0f, 0f) * .9f);
		MeshUtil.transformMesh(mesh, tran, dropV);
		
		// Scale 10/6 stretches the 6-unit grid to 10 units.
		tran.setToScale(10.0f/numSquares);
		MeshUtil.transformMesh(mesh, tran, new Vector3D(0f,0f,0f));
		
		return mesh;
	}
	
	private float func(float x, float y) {
		float rad = (((float)numSquares)/2.0f)*1.5f;
		float cx = ((float)numSquares)/2.0f;
		float cy = ((float)numSquares)/2.0f;
		
		float dx = x - cx;
		float dy = y - cy;
		float d = (float) Math.sqrt(dx*dx + dy*dy);
		// Distances past rad (4.5 here) are clamped, so far points get cos(pi)*0.35 = -0.35, and
		// the centre peaks at +0.35.
		if (d > rad) {
			d = rad;
		}
		float radians = (float)(Math.PI*d/rad);
		return ((float) Math.cos(radians)) * .35f;
	}
}
