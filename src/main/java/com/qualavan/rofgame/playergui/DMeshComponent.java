/*
 * Contract for nodes in a 2D GUI tree that is drawn into one shared mesh: each node reports its
 * vertex and triangle counts, keeps a redraw flag, and answers touches in local coordinates.
 */
package com.qualavan.rofgame.playergui;

public interface DMeshComponent {
    void setParent(DMeshContainer parent);

    float getX();

    float getY();

    void setXY(float x, float y);

    float getWidth();

    float getHeight();

    void addComponent(DMeshComponent component);

    DMeshComponent getComponent(int i);

    void clearComponents();

    void redraw();

    void childRedraw();

    void parentRedraw();

    boolean isRedrawRequired();

    DMeshComponent handleTouchPress(float x, float y);

    int getVCount();

    int getTCount();

    void draw(DMesh dmesh);
}
