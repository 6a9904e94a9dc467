/*
 * Builds engine meshes from OBJ data parsed by OBJFile. Every variant unshares vertices: face i
 * becomes triangle i over its own slots 3i, 3i+1 and 3i+2, so the mesh has three vertices per
 * face. Positions, and normals where they are used, pass through the given matrix. The variants
 * differ in their attributes. One copies positions, UVs and normals. One skips normals. One keeps
 * normals but computes UVs from the transformed position, for a texture created by name.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

import java.io.FileInputStream;
import java.io.InputStream;

public class OBJLoader {

	/**
	 * Resolves the name through the environment's asset lookup and delegates to the stream
	 * overload.
	 */
	public static GE3DMesh loadOBJModel(GE3DEnvironment gs, String name, Matrix3D transMatrix) {
		return loadOBJModel(gs, gs.getAsset(name), transMatrix);
	}

	/**
	 * Opens a filesystem path and uses the variant that skips normals. On any exception the trace
	 * is printed and null is returned.
	 */
	public static GE3DMesh loadModel_fromFile(GE3DEnvironment gs, String name, Matrix3D transMatrix) {
		try {
			InputStream is = new FileInputStream(name);
			return loadOBJModel_noNorm(gs,is, transMatrix);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static GE3DMesh loadOBJModel(GE3DEnvironment gs, InputStream is, Matrix3D transMatrix) {
		// Texture id 0 is passed to the mesh. With 10 faces the mesh gets 30 vertex slots and 10
		// triangles.
		int texId = 0;
		GE3DMesh m = null;
		OBJFile objFile = new OBJFile();
		objFile.read(is);

		// create the model
		m = gs.createGE3DMesh(objFile.faces.size() * 3, objFile.faces.size(), texId);

		// One scratch vector is reused for every position and normal; each result is copied into
		// the mesh before tmpv is overwritten.
		Vector3D tmpv = new Vector3D();

		int vidx = 0;
		for (int i = 0; i < objFile.faces.size(); i++) {
			OBJFace f = objFile.faces.get(i);

			// Indices are cast to short, which covers vertex slots up to 32767, that is faces 0
			// through 10921.
			m.setTriangle(i, (short) (vidx + 0), (short) (vidx + 1), (short) (vidx + 2));
			// Every face used here needs position, texture and normal indices that are 1-based and
			// in range, hence the -1 on each lookup.
			OBJVertex v1 = objFile.vertices.get(f.v1 - 1);
			OBJTex t1 = objFile.textures.get(f.t1 - 1);
			OBJVertex n1 = objFile.normals.get(f.n1 - 1);
			tmpv.setTo(v1.x, v1.y, v1.z);
			tmpv.transform(transMatrix);
			m.setPosition(vidx + 0, tmpv.x, tmpv.y, tmpv.z);
			tmpv.setTo(n1.x, n1.y, n1.z);
			// Normals go through the same matrix as positions and are not renormalized here,
			// unlike in loadOBJModelStoneTex.
			tmpv.transform(transMatrix);
			m.setNormal(vidx + 0, tmpv.x, tmpv.y, tmpv.z);
			m.setTextureUV(vidx + 0, t1.u, t1.v);

			OBJVertex v2 = objFile.vertices.get(f.v2 - 1);
			OBJTex t2 = objFile.textures.get(f.t2 - 1);
			OBJVertex n2 = objFile.normals.get(f.n2 - 1);
			tmpv.setTo(v2.x, v2.y, v2.z);
			tmpv.transform(transMatrix);
			m.setPosition(vidx + 1, tmpv.x, tmpv.y, tmpv.z);
			tmpv.setTo(n2.x, n2.y, n2.z);
			tmpv.transform(transMatrix);
			m.setNormal(vidx + 1, tmpv.x, tmpv.y, tmpv.z);
			m.setTextureUV(vidx + 1, t2.u, t2.v);

			OBJVertex v3 = objFile.vertices.get(f.v3 - 1);
			OBJTex t3 = objFile.textures.get(f.t3 - 1);
			OBJVertex n3 = objFile.normals.get(f.n3 - 1);
			tmpv.setTo(v3.x, v3.y, v3.z);
			tmpv.transform(transMatrix);
			m.setPosition(vidx + 2, tmpv.x, tmpv.y, tmpv.z);
			tmpv.setTo(n3.x, n3.y, n3.z);
			tmpv.transform(transMatrix);
			m.setNormal(vidx + 2, tmpv.x, tmpv.y, tmpv.z);
			m.setTextureUV(vidx + 2, t3.u, t3.v);

			vidx += 3;
		}
		System.out.println("tris=" + m.getTriangleLimit());
		System.out.println("verts=" + m.getVertexLimit());

		return m;
	}

	/**
	 * Same flow as loadOBJModel, but it reads only position and texture indices, so OBJ normals
	 * are ignored and none are set on the mesh.
	 */
	public static GE3DMesh loadOBJModel_noNorm(GE3DEnvironment gs, InputStream is, Matrix3D transMatrix) {
		int texId = 0;
		GE3DMesh m = null;
		OBJFile objFile = new OBJFile();
		objFile.read(is);

		// create the model
		m = gs.createGE3DMesh(objFile.faces.size() * 3, objFile.faces.size(), texId);

		Vector3D tmpv = new Vector3D();

		int vidx = 0;
		for (int i = 0; i < objFile.faces.size(); i++) {
			OBJFace f = objFile.faces.get(i);

			m.setTriangle(i, (short) (vidx + 0), (short) (vidx + 1), (short) (vidx + 2));
			OBJVertex v1 = objFile.vertices.get(f.v1 - 1);
			OBJTex t1 = objFile.textures.get(f.t1 - 1);
			tmpv.setTo(v1.x, v1.y, v1.z);
			tmpv.transform(transMatrix);
			m.setPosition(vidx + 0, tmpv.x, tmpv.y, tmpv.z);
			m.setTextureUV(vidx + 0, t1.u, t1.v);

			OBJVertex v2 = objFile.vertices.get(f.v2 - 1);
			OBJTex t2 = objFile.textures.get(f.t2 - 1);
			tmpv.setTo(v2.x, v2.y, v2.z);
			tmpv.transform(transMatrix);
			m.setPosition(vidx + 1, tmpv.x, tmpv.y, tmpv.z);
			m.setTextureUV(vidx + 1, t2.u, t2.v);

			OBJVertex v3 = objFile.vertices.get(f.v3 - 1);
			OBJTex t3 = objFile.textures.get(f.t3 - 1);
			tmpv.setTo(v3.x, v3.y, v3.z);
			tmpv.transform(transMatrix);
			m.setPosition(vidx + 2, tmpv.x, tmpv.y, tmpv.z);
			m.setTextureUV(vidx + 2, t3.u, t3.v);

			vidx += 3;
		}
		return m;
	}

	/**
	 * Ignores the file's texture coordinates. UVs come from the transformed position as u =
	 * (x+z)*texScale and v = (y+z)*texScale.
	 */
	public static GE3DMesh loadOBJModelStoneTex(GE3DEnvironment gs, String name, String texName, float texScale,
			Matrix3D transMatrix) {
		int texId = gs.createTexture(texName);
		GE3DMesh m = null;
		OBJFile objFile = new OBJFile();
		objFile.read(gs.getAsset(name));

		// create the model
		m = gs.createGE3DMesh(objFile.faces.size() * 3, objFile.faces.size(), texId);

		Vector3D tmpv = new Vector3D();

		int vidx = 0;
		for (int i = 0; i < objFile.faces.size(); i++) {
			OBJFace f = objFile.faces.get(i);

			m.setTriangle(i, (short) (vidx + 0), (short) (vidx + 1), (short) (vidx + 2));
			OBJVertex v1 = objFile.vertices.get(f.v1 - 1);
			OBJVertex n1 = objFile.normals.get(f.n1 - 1);
			tmpv.setTo(v1.x, v1.y, v1.z);
			tmpv.transform(transMatrix);
			m.setPosition(vidx + 0, tmpv.x, tmpv.y, tmpv.z);
			// Example: a transformed position of (1, 2, 3) with texScale 0.5 gives UV (2, 2.5).
			m.setTextureUV(vidx + 0, (tmpv.x + tmpv.z) * texScale, (tmpv.y + tmpv.z) * texScale);
			tmpv.setTo(n1.x, n1.y, n1.z);
			tmpv.transform(transMatrix);
			// Normalizing after the transform keeps unit-length normals even when the matrix
			// scales.
			tmpv.normalize();
			m.setNormal(vidx + 0, tmpv.x, tmpv.y, tmpv.z);

			OBJVertex v2 = objFile.vertices.get(f.v2 - 1);
			OBJVertex n2 = objFile.normals.get(f.n2 - 1);
			tmpv.setTo(v2.x, v2.y, v2.z);
			tmpv.transform(transMatrix);
			m.setPosition(vidx + 1, tmpv.x, tmpv.y, tmpv.z);
			m.setTextureUV(vidx + 1, (tmpv.x + tmpv.z) * texScale, (tmpv.y + tmpv.z) * texScale);
			tmpv.setTo(n2.x, n2.y, n2.z);
			tmpv.transform(transMatrix);
			tmpv.normalize();
			m.setNormal(vidx + 1, tmpv.x, tmpv.y, tmpv.z);

			OBJVertex v3 = objFile.vertices.get(f.v3 - 1);
			OBJVertex n3 = objFile.normals.get(f.n3 - 1);
			tmpv.setTo(v3.x, v3.y, v3.z);
			tmpv.transform(transMatrix);
			m.setPosition(vidx + 2, tmpv.x, tmpv.y, tmpv.z);
			m.setTextureUV(vidx + 2, (tmpv.x + tmpv.z) * texScale, (tmpv.y + tmpv.z) * texScale);
			tmpv.setTo(n3.x, n3.y, n3.z);
			tmpv.transform(transMatrix);
			tmpv.normalize();
			m.setNormal(vidx + 2, tmpv.x, tmpv.y, tmpv.z);

			vidx += 3;
		}
		return m;
	}

}
