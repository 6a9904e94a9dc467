package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

public class SpiderWebGenerator {

	public static GE3DMesh generateWeb(GE3DEnvironment gs) {
		GE3DMesh m = null;
		// The quad is one tile on each side, centred on x and running from 0 to height.
		float width = World.itof(Dungeon.TILE_SIZE);
		float height = World.itof(Dungeon.TILE_SIZE);
		float x = -width / 2;
		float y = 0.0f;
		Vector2D p1 = new Vector2D(0.0f + x, 0.0f + y);
		Vector2D p2 = new Vector2D(width + x, 0.0f + y);
		Vector2D p3 = new Vector2D(width + x, height + y);
		Vector2D p4 = new Vector2D(0.0f + x, height + y);

		// Each 2D y becomes the mesh z, so the quad stands upright in the plane y = 0.
		m = gs.createGE3DMesh(4, 2, 0); // 4 vertices - 2 triangles

		// set the position of the vertices
		m.setPosition(0, p1.x, 0, p1.y); // x,y,z
		m.setTextureUV(0, 0.0f, 1.0f);//bottom, left corn
		m.setPosition(1, p2.x, 0, p2.y); // x,y,z
		m.setTextureUV(1, 1.0f, 1.0f);//bottom, right corn
		m.setPosition(2, p3.x, 0, p3.y); // x,y,z
		m.setTextureUV(2, 1.0f, 0.0f);//top, right corn
		m.setPosition(3, p4.x, 0, p4.y); // x,y,z
		m.setTextureUV(3, 0.0f, 0.0f);//top, left corn
		
		// set the triangles (using the order the vertices were created)
		m.setTriangle(0, (short) 0, (short) 1, (short) 2);
		m.setTriangle(1, (short) 0, (short) 2, (short) 3);
		
		//now spin it around
		Matrix3D trans = new Matrix3D();
		// 315° about Z turns the upright quad diagonally.
		trans.setToRotationZ((float)Math.toRadians(315));
		MeshUtil.transformMesh(m, trans, new Vector3D(0,0,0));
		
		//move into corner
		trans.setToIdentity();
		// The identity matrix leaves only the offset, which moves the web a third of a tile along
		// -x and -y.
		MeshUtil.transformMesh(m, trans, new Vector3D(-width/3,-width/3,0));
		
		return m;
	}
	
}
