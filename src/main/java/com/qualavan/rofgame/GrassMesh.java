/*
 * Builds one textured triangle that serves as the grass blade template. Its base corners sit
 * GRASS_WIDTH to either side at GRASS_BASE, and its apex sits GRASS_HEIGHT above the base. The UVs
 * reach beyond 0 and 1 at the corners and the top, and the triangle lists its vertices as 2, 1, 0.
 */
package com.qualavan.rofgame;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;

class GrassMesh {
	GE3DMesh mesh;
	int texId;
	int nearTexId;

	public static float GRASS_WIDTH = 3;
	public static float GRASS_HEIGHT = 2;
	public static float GRASS_BASE = -0.2f;

	GrassMesh(GE3DEnvironment gs) {
		texId = gs.createTexture("g10.png", false);

		mesh = gs.createGE3DMesh(3, 1, texId);
		mesh.setPosition(0, -GRASS_WIDTH, 0.0f, GRASS_BASE);
		mesh.setTextureUV(0, -0.5f, 1.0f);
		mesh.setPosition(1, GRASS_WIDTH, 0.0f, GRASS_BASE);
		mesh.setTextureUV(1, 1.5f, 1.0f);
		mesh.setPosition(2, 0.0f, 0.0f, GRASS_BASE + GRASS_HEIGHT);
		mesh.setTextureUV(2, 0.5f, -0.5f);

		mesh.setTriangle(0, (short) 2, (short) 1, (short) 0);

	}

}
