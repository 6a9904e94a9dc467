/*
 * Holds child components and draws them into consecutive slices of its parent's mesh, reporting
 * the sums of the children's vertex and triangle counts as its own. Redraw requests travel up
 * through parentRedraw and down through childRedraw. The draw method writes only children whose
 * flag is set, but every child still advances the offsets. Touches go to the children in insertion
 * order, with coordinates shifted into each child's space.
 */
package com.qualavan.rofgame.playergui;

import java.util.ArrayList;

public class DMeshContainer implements DMeshComponent {
    @Override
    public void addComponent(DMeshComponent c) {
        // The parent link lets a later redraw on the child climb back up to this container.
        c.setParent(this);
        compList.add(c);
    }

    @Override
    public DMeshComponent getComponent(int i) {
        return compList.get(i);
    }

    @Override
    public void clearComponents() {
        compList.clear();
    }

    @Override
    public void draw(DMesh parentDMesh) {
        // Copies the parent's offsets into this container's own DMesh instead of moving the
        // parent's, so the parent's counters stay where they were while this loop advances.
        dmesh.mesh = parentDMesh.mesh;
        dmesh.tidx = parentDMesh.tidx;
        dmesh.vidx = parentDMesh.vidx;

        int dbRedrawCount = 0;

        // Pass through child components.
        for(int i = 0; i < compList.size(); ++i) {
            DMeshComponent comp = compList.get(i);

            if(comp.isRedrawRequired()) {
                // Draw me, and my kiddie components.
                dmesh.xorg = parentDMesh.xorg + comp.getX();
                dmesh.yorg = parentDMesh.yorg + comp.getY();

                comp.draw(dmesh);

                ++dbRedrawCount;
            }

            // Offsets advance even for skipped children, so each child keeps a fixed slot; with
            // children of 4 and 8 vertices, they start at vidx and vidx + 4.
            dmesh.vidx += comp.getVCount();
            dmesh.tidx += comp.getTCount();
        }

        redrawRequired = false;
    }

    @Override
    public int getTCount() {
        int tcount = 0;

        for(int i = 0; i < compList.size(); ++i) {
            tcount += compList.get(i).getTCount();
        }

        return tcount;
    }

    @Override
    public int getVCount() {
        int vcount = 0;

        for(int i = 0; i < compList.size(); ++i) {
            vcount += compList.get(i).getVCount();
        }

        return vcount;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void redraw() {
        redrawRequired = true;
        // Flags the ancestors so their draw passes reach this node, then flags every descendant so
        // each one rewrites its vertices.
        parentRedraw();
        childRedraw();
    }

    @Override
    public void childRedraw() {
        redrawRequired = true;
        for(int i = 0; i < compList.size(); ++i) {
            DMeshComponent comp = compList.get(i);
            comp.childRedraw();
        }
    }

    @Override
    public void parentRedraw() {
        redrawRequired = true;
        if(parentComp != null) {
            parentComp.parentRedraw();
        }
    }

    @Override
    public boolean isRedrawRequired() {
        return redrawRequired;
    }

    @Override
    public void setParent(DMeshContainer parentComp) {
        this.parentComp = parentComp;
    }

    public DMeshComponent rootHandleTouchPress(float x, float y) {
        return handleTouchPress(x - getX(), y - getY());
    }

    @Override
    public DMeshComponent handleTouchPress(float x, float y) {
        for (int i = 0; i < compList.size(); i++) {
            DMeshComponent comp = compList.get(i);

            // The first child, in insertion order, that returns non-null wins, and later children
            // are not asked.
            DMeshComponent handlingComp = comp.handleTouchPress(x - comp.getX(), y - comp.getY());

            if(handlingComp != null) {
                return handlingComp;
            }
        }

        return null;
    }

    @Override
    public float getX() {
        return _x;
    }

    @Override
    public float getY() {
        return _y;
    }

    @Override
    public void setXY(float newX, float newY) {
        // Equal coordinates skip the redraw, so an unchanged position costs no rewrite.
        if(newX == _x && newY == _y) {
            return;
        }

        _x = newX;
        _y = newY;
        redraw();
    }

    public String dbstr = "NONAME";
    boolean redrawRequired = true;
    DMeshContainer parentComp;
    float width, height;
    DMesh dmesh = new DMesh();
    private ArrayList<DMeshComponent> compList = new ArrayList<DMeshComponent>();
    private float _x, _y;
}
