/*
 * Builds an engine animated mesh from MD2 model data. Each loader parses the stream with MD2File
 * and clamps the requested frame range. It then writes one position array per frame, texture UVs
 * divided by the skin size, and a triangle list with the corners reversed. The patched path splits
 * every triangle into three corner records, merges corners that share both a position index and a
 * texcoord index, and remaps the triangles onto the merged list so vertices are shared. The
 * noPatch path keeps three separate vertices per triangle. Errors are printed, and the caller gets
 * null or a partly filled mesh.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class MD2Loader
{

	/**
	 * Reads the model from the environment asset named by name, with no translation added after
	 * the matrix.
	 */
	public static GE3DAnimMesh loadMD2Model(
			GE3DEnvironment gs,
			String name,
			int startFrame,
			int endFrame,
			Matrix3D transMatrix)
	{
		return loadMD2Model(gs, gs.getAsset(name), startFrame, endFrame, transMatrix, new Vector3D(0,0,0));
	}

	public static GE3DAnimMesh loadMD2Model_fromFile(
			GE3DEnvironment gs,
			String name,
			int startFrame,
			int endFrame,
			Matrix3D transMatrix)
	{
		return loadMD2Model_fromFile(gs, name, startFrame, endFrame, transMatrix, new Vector3D(0,0,0));
	}

	/**
	 * Opens name as a file path. If opening fails, the error is printed and null is returned.
	 */
	public static GE3DAnimMesh loadMD2Model_fromFile(
			GE3DEnvironment gs,
			String name,
			int startFrame,
			int endFrame,
			Matrix3D transMatrix, 
			Vector3D transVec)
	{
		try
		{
			InputStream is = new FileInputStream(name);
			return loadMD2Model(gs, is, startFrame, endFrame, transMatrix, transVec);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Positions are transformed by transMatrix and then offset by transVec. Frame k of the mesh
	 * holds file frame startFrame+k.
	 */
	public static GE3DAnimMesh loadMD2Model(
			GE3DEnvironment gs,
			InputStream is,
			int startFrame,
			int endFrame,
			Matrix3D transMatrix, 
			Vector3D transVec)
	{
		// The mesh is created with texture id 0, and no texture is chosen here.
		int texId = 0;
		GE3DAnimMesh am = null;
		// One scratch vector is reused for every vertex of every frame.
		Vector3D tmpv = new Vector3D();
		try {
			MD2File md2 = new MD2File();
			md2.read(is);

			// clamp the frame range
			if (endFrame > md2.header.num_frames-1)
			{
				// For example, a file with 40 frames asked for endFrame 100 gets endFrame 39.
				endFrame = md2.header.num_frames-1;
			}
			if (startFrame < 0)
			{
				startFrame = 0;
			}
			// patchVertexOld gets exactly three corners per triangle, and patchTris first points
			// into it. After merging, the triangles point into patchVertexNew.
			ArrayList<MD2PatchTri> patchTris = new ArrayList<MD2PatchTri>();
			ArrayList<MD2PatchVertex> patchVertexOld = new ArrayList<MD2PatchVertex>();
			ArrayList<MD2PatchVertex> patchVertexNew = new ArrayList<MD2PatchVertex>();
			for (int i = 0; i < md2.header.num_tris; i++)
			{
				MD2PatchTri tri = new MD2PatchTri();
				MD2PatchVertex v1 = new MD2PatchVertex();
				// The size before the add is the index the new corner will take.
				tri.v1 = patchVertexOld.size();
				v1.texIdx = md2.triangles[i].st[0];
				v1.posIdx = md2.triangles[i].vertex[0];
				patchVertexOld.add(v1);

				MD2PatchVertex v2 = new MD2PatchVertex();
				tri.v2 = patchVertexOld.size();
				v2.texIdx = md2.triangles[i].st[1];
				v2.posIdx = md2.triangles[i].vertex[1];
				patchVertexOld.add(v2);

				MD2PatchVertex v3 = new MD2PatchVertex();
				tri.v3 = patchVertexOld.size();
				v3.texIdx = md2.triangles[i].st[2];
				v3.posIdx = md2.triangles[i].vertex[2];
				patchVertexOld.add(v3);
				
				patchTris.add(tri);
			}
			// merge vertices sharing the same position and texture coordinate indices
			boolean exitSearch = false;
			while (exitSearch == false)
			{
				// Each pass takes the first corner not yet matched and claims every equal corner
				// for one new vertex. For example, corners (5,2),(7,1),(5,2) give new vertex 0 for
				// corners 0 and 2, then new vertex 1 for corner 1.
				int unmatchedIdx = 0;
				boolean unmatchedFound = false;
				for (int i = 0; i < patchVertexOld.size() && !unmatchedFound; i++)
				{
					MD2PatchVertex v = patchVertexOld.get(i);
					if (!v.matched)
					{
						unmatchedIdx = i;
						unmatchedFound = true;
					}
				}
				if (unmatchedFound)
				{
					ArrayList<Integer> matchIdxList = new ArrayList<Integer>();
					MD2PatchVertex v1 = patchVertexOld.get(unmatchedIdx);
					matchIdxList.add(unmatchedIdx);
					v1.matched = true;
					for (int i = 0; i < patchVertexOld.size(); i++)
					{
						MD2PatchVertex v2 = patchVertexOld.get(i);
						// equals compares posIdx and texIdx. v1 is already marked matched, so it
						// is not added a second time.
						if (v1.equals(v2) && !v2.matched)
						{
							if (!matchIdxList.contains(i))
							{
								matchIdxList.add(i);
							}
							v2.matched = true;
						}
					}
					MD2PatchVertex oldVertex = patchVertexOld.get(unmatchedIdx);
					// The copy carries only posIdx and texIdx, so the new vertex starts with
					// matched false and newIdx 0.
					MD2PatchVertex newVertex = new MD2PatchVertex(oldVertex);
					int newIdx = patchVertexNew.size();
					patchVertexNew.add(newVertex);
					for (int i = 0; i < matchIdxList.size(); i++)
					{
						MD2PatchVertex v = patchVertexOld.get(matchIdxList.get(i));
						v.newIdx = newIdx;
					}
				}
				else
				{
					exitSearch = true;
				}
			}
			// Rewrites each triangle from corner indices to merged vertex indices through newIdx.
			for (int i = 0; i < patchTris.size(); i++)
			{
				MD2PatchTri tri = patchTris.get(i);
				MD2PatchVertex v1 = patchVertexOld.get(tri.v1);
				MD2PatchVertex v2 = patchVertexOld.get(tri.v2);
				MD2PatchVertex v3 = patchVertexOld.get(tri.v3);
				tri.v1 = v1.newIdx; 
				tri.v2 = v2.newIdx;
				tri.v3 = v3.newIdx; 
			}
			// Vertex count is the merged count, and frame count is inclusive: start 0 and end 39
			// give 40.
			am = gs.createGE3DAnimMesh(
					patchVertexNew.size(),
					patchTris.size(),
					1 + endFrame - startFrame,
					texId);
			// A single position buffer is overwritten for each frame and handed to setPosition.
			float vertexArray[] = new float[patchVertexNew.size()*3];
			float textureArray[] = new float[patchVertexNew.size()*2];
			short triangleArray[] = new short[patchTris.size()*3];
			for (int curFrame = startFrame; curFrame <= endFrame; curFrame++)
			{
				MD2Frame frame = md2.frames[curFrame];
				for (int i = 0; i < patchVertexNew.size(); i++)
				{
					MD2PatchVertex pv = patchVertexNew.get(i);
					MD2Vertex vertex = frame.verts[pv.posIdx];
					// Decompresses a byte coordinate as v*scale+translate. For example,
					// 128*0.5+(-32) gives 32.0. The matrix is applied before transVec, so transVec
					// itself is not rotated.
					tmpv.x = vertex.v[0]*frame.scale.data[0]+frame.translate.data[0];
					tmpv.y = vertex.v[1]*frame.scale.data[1]+frame.translate.data[1];
					tmpv.z = vertex.v[2]*frame.scale.data[2]+frame.translate.data[2];
					tmpv.transform(transMatrix);
					tmpv.add(transVec);
					vertexArray[i*3+0] = tmpv.x;
					vertexArray[i*3+1] = tmpv.y;
					vertexArray[i*3+2] = tmpv.z;
				}
				am.setPosition(curFrame - startFrame, vertexArray);
			}
			for (int i = 0; i < patchVertexNew.size(); i++)
			{
				MD2PatchVertex pv = patchVertexNew.get(i);
				MD2TexCoords tex = md2.texcoords[pv.texIdx];
				// Converts pixel texcoords to 0..1 range: s=64 on a 256-wide skin gives u=0.25.
				float u = (float)tex.s / (float)(md2.header.skinwidth);
				float v = (float)tex.t / (float)(md2.header.skinheight);
				textureArray[i*2+0] = u;
				textureArray[i*2+1] = v;
			}
			am.setTextureUV(textureArray);
			for (int i = 0; i < patchTris.size(); i++)
			{
				MD2PatchTri tri = patchTris.get(i);
				// Corners are written as v3,v2,v1, which flips the winding the same way the
				// noPatch path does.
				triangleArray[i*3+0] = (short)tri.v3;
				triangleArray[i*3+1] = (short)tri.v2;
				triangleArray[i*3+2] = (short)tri.v1;
			}
			am.setTriangle(triangleArray);
			// The old vertex count is the number of corners before merging, and num_vertices is
			// the file's own position count.
			System.out.println("old triangle count="+md2.header.num_tris);
			System.out.println("old vertex count="+(md2.header.num_tris*3));
			System.out.println("old vertex min="+md2.header.num_vertices);
			System.out.println("new triangle count="+am.getTriangleCount());
			System.out.println("new vertex count="+am.getVertexCount());


			// The stream is closed only when loading succeeds.
			is.close();
			return am;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// If an exception came after createGE3DAnimMesh, this returns the partly filled mesh
		// rather than null.
		return am;
	}

	/**
	 * Loads from a file path with the texture id looked up by texName. Every triangle keeps three
	 * vertices of its own, so the vertex count is num_tris*3, and no translation vector is
	 * applied.
	 */
	public static GE3DAnimMesh loadMD2Model_noPatch(
			GE3DEnvironment gs,
			String name,
			String texName,
			int startFrame,
			int endFrame,
			Matrix3D transMatrix)
	{
		int texId = AssetManager.getTexId(gs, texName);
		GE3DAnimMesh am = null;
		Vector3D tmpv = new Vector3D();
		try {
			InputStream is = new FileInputStream(name);

			MD2File md2 = new MD2File();
			md2.read(is);
			long startTime = System.currentTimeMillis();
			System.out.println("START LOADING MD2 MODEL: "+name);

			// clamp the frame range
			if (endFrame > md2.header.num_frames-1)
			{
				endFrame = md2.header.num_frames-1;
			}
			if (startFrame < 0)
			{
				startFrame = 0;
			}
			am = gs.createGE3DAnimMesh(
					md2.header.num_tris * 3,
					md2.header.num_tris,
					1 + endFrame - startFrame,
					texId);
			float vertexArray[] = new float[md2.header.num_tris*3*3];
			float textureArray[] = new float[md2.header.num_tris*3*2];
			short triangleArray[] = new short[md2.header.num_tris*3];
			int tidx = 0;
			int vidx = 0;
			for (int i = 0; i < md2.header.num_tris; i++)
			{
				// corners are taken in reverse order to flip the winding
				for (int j = 2; j >= 0; j--) 
				{
					// Every vertex is unique, so the indices simply run 0,1,2,… in the order the
					// vertices are written.
					triangleArray[vidx] = (short)vidx;
					// set the texture coordinate of each vertex
					MD2TexCoords tex = md2.texcoords[md2.triangles[i].st[j]];
					float u = (float)tex.s / (float)(md2.header.skinwidth);
					float v = (float)tex.t / (float)(md2.header.skinheight);
					textureArray[vidx * 2 + 0] = u;
					textureArray[vidx * 2 + 1] = v;
					vidx++;
				}
				tidx++;
			}
			am.setTextureUV(textureArray);
			am.setTriangle(triangleArray);
			for (int curFrame = startFrame; curFrame <= endFrame; curFrame++)
			{
				MD2Frame frame = md2.frames[curFrame];
				// vidx restarts for each frame, so positions follow the same reversed corner order
				// as the UVs.
				vidx = 0;
				for (int i = 0; i < md2.header.num_tris; i++)
				{
					// same reversed corner order as the texture coordinates
					for (int j = 2; j >= 0; j--)
					{
						MD2Vertex vertex = frame.verts[md2.triangles[i].vertex[j]];
						tmpv.x = vertex.v[0]*frame.scale.data[0]+frame.translate.data[0];
						tmpv.y = vertex.v[1]*frame.scale.data[1]+frame.translate.data[1];
						tmpv.z = vertex.v[2]*frame.scale.data[2]+frame.translate.data[2];
						tmpv.transform(transMatrix);
						vertexArray[vidx * 3 + 0] = tmpv.x;
						vertexArray[vidx * 3 + 1] = tmpv.y;
						vertexArray[vidx * 3 + 2] = tmpv.z;
						vidx++;
					}
					tidx++;
				}
				am.setPosition(curFrame - startFrame, vertexArray);
			}
			long endTime = System.currentTimeMillis();
			System.out.println("FINISHED LOADING MD2 MODEL: "+name);
			// Elapsed time is printed in seconds, so 1500 ms prints 1.5.
			System.out.println("   Time: "+((endTime-startTime)/1000.0f));
			is.close();
			return am;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return am;
	}
}
