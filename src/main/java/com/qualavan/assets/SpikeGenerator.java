/*
 * Builds a square-based pyramid spike: a 2x2 base at z = 0 and an apex at z = 50, all scaled by
 * scale. It has four side triangles and two base triangles. The triangles are gathered as
 * Triangle3D objects and handed to MeshUtil.convertTriangles.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;

import java.util.ArrayList;

public class SpikeGenerator {
	public SpikeGenerator() {
	}

	public static GE3DMesh generateSpike(GE3DEnvironment gs, float scale) {
		Vector3D v1 = new Vector3D(-1, 1, 0);
		Vector3D v2 = new Vector3D(1, 1, 0);
		Vector3D v3 = new Vector3D(1, -1, 0);
		Vector3D v4 = new Vector3D(-1, -1, 0);
		Vector3D v5 = new Vector3D(0, 0, 50);
		v1.multiply(scale);
		v2.multiply(scale);
		v3.multiply(scale);
		v4.multiply(scale);
		v5.multiply(scale);
		
		ArrayList<Triangle3D> triangles = new ArrayList<Triangle3D>();
		
		triangles.add(new Triangle3D(v2, v1, v5));
		triangles.add(new Triangle3D(v3, v2, v5));
		triangles.add(new Triangle3D(v4, v3, v5));
		triangles.add(new Triangle3D(v1, v4, v5));
		triangles.add(new Triangle3D(v1, v3, v4));
		triangles.add(new Triangle3D(v1, v2, v3));

		// The mesh is sized as 3 vertices per triangle (6 triangles, 18 vertices), with the
		// texture id looked up for sand.png.
		GE3DMesh mesh = gs.createGE3DMesh(triangles.size() * 3, triangles.size(), AssetManager.getTexId(gs, ("sand.png")));

		MeshUtil.convertTriangles(mesh, triangles);
		
		return mesh;
	}
}
