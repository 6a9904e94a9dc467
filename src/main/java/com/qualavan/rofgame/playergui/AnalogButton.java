/*
 * Extends a move button with one extra textured square drawn at the button's centre. The vertex
 * and triangle counts grow by 4 and 2. draw lets the superclass fill its own entries first, then
 * writes the square at indices that start where the superclass counts end. setCtrHspn must run
 * before draw, because it fixes the corners from the centre that the superclass stores.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.math2d.Vector2D;

public class AnalogButton extends MoveButton {
    
    Vector2D p1 = new Vector2D();
    Vector2D p2 = new Vector2D();
    Vector2D p3 = new Vector2D();
    Vector2D p4 = new Vector2D();
    
    @Override
    public void setCtrHspn(float cxInit, float cyInit, float xhspn, float yhspn) {
        
        // The superclass call must come first, because it sets cx and cy, which are used below.
        super.setCtrHspn(cxInit, cyInit, xhspn, yhspn, yhspn*0.5f);
        
        // The half-size of the square is 30% of the vertical half-span; for example, yhspn 50
        // gives thz 15, so the square is 30 units wide around (cx, cy).
        float thz = yhspn * 0.3f;
        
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
        
        // The extra vertices and triangles start at the superclass totals, so they follow the
        // superclass's own entries and do not overwrite them.
        int vidx = super.getVCount();
        int tidx = super.getTCount();
        
        m.setPosition(vidx + 0, p1.x, p1.y);
        m.setPosition(vidx + 1, p2.x, p2.y);
        m.setPosition(vidx + 2, p3.x, p3.y);
        m.setPosition(vidx + 3, p4.x, p4.y);
        
        m.setTextureUV(vidx + 0, 8, 7, 5, 0f, 0f);
        m.setTextureUV(vidx + 1, 8, 7, 5, 1f, 0f);
        m.setTextureUV(vidx + 2, 8, 7, 5, 1f, 1f);
        m.setTextureUV(vidx + 3, 8, 7, 5, 0f, 1f);
        
        // Two triangles split the square along the diagonal from p1 to p3.
        m.setTriangle(tidx + 0, vidx + 2, vidx + 1, vidx + 0);
        m.setTriangle(tidx + 1, vidx + 3, vidx + 2, vidx + 0);
        
    }
    
}
