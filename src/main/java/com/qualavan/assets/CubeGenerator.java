/*
 * Builds small meshes in code instead of loading them from a file. Each method asks the
 * environment for a mesh sized to the exact vertex and triangle counts it then fills, and sets
 * every slot by index. In the box meshes, vertices 0 to 3 lie in the plane at y, running x,z then
 * x+xSpan,z and on around, and vertices 4 to 7 sit directly above them at y plus ySpan. The skybox
 * planes are returned through a caller-supplied array instead of a return value.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;

public class CubeGenerator {
    public static GE3DMesh generateCube(GE3DEnvironment gs,
            float x, float y, float z,
            float xSpan, float ySpan, float zSpan)
    {
        // The eight triangles pair into four quads: the bottom face, the face at x plus xSpan, the
        // top face and the face at x. The two faces of constant z get no triangles, and no texture
        // coordinates are set.
        GE3DMesh mesh = gs.createGE3DMesh(8, 8, 0);

        mesh.setPosition(0, x, y, z);
        mesh.setPosition(1, x + xSpan, y, z);
        mesh.setPosition(2, x + xSpan, y, z + zSpan);
        mesh.setPosition(3, x, y, z + zSpan);

        mesh.setPosition(4, x, y + ySpan, z);
        mesh.setPosition(5, x + xSpan, y + ySpan, z);
        mesh.setPosition(6, x + xSpan, y + ySpan, z + zSpan);
        mesh.setPosition(7, x, y + ySpan, z + zSpan);

        mesh.setTriangle(0, (short)0, (short)1, (short)2);
        mesh.setTriangle(1, (short)0, (short)2, (short)3);

        mesh.setTriangle(2, (short)1, (short)5, (short)6);
        mesh.setTriangle(3, (short)1, (short)6, (short)2);

        mesh.setTriangle(4, (short)5, (short)4, (short)7);
        mesh.setTriangle(5, (short)5, (short)7, (short)6);

        mesh.setTriangle(6, (short)4, (short)0, (short)3);
        mesh.setTriangle(7, (short)4, (short)3, (short)7);

        return mesh;
    }

    /**
     * Fills slots 0 to 4 of planes, so the array needs at least five entries: top, positive x,
     * bottom, negative x and positive z, in that order; no plane is built at negative z.
     */
    public static void generateSkyboxPlanes(GE3DEnvironment gs, GE3DMesh planes[], float size) {
        // Each plane is moved 0.2 units toward the centre along its own axis; with size 100 the
        // top plane sits at y = 99.8 while spanning -100 to 100 in x and z.
        float errorBuffer = 0.2f;
        GE3DMesh plane = null;

        plane = gs.createGE3DMesh(4, 2, 0);
        plane.setPosition(0, -size, size-errorBuffer, -size);
        plane.setPosition(1,  size, size-errorBuffer, -size);
        plane.setPosition(2,  size, size-errorBuffer,  size);
        plane.setPosition(3, -size, size-errorBuffer,  size);
        // Corner UVs run (0,1), (1,1), (1,0), (0,0), mapping one whole texture onto each plane.
        // Every plane below repeats this layout and the split along the diagonal from corner 0 to
        // corner 2.
        plane.setTextureUV(0, 0.0f, 1.0f);
        plane.setTextureUV(1, 1.0f, 1.0f);
        plane.setTextureUV(2, 1.0f, 0.0f);
        plane.setTextureUV(3, 0.0f, 0.0f);
        plane.setTriangle(0, (short)0, (short)1, (short)2);
        plane.setTriangle(1, (short)0, (short)2, (short)3);
        planes[0] = plane;

        plane = gs.createGE3DMesh(4, 2, 0);
        plane.setPosition(0, size-errorBuffer,  size, -size);
        plane.setPosition(1, size-errorBuffer, -size, -size);
        plane.setPosition(2, size-errorBuffer, -size,  size);
        plane.setPosition(3, size-errorBuffer,  size,  size);
        plane.setTextureUV(0, 0.0f, 1.0f);
        plane.setTextureUV(1, 1.0f, 1.0f);
        plane.setTextureUV(2, 1.0f, 0.0f);
        plane.setTextureUV(3, 0.0f, 0.0f);
        plane.setTriangle(0, (short)0, (short)1, (short)2);
        plane.setTriangle(1, (short)0, (short)2, (short)3);
        planes[1] = plane;

        plane = gs.createGE3DMesh(4, 2, 0);
        plane.setPosition(0,  size, -size+errorBuffer, -size);
        plane.setPosition(1, -size, -size+errorBuffer, -size);
        plane.setPosition(2, -size, -size+errorBuffer,  size);
        plane.setPosition(3,  size, -size+errorBuffer,  size);
        plane.setTextureUV(0, 0.0f, 1.0f);
        plane.setTextureUV(1, 1.0f, 1.0f);
        plane.setTextureUV(2, 1.0f, 0.0f);
        plane.setTextureUV(3, 0.0f, 0.0f);
        plane.setTriangle(0, (short)0, (short)1, (short)2);
        plane.setTriangle(1, (short)0, (short)2, (short)3);
        planes[2] = plane;

        plane = gs.createGE3DMesh(4, 2, 0);
        plane.setPosition(0, -size+errorBuffer, -size, -size);
        plane.setPosition(1, -size+errorBuffer,  size, -size);
        plane.setPosition(2, -size+errorBuffer,  size,  size);
        plane.setPosition(3, -size+errorBuffer, -size,  size);
        plane.setTextureUV(0, 0.0f, 1.0f);
        plane.setTextureUV(1, 1.0f, 1.0f);
        plane.setTextureUV(2, 1.0f, 0.0f);
        plane.setTextureUV(3, 0.0f, 0.0f);
        plane.setTriangle(0, (short)0, (short)1, (short)2);
        plane.setTriangle(1, (short)0, (short)2, (short)3);
        planes[3] = plane;

        plane = gs.createGE3DMesh(4, 2, 0);
        plane.setPosition(0, -size,  size, size-errorBuffer);
        plane.setPosition(1,  size,  size, size-errorBuffer);
        plane.setPosition(2,  size, -size, size-errorBuffer);
        plane.setPosition(3, -size, -size, size-errorBuffer);
        plane.setTextureUV(0, 0.0f, 1.0f);
        plane.setTextureUV(1, 1.0f, 1.0f);
        plane.setTextureUV(2, 1.0f, 0.0f);
        plane.setTextureUV(3, 0.0f, 0.0f);
        plane.setTriangle(0, (short)0, (short)1, (short)2);
        plane.setTriangle(1, (short)0, (short)2, (short)3);
        planes[4] = plane;
    }

    public static GE3DMesh generateSkybox(GE3DEnvironment gs,
            float x, float y, float z,
            float xSpan, float ySpan, float zSpan)
    {
        // Uses the same corners as generateCube, but each triangle lists its vertices in reverse
        // order, for example 2,1,0 where the cube has 0,1,2, so every face is wound the other way.
        GE3DMesh mesh = gs.createGE3DMesh(8, 8, 0);

        mesh.setPosition(0, x, y, z);
        mesh.setPosition(1, x + xSpan, y, z);
        mesh.setPosition(2, x + xSpan, y, z + zSpan);
        mesh.setPosition(3, x, y, z + zSpan);

        mesh.setPosition(4, x, y + ySpan, z);
        mesh.setPosition(5, x + xSpan, y + ySpan, z);
        mesh.setPosition(6, x + xSpan, y + ySpan, z + zSpan);
        mesh.setPosition(7, x, y + ySpan, z + zSpan);

        // Around the loop 0, 1, 5, 4 the u coordinate goes 0, 1, 2, 1, so the face at x plus xSpan
        // covers u from 1 to 2 and the face at x maps back from 1 to 0. The v coordinate is 1 on
        // the corners at z and 0 on those at z plus zSpan.
        mesh.setTextureUV(0, 0.0f, 1.0f);
        mesh.setTextureUV(1, 1.0f, 1.0f);
        mesh.setTextureUV(5, 2.0f, 1.0f);
        mesh.setTextureUV(4, 1.0f, 1.0f);

        mesh.setTextureUV(3, 0.0f, 0.0f);
        mesh.setTextureUV(2, 1.0f, 0.0f);
        mesh.setTextureUV(6, 2.0f, 0.0f);
        mesh.setTextureUV(7, 1.0f, 0.0f);

        mesh.setTriangle(0, (short)2, (short)1, (short)0);
        mesh.setTriangle(1, (short)3, (short)2, (short)0);

        mesh.setTriangle(2, (short)6, (short)5, (short)1);
        mesh.setTriangle(3, (short)2, (short)6, (short)1);

        mesh.setTriangle(4, (short)7, (short)4, (short)5);
        mesh.setTriangle(5, (short)6, (short)7, (short)5);

        mesh.setTriangle(6, (short)3, (short)0, (short)4);
        mesh.setTriangle(7, (short)7, (short)3, (short)4);

        return mesh;
    }
}
