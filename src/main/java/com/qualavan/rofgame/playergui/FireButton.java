/*
 * Extends MoveButton with a textured square drawn over its geometry, adding four vertices and two
 * triangles after the parent's share of the mesh.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class FireButton extends MoveButton {
    @Override
    public void setCtrHspn(float cxInit, float cyInit, float xhspn, float yhspn) {
        super.setCtrHspn(cxInit, cyInit, xhspn, yhspn, yhspn * 0.15f);

        // The square's half-size is 60% of yhspn; with yhspn 50, the corners sit 30 units from the
        // centre.
        float thz = yhspn * 0.6f;

        p1.setTo(-thz, -thz);
        p2.setTo(thz, -thz);
        p3.setTo(thz, thz);
        p4.setTo(-thz, thz);

        p1.add(cx, cy);
        p2.add(cx, cy);
        p3.add(cx, cy);
        p4.add(cx, cy);
    }

    public int getVCount() {
        return super.getVCount() + 4;
    }

    public int getTCount() {
        return super.getTCount() + 2;
    }

    public void draw(DMesh m) {
        super.draw(m);
        // The square's vertices and triangles start right after the ones MoveButton wrote, using
        // its counts as local offsets.
        int vidx = super.getVCount();
        int tidx = super.getTCount();

        m.setPosition(vidx + 0, p1.x, p1.y);
        m.setPosition(vidx + 1, p2.x, p2.y);
        m.setPosition(vidx + 2, p3.x, p3.y);
        m.setPosition(vidx + 3, p4.x, p4.y);

        // Each corner maps to one corner of atlas cell (11, 3) in a 16-by-16 grid.
        m.setTextureUV(vidx + 0, 16, 11, 3, 0.0f, 0.0f);
        m.setTextureUV(vidx + 1, 16, 11, 3, 1.0f, 0.0f);
        m.setTextureUV(vidx + 2, 16, 11, 3, 1.0f, 1.0f);
        m.setTextureUV(vidx + 3, 16, 11, 3, 0.0f, 1.0f);

        m.setTriangle(tidx + 0, vidx + 2, vidx + 1, vidx + 0);
        m.setTriangle(tidx + 1, vidx + 3, vidx + 2, vidx + 0);
    }

    Vector2D p1 = new Vector2D();
    Vector2D p2 = new Vector2D();
    Vector2D p3 = new Vector2D();
    Vector2D p4 = new Vector2D();
}
