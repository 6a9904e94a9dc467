/*
 * Gives a component a window onto one shared GE3DMesh: setters take indices relative to vidx and
 * tidx and positions relative to xorg and yorg, which DMeshContainer.draw moves before each child
 * draws.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;

public class DMesh {
    public DMesh() { }

    /**
     * Allocates a mesh sized for the whole container tree, using the totals the container sums
     * from its children.
     */
    public DMesh(GE3DEnvironment gs, int texId, DMeshContainer dmc) {
        this.vcount = dmc.getVCount();
        this.tcount = dmc.getTCount();
        mesh = gs.createGE3DMesh(vcount, tcount, texId);
    }

    void setPosition(int relIdx, float x, float y) {
        mesh.setPosition(vidx + relIdx, x + xorg, y + yorg, 0.0f);
    }

    void setTextureUV(int relIdx, float u, float v) {
        mesh.setTextureUV(vidx + relIdx, u, v);
    }

    /**
     * Scales u and v into one cell of a tiles-by-tiles atlas; with tiles 16, tileX 11 and u 1, the
     * result is 11/16 + 1/16 = 0.75.
     */
    void setTextureUV(int relIdx, int tiles, int tileX, int tileY, float u, float v) {
        float uorg = (float)tileX / (float)tiles;
        float vorg = (float)tileY / (float)tiles;
        u /= (float)tiles;
        v /= (float)tiles;

        mesh.setTextureUV(vidx + relIdx, uorg + u, vorg + v);
    }

    /**
     * Samples only the centre of the atlas cell, so the whole shape takes that one colour.
     */
    void setTextureColor(int relIdx, int tiles, int tileX, int tileY) {
        float uorg = (float)tileX / (float)tiles;
        float vorg = (float)tileY / (float)tiles;
        float u = 0.5f / (float)tiles;
        float v = 0.5f / (float)tiles;

        mesh.setTextureUV(vidx + relIdx, uorg + u, vorg + v);
    }

    void setTriangle(int relIdx, int v1, int v2, int v3) {
        mesh.setTriangle(tidx + relIdx, (short)(v1 + vidx), (short)(v2 + vidx), (short)(v3 + vidx));
    }

    public float xorg, yorg;
    public int tidx, vidx, tcount, vcount;
    public GE3DMesh mesh;
}
