/*
 * Reads and writes GE3D meshes in a flat big-endian binary layout through DataInputStream and
 * DataOutputStream. Both the name-based loader and the file-based loader open an input stream and
 * pass it to the stream loader, which builds and fills the mesh. saveModel_toFile writes the
 * counts, triangles, texture coordinates and positions in the same order that loader reads them,
 * so a saved file can be read back by it.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.rofgame.KillSwitch;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BinOBJLoader {
    public static GE3DMesh loadModel(GE3DEnvironment gs, String name) {
        // The environment supplies the asset stream; in the stream loader the name is used only in
        // the progress messages.
        return loadModel(gs, gs.getAsset(name), name);
    }

    public static GE3DMesh loadModel_fromFile(GE3DEnvironment gs, String name, String texName) {
        try {
            InputStream is = new FileInputStream(name);
            // If the file cannot be opened, the error is printed and null is returned; read errors
            // are handled inside the stream loader.
            return loadModel(gs, is, name);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a binary model: triangle count, vertex count, the triangle
     * indices, the texture coordinates and then the vertex positions.
     */
    public static GE3DMesh loadModel(GE3DEnvironment gs, InputStream is, String name) {
        // Returned as null if reading fails before the mesh is created.
        GE3DMesh mesh = null;

		KillSwitch.check();

        try {
			long startTime = System.currentTimeMillis();
			System.out.println("START LOADING BINOBJ MODEL: " + name);

            DataInputStream dis = new DataInputStream(is);

            float pos[] = new float[3];
            float tex[] = new float[2];

            int tri[]= new int[3];

            int triangleCount = dis.readInt();
            int vertexCount = dis.readInt();

            // Both counts size the mesh up front, so the loops below fill every slot once. For 2
            // triangles and 4 vertices the stream holds 8 header bytes, 24 bytes of indices, 32 of
            // UVs and 48 of positions, 112 bytes in all.
            mesh = gs.createGE3DMesh(vertexCount, triangleCount, 0);

            for(int tidx = 0; tidx < triangleCount; tidx ++) {
                tri[0] = dis.readInt();
                tri[1] = dis.readInt();
                tri[2] = dis.readInt();
                mesh.setTriangle(tidx, (short)tri[0], (short)tri[1], (short)tri[2]);
            }
            for(int vidx = 0; vidx < vertexCount; vidx ++) {
                tex[0] = dis.readFloat();
                tex[1] = dis.readFloat();
                mesh.setTextureUV(vidx, tex[0], tex[1]);
            }
            for(int vidx = 0; vidx < vertexCount; vidx ++) {
                pos[0] = dis.readFloat();
                pos[1] = dis.readFloat();
                pos[2] = dis.readFloat();
                mesh.setPosition(vidx, pos[0], pos[1], pos[2]);
            }

			is.close();
			long endTime = System.currentTimeMillis();
			System.out.println("FINISHED LOADING BINOBJ MODEL: " + name);
			// Elapsed milliseconds divided by 1000 give seconds, so 1500 ms prints 1.5.
			System.out.println("   Time: " + ((endTime-startTime)/1000.0f));
        } catch (Exception ex) {
            // A read failure after the mesh exists returns it partly filled, since mesh is not
            // reset here.
            ex.printStackTrace();
            KillSwitch.check();
        }

        return mesh;
    }

    public static void saveModel_toFile(GE3DMesh mesh, String fileName) {
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            DataOutputStream dos = new DataOutputStream(fos);

            float pos[] = new float[3];
            float tex[] = new float[2];

            int tri[]= new int[3];

            // The header counts come from the mesh limits, so every slot up to those limits is
            // written.
            dos.writeInt(mesh.getTriangleLimit());
            dos.writeInt(mesh.getVertexLimit());

            for(int tidx = 0; tidx < mesh.getTriangleLimit(); tidx ++) {
                mesh.getTriangle(tidx, tri);
                dos.writeInt(tri[0]);
                dos.writeInt(tri[1]);
                dos.writeInt(tri[2]);
            }
            for(int vidx = 0; vidx < mesh.getVertexLimit(); vidx ++) {
                mesh.getTextureUV(vidx, tex);
                dos.writeFloat(tex[0]);
                dos.writeFloat(tex[1]);
            }

            for(int vidx = 0; vidx < mesh.getVertexLimit(); vidx ++) {
                mesh.getPosition(vidx, pos);

                dos.writeFloat(pos[0]);
                dos.writeFloat(pos[1]);
                dos.writeFloat(pos[2]);
            }

            fos.close();

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

}
