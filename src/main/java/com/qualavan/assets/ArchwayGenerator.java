/*
 * Builds dungeon archway meshes from hand-placed outlines on a 4-unit grid. generateArch lists the
 * triangles of a square arch, gives them planar texture coordinates with texTri and texTriRev, and
 * converts them through MeshUtil. generateCurveArch instead passes an outer and an inner outline
 * to generateTube, which writes vertices and triangles straight into the mesh. Both then scale the
 * grid by Dungeon.tileSize, rotate it 90 degrees about X and shift it along y before returning it.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;

import java.util.ArrayList;

public class ArchwayGenerator {

	public GE3DMesh generateArch(GE3DEnvironment gs) {
		// th1 is half the depth, with the front at z=-th1 and the back at z=+th1. th2 is the width
		// of the legs and lintel, and w and h are the outer width and height. Odd-numbered points
		// are outer corners and even-numbered points inner ones, so the opening runs from x=0.8 to
		// 3.2 and up to y=3.2.
		float th1 = 1.0f;
		float th2 = 0.8f;
		float w = 4.0f;
		float h = 4.0f;
		// front
		Vector3D f1 = new Vector3D( 0, 0,-th1);
		Vector3D f2 = new Vector3D(th2, 0,-th1);
		Vector3D f3 = new Vector3D( 0,   h, -th1);
		Vector3D f4 = new Vector3D( th2,   h-th2, -th1);
		Vector3D f5 = new Vector3D( w,   h, -th1);
		Vector3D f6 = new Vector3D( w-th2, h-th2, -th1);
		Vector3D f7 = new Vector3D( w,   0, -th1);
		Vector3D f8 = new Vector3D( w-th2, 0, -th1);

		// back
		Vector3D b1 = new Vector3D( 0,   0, th1);
		// The back repeats the front outline point for point at z=+th1, so each bN lies directly
		// behind fN.
		Vector3D b2 = new Vector3D( th2, 0, th1);
		Vector3D b3 = new Vector3D( 0,   h, th1);
		Vector3D b4 = new Vector3D( th2,   h-th2, th1);
		Vector3D b5 = new Vector3D( w,   h, th1);
		Vector3D b6 = new Vector3D( w-th2, h-th2, th1);
		Vector3D b7 = new Vector3D( w,   0, th1);
		Vector3D b8 = new Vector3D( w-th2, 0, th1);
		ArrayList<Triangle3D> tris = new ArrayList<Triangle3D>();
		
		// front face
		Triangle3D side;
		// Six triangles cover the left leg, the lintel and the right leg. The back face uses the
		// same six with their vertex order reversed, so it faces the other way.
		side = new Triangle3D(f3, f2, f1);
		tris.add(side);
		
		side = new Triangle3D(f3, f4, f2);
		tris.add(side);

		side = new Triangle3D(f3, f5, f4);
		tris.add(side);
		
		side = new Triangle3D(f5, f6, f4);
		tris.add(side);
		
		side = new Triangle3D(f7, f6, f5);
		tris.add(side);
		
		side = new Triangle3D(f7, f8, f6);
		tris.add(side);

		
		// back face
		side = new Triangle3D(b1, b2, b3);
		tris.add(side);
		
		side = new Triangle3D(b2, b4, b3);
		tris.add(side);
		
		side = new Triangle3D(b4, b5, b3);
		tris.add(side);
		
		side = new Triangle3D(b4, b6, b5);
		tris.add(side);
		
		side = new Triangle3D(b5, b6, b7);
		tris.add(side);
		
		side = new Triangle3D(b6, b8, b7);
		tris.add(side);
		
		
		// sides connecting the front to the back
		side = new Triangle3D(b4, f2, f4);
		// These four pairs close the inner walls at x=th2 and x=w-th2 and the outer walls at x=0
		// and x=w. The top at y=h and the leg bottoms at y=0 get no triangles.
		tris.add(side);
		
		side = new Triangle3D(b2, f2, b4);
		tris.add(side);
		
		
		
		side = new Triangle3D(f6, f8, b8);
		tris.add(side);
		
		side = new Triangle3D(f6, b8, b6);
		tris.add(side);
		
		
		
		side = new Triangle3D(f1, b3, f3);
		tris.add(side);
		
		side = new Triangle3D(f1, b1, b3);
		tris.add(side);
		
		
		
		side = new Triangle3D(b5, f7, f5);
		tris.add(side);
		
		side = new Triangle3D(b7, f7, b5);
		tris.add(side);
		
		
		// texTri runs only on the 20 triangles added so far. The two underside triangles come
		// later and keep the mapping texTriRev gives them.
		for (int i = 0; i < tris.size(); i++) {
			texTri(tris.get(i));
		}
		
		
		// underside of the arch uses the rotated texture mapping
		Triangle3D arch;

		// The underside lies in the plane y=h-th2, where texTri would give every vertex the same
		// v. texTriRev feeds z into v instead.
		arch = new Triangle3D(f4, f6, b6);
		texTriRev(arch);
		tris.add(arch);
		
		arch = new Triangle3D(f4, b6, b4);
		texTriRev(arch);
		tris.add(arch);
		
		int numTris = tris.size();
		// Every triangle gets its own three vertices, so 22 triangles need 66 vertices.
		int numVerts = numTris * 3;
		GE3DMesh mesh = gs.createGE3DMesh(numVerts, numTris, 0);
		MeshUtil.convertTriangles(mesh, tris);
		
		
		
		// mScale1 and mScale2 together scale x by tileSize*0.8/4, y by tileSize/4 and z by
		// tileSize*0.2. Both are folded into mTran along with the 90-degree X rotation, so
		// transformMesh applies all three in one pass.
		float gridSize = 4.0f;
		Matrix3D mFlip = new Matrix3D();
		Matrix3D mScale1 = new Matrix3D();
		Matrix3D mScale2 = new Matrix3D();
		Matrix3D mTran = new Matrix3D();
		
		mScale1.setToScale(1.0f / gridSize, 1.0f / gridSize, 1.0f);
		mScale2.setToScale(Dungeon.tileSize * 8 / 10.0f, Dungeon.tileSize, Dungeon.tileSize * 2 / 10.0f);
		mFlip.setToRotationX((float) Math.toRadians(90.0));
		mTran.setTo(mFlip);
		mTran.multiply(mScale1);
		mTran.multiply(mScale2);
		
		// Shifts the arch along y by a tenth of a tile.
		MeshUtil.transformMesh(mesh, mTran, new Vector3D(0, Dungeon.tileSize * 1 / 10.0f, 0));
		return mesh;
	}
	
	/**
	 * Planar mapping at 0.4 texture units per grid unit. u follows x+z and v follows y, so walls
	 * facing z and walls facing x both get a varying u. For example, vertex (4,4,-1) maps to
	 * u=1.2, v=1.6.
	 */
	void texTri(Triangle3D tri) {
		float scale = 0.4f;
		tri.texture[0].setTo((tri.vertex[0].x + tri.vertex[0].z) * scale, tri.vertex[0].y * scale, 0);
		tri.texture[1].setTo((tri.vertex[1].x + tri.vertex[1].z) * scale, tri.vertex[1].y * scale, 0);
		tri.texture[2].setTo((tri.vertex[2].x + tri.vertex[2].z) * scale, tri.vertex[2].y * scale, 0);
	}
	
	/**
	 * Works like texTri, but z is added to v instead of u. For example, f4=(0.8,3.2,-1) maps to
	 * u=0.32, v=0.88.
	 */
	void texTriRev(Triangle3D tri) {
		float scale = 0.4f;
		tri.texture[0].setTo(tri.vertex[0].x * scale, (tri.vertex[0].y + tri.vertex[0].z) * scale, 0);
		tri.texture[1].setTo(tri.vertex[1].x * scale, (tri.vertex[1].y + tri.vertex[1].z) * scale, 0);
		tri.texture[2].setTo(tri.vertex[2].x * scale, (tri.vertex[2].y + tri.vertex[2].z) * scale, 0);
	}
	
	public GE3DMesh generateCurveArch(GE3DEnvironment gs) {
	
		// l1 is the outer outline and l2 the inner one, point for point. The opening rises from
		// 2.6 at its sides to a peak of 3.0 in the middle, while the outer edge stays square at 4.
		Vector2D l1[] = new Vector2D[5];
		Vector2D l2[] = new Vector2D[5];
		float gridSize = 4.0f;

		
		l2[0] = new Vector2D(1, 0);
		l2[1] = new Vector2D(1, 2.6f);
		l2[2] = new Vector2D(2, 2.6f + 0.4f);
		l2[3] = new Vector2D(3, 2.6f);
		l2[4] = new Vector2D(3, 0);

		l1[0] = new Vector2D(0, 0);
		l1[1] = new Vector2D(0, 4);
		l1[2] = new Vector2D(2, 4);
		l1[3] = new Vector2D(4, 4);
		l1[4] = new Vector2D(4, 0);

		// With thick 1.0 and only the l2 side shown, the tube has 5 points, 20 vertices and 4
		// segments of 3 faces, which makes 24 triangles. The outer walls along l1 get none.
		GE3DMesh mesh = generateTube(gs, l1, l2, 1.0f, false, true);
		
		
		Matrix3D mFlip = new Matrix3D();
		Matrix3D mScale1 = new Matrix3D();
		Matrix3D mScale2 = new Matrix3D();
		Matrix3D mTran = new Matrix3D();
		
		mScale1.setToScale(1.0f / gridSize, 1.0f / gridSize, 1.0f);
		mScale2.setToScale(Dungeon.tileSize * 8 / 10.0f, Dungeon.tileSize, Dungeon.tileSize * 2 / 10.0f);
		mFlip.setToRotationX((float) Math.toRadians(90.0));
		mTran.setTo(mFlip);
		mTran.multiply(mScale1);
		mTran.multiply(mScale2);
		
		// Shifted along y by two tenths of a tile, twice the offset used for the square arch.
		MeshUtil.transformMesh(mesh, mTran, new Vector3D(0, Dungeon.tileSize * 2 / 10.0f, 0));
		return mesh;
	}

	// thick is the z extent of the tube
	// showL1Side / showL2Side control whether the faces along l1 / l2 are generated
	public GE3DMesh generateTube(GE3DEnvironment gs, Vector2D[] l1, Vector2D[] l2, float thick, boolean showL1Side, boolean showL2Side) {
		// Every segment gets the faces at z=thick and z=0, plus one more face for each side that
		// is shown. Each face is two triangles.
		int facesPerSeg = 2;
		if (showL1Side) facesPerSeg++;
		if (showL2Side) facesPerSeg++;
		
		int pts = l1.length;
		int segs = l1.length - 1;
		// Each point emits four vertices: its l1 and l2 positions at z=thick and again at z=0. l2
		// is read at every index of l1, so it needs at least as many points.
		int verts = pts * 3 + pts;
		int tris = segs * facesPerSeg * 2;
		
		GE3DMesh mesh = gs.createGE3DMesh(verts, tris, 0);
		int vidx = 0;
		int tidx = 0;
		for (int i = 0; i < pts; i++) {
			Vector2D p1 = l1[i];
			Vector2D p2 = l2[i];
			// u is the point index and v alternates between 0 and 1. The z=0 pair swaps v so that
			// l2 gets 0 there, giving the l2 wall v=1 at z=thick and v=0 at z=0.
			short v1 = (short) vidx;
			mesh.setPosition(vidx, p1.x, p1.y, thick);
			mesh.setTextureUV(vidx, i, 0);
			vidx++;
			short v2 = (short) vidx;
			mesh.setPosition(vidx, p2.x, p2.y, thick);
			mesh.setTextureUV(vidx, i, 1);
			vidx++;
			short v3 = (short) vidx;
			mesh.setPosition(vidx, p2.x, p2.y, 0);
			mesh.setTextureUV(vidx, i, 0);
			vidx++;
			short v4 = (short) vidx;
			mesh.setPosition(vidx, p1.x, p1.y, 0);
			mesh.setTextureUV(vidx, i, 1);
			vidx++;
			
			// matching vertices of the next point
			short v5 = (short) (v1 + 4);
			short v6 = (short) (v2 + 4);
			short v7 = (short) (v3 + 4);
			short v8 = (short) (v4 + 4);
			
			// The last point only adds vertices. Earlier segments already reference its indices
			// v5..v8, whose positions the next iteration writes.
			if (i < pts - 1) {
				// Cap at z=thick, spanning from l1 to l2.
				mesh.setTriangle(tidx, v1, v2, v5);
				tidx++;
				mesh.setTriangle(tidx, v2, v6, v5);
				tidx++;

				if (showL2Side) {
					// Wall along l2, joining its z=thick and z=0 copies.
					mesh.setTriangle(tidx, v3, v6, v2);
					tidx++;
					mesh.setTriangle(tidx, v3, v7, v6);
					tidx++;
				}
				
				// Cap at z=0, the same quad one layer down.
				mesh.setTriangle(tidx, v3, v4, v8);
				tidx++;

				mesh.setTriangle(tidx, v3, v8, v7);
				tidx++;

				if (showL1Side) {
					// Wall along l1, only when showL1Side is set.
					mesh.setTriangle(tidx, v4, v1, v5);
					tidx++;
					mesh.setTriangle(tidx, v4, v5, v8);
					tidx++;
				}
			}
		}
		
		return mesh;
	}
	
}
