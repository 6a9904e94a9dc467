/*
 * Reads and writes a compact animated-mesh format through big-endian Data streams. The layout is a
 * header of triangle, frame and vertex counts plus a bounding-box origin and spans, then three int
 * indices per triangle, two UV floats per vertex, and finally each frame's vertex positions packed
 * as three unsigned bytes. The loader creates the mesh through the environment, sets triangles and
 * UVs once, then passes one decoded position array per frame. The saver computes the box before
 * writing anything, since every packed byte is a fraction of it, and writes the sections in the
 * same order the loader reads them.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.AABB;
import com.qualavan.rofgame.KillSwitch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Gamma3DLoader {

	public static GE3DAnimMesh loadAnimModel(GE3DEnvironment gs,
			final String name) {
		// The environment looks the asset up by name; the name is passed on only for log output.
		return loadAnimModel(gs, gs.getAsset(name), name);
	}

	public static GE3DAnimMesh loadAnimModel_fromFile(GE3DEnvironment gs,
			final String name) {
		// Only a failure to open the file reaches this catch, because the stream overload catches
		// its own exceptions; in that case null is returned.
		try {
			InputStream is = new FileInputStream(name);
			return loadAnimModel(gs, is, name);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static GE3DAnimMesh loadAnimModel(GE3DEnvironment gs,
			InputStream is, final String name) {
		int triangleCount = 0;
		int frameCount = 0;
		int vertexCount = 0;
		AABB bb = new AABB();
		int texId = 0;
		GE3DAnimMesh am = null;
		try {
			long startTime = System.currentTimeMillis();
			System.out.println("START LOADING GAMA3D MODEL: " + name);
			DataInputStream dis = new DataInputStream(is);
			triangleCount = dis.readInt();
			frameCount = dis.readInt();
			vertexCount = dis.readInt();
			bb.x = dis.readFloat();
			bb.y = dis.readFloat();
			bb.z = dis.readFloat();
			bb.xSpan = dis.readFloat();
			bb.ySpan = dis.readFloat();
			bb.zSpan = dis.readFloat();
			System.out.println("bb=" + bb);

			// The mesh exists before any body data is read, so a later read error returns this
			// partly filled mesh rather than null; texId is always 0 here.
			am = gs.createGE3DAnimMesh(vertexCount, triangleCount, frameCount,
					texId);
			// One position buffer is shared by all frames and fully rewritten before each
			// setPosition call.
			float vertexArray[] = new float[vertexCount * 3];
			float textureArray[] = new float[vertexCount * 2];
			short triangleArray[] = new short[triangleCount * 3];

			KillSwitch.check();
			for (int tidx = 0; tidx < triangleCount; tidx++) {
				// Indices are stored as ints in the file but narrowed to short in the mesh.
				triangleArray[tidx * 3 + 0] = (short) dis.readInt();
				triangleArray[tidx * 3 + 1] = (short) dis.readInt();
				triangleArray[tidx * 3 + 2] = (short) dis.readInt();
			}
			am.setTriangle(triangleArray);
			KillSwitch.check();
			for (int vidx = 0; vidx < vertexCount; vidx++) {
				textureArray[vidx * 2 + 0] = dis.readFloat();
				textureArray[vidx * 2 + 1] = dis.readFloat();
			}
			am.setTextureUV(textureArray);

			byte vertexBytes[] = new byte[3 * vertexCount];
			System.out.println("frameCount=" + frameCount);
			System.out.println("vertexCount=" + vertexCount);
			for (int curFrame = 0; curFrame < frameCount; curFrame++) {
				KillSwitch.check();
				// One read() call may return fewer bytes than vertexBytes holds, so readFully
				// fills the whole frame before it is decoded.
				dis.readFully(vertexBytes);
				// each coordinate is an unsigned byte scaled into the bounding box
				for (int vidx = 0; vidx < vertexCount; vidx++) {
					int bytesIdx = vidx * 3 + 0;
					byte bVal = vertexBytes[bytesIdx];
					// Shifting left and then unsigned right by 24 maps the signed byte to 0..255:
					// byte 0xFF (-1) gives 255, so x = bb.x + xSpan; byte 0 gives x = bb.x.
					int tval = (bVal << 24) >>> 24;
					vertexArray[vidx * 3 + 0] = bb.x + bb.xSpan * tval / 255f;
					bytesIdx = vidx * 3 + 1;
					bVal = vertexBytes[bytesIdx];
					tval = (bVal << 24) >>> 24;
					vertexArray[vidx * 3 + 1] = bb.y + bb.ySpan * tval / 255f;
					bytesIdx = vidx * 3 + 2;
					bVal = vertexBytes[bytesIdx];
					tval = (bVal << 24) >>> 24;
					vertexArray[vidx * 3 + 2] = bb.z + bb.zSpan * tval / 255f;
				}
				am.setPosition(curFrame, vertexArray);

			}
			is.close();
			long endTime = System.currentTimeMillis();
			System.out.println("FINISHED LOADING GAMA3D MODEL: " + name);
			System.out.println("   Time: " + (endTime - startTime) / 1000f);
			return am;
		} catch (Exception ex) {
			// The stack trace is printed and whatever was built so far is returned: null if the
			// header failed, otherwise the partly filled mesh.
			ex.printStackTrace();
			KillSwitch.check();
		}
		return am;
	}

	public static void saveAnimModel_toFile(GE3DAnimMesh am,
	    String fileName) {
    AABB bb = new AABB();
    // The box is computed over all frames first, because each stored byte is a position's fraction
    // of the box span.
    MeshUtil.calcAnimBoundingBox(am, bb);
    System.out.println("bb=" + bb);
    try {
      FileOutputStream fos = new FileOutputStream(fileName);
      DataOutputStream dos = new DataOutputStream(fos);
      dos.writeInt(am.getTriangleCount());
      dos.writeInt(am.getFrameCount());
      dos.writeInt(am.getVertexCount());

      dos.writeFloat(bb.x);
      dos.writeFloat(bb.y);
      dos.writeFloat(bb.z);
      dos.writeFloat(bb.xSpan);
      dos.writeFloat(bb.ySpan);
      dos.writeFloat(bb.zSpan);
      float pos[] = new float[3];
      float tex[] = new float[2];

      int tri[] = new int[3];
      for (int tidx = 0; tidx < am.getTriangleCount(); tidx++) {
        am.getTriangle(tidx, tri);
        dos.writeInt(tri[0]);
        dos.writeInt(tri[1]);
        dos.writeInt(tri[2]);
      }

      for (int vidx = 0; vidx < am.getVertexCount(); vidx++) {
        am.getTextureUV(vidx, tex);
        dos.writeFloat(tex[0]);
        dos.writeFloat(tex[1]);
      }

      for (int curFrame = 0; curFrame < am.getFrameCount(); curFrame++) {
        for (int vidx = 0; vidx < am.getVertexCount(); vidx++) {
          am.getPosition(curFrame, vidx, pos);
          // quantize each coordinate to one byte relative to the bounding box
          int tval;
          // Example: with bb.x 0 and xSpan 10, position 5 gives 5*255/10 = 127.5, truncated to
          // 127; the loader turns that back into 10*127/255, about 4.98. writeByte keeps only the
          // low 8 bits, so 255 at the box edge reads back as 255.
          tval = (int) (((pos[0] - bb.x) * 255) / bb.xSpan);
          dos.writeByte(tval);
          tval = (int) (((pos[1] - bb.y) * 255) / bb.ySpan);
          dos.writeByte(tval);
          tval = (int) (((pos[2] - bb.z) * 255) / bb.zSpan);
          dos.writeByte(tval);
        }

      }
      fos.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }
}
