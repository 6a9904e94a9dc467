/*
 * Extends a move button with one large textured square centred on the button. It adds 4 vertices
 * and 2 triangles after the superclass's own. The corners are fixed in setCtrHspn from the centre
 * that the superclass stores, so that method must run before draw.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class BckMoveButton extends MoveButton {
    
    Vector2D p1 = new Vector2D();
    Vector2D p2 = new Vector2D();
    Vector2D p3 = new Vector2D();
    Vector2D p4 = new Vector2D();
    
    @Override
    public void setCtrHspn(float cxInit, float cyInit, float xhspn, float yhspn) {
        
        // The superclass call must come first, because it sets cx and cy, which are used to offset
        // the corners.
        super.setCtrHspn(cxInit, cyInit, xhspn, yhspn);
        
        // The half-size of the square is 90% of the vertical half-span; for example, yhspn 50
        // gives thz 45, so the square is 90 units wide around (cx, cy).
        float thz = yhspn * 0.9f;
        
        p1.setTo(-thz, -thz);
        p2.setTo(thz, -thz);
        p3.setTo(thz, thz);
        p4.setTo(-thz, thz);
        
        p1.add(cx, cy);
        p2.add(cx, cy);
        p3.add(cx, cy);
        p4.add(cx, cy);
        
    }
    
    @Override
    public int getVCount() {
        return super.getVCount() + 4;
    }
    
    @Override
    public int getTCount() {
        return super.getTCount() + 2;
    }
    
    @Override
    public void draw(DMesh m) {
        
        super.draw(m);
        
        // The extra entries start at the superclass totals, so they follow the superclass's own
        // vertices and triangles and do not overwrite them.
        int vidx = super.getVCount();
        int tidx = super.getTCount();
        
        m.setPosition(vidx + 0, p1.x, p1.y);
        m.setPosition(vidx + 1, p2.x, p2.y);
        m.setPosition(vidx + 2, p3.x, p3.y);
        m.setPosition(vidx + 3, p4.x, p4.y);
        
        m.setTextureUV(vidx + 0, 3, 2, 0, 0f, 0f);
        m.setTextureUV(vidx + 1, 3, 2, 0, 1f, 0f);
        m.setTextureUV(vidx + 2, 3, 2, 0, 1f, 1f);
        m.setTextureUV(vidx + 3, 3, 2, 0, 0f, 1f);
        
        // Two triangles split the square along the diagonal from p1 to p3.
        m.setTriangle(tidx + 0, vidx + 2, vidx + 1, vidx + 0);
        m.setTriangle(tidx + 1, vidx + 3, vidx + 2, vidx + 0);
        
    }
    
}
