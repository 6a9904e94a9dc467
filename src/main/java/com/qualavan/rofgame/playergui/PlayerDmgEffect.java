/*
 * A short-lived on-screen splash for player damage, textured by damage type and placed near the
 * screen edge in direction dir. update adds up elapsed milliseconds and deactivates the element
 * once more than MAX_DISPLAY_TIME has passed. draw2D builds the position and mesh lazily on the
 * first draw, because they need the GE3DEnvironment's screen size and textures. load and store
 * persist the four saved fields in the same order; the mesh is rebuilt rather than saved.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.io.IOException;

/**
 * This is a 2D thing that gets drawn on screen for a split second when the
 * character takes damage
 *
 *
 */
public class PlayerDmgEffect extends GUI2DElement {

    static int MAX_DISPLAY_TIME = 1000;
    //how long the effect displays for in ms
    //properties saved
    int totalTimeElapsed;
    int type;
    float dir;
    float spin;
    //runtime only
    GE3DMesh mesh;

    public PlayerDmgEffect() {
        super();
    }

    public PlayerDmgEffect create(int type, float dir) {
        this.type = type;
        this.dir = dir;
        // A random rotation in [0, 360) degrees is chosen once here and saved, so reloading keeps
        // the same orientation.
        this.spin = (float) (Math.random() * 360);

        return this;
    }

    public void update(long timeElapsed) {
        totalTimeElapsed += timeElapsed;
        if (totalTimeElapsed > MAX_DISPLAY_TIME) {
            active = false;
        }
    }

    public void draw2D(GE3DEnvironment gs) {
        if (!init) {

            float width = gs.getScreenWidth();
            float height = gs.getScreenHeight();

            // The rectangle below spans 4 * size, which is 0.72 of the screen height, centred on
            // location; e.g. a 1000 px tall screen gives a 720 px square.
            float size = height * 0.18f;

            // The point lies on an ellipse with half the screen's size, around the centre: dir 0
            // gives x = width/2 and y = 0 (sin 0 = 0, cos 0 = 1), while dir 90 gives x = 0 and y =
            // height/2.
            location[0] = (-width * 0.5f * (float) Math.sin(Math.toRadians(dir)) +
                    width / 2f);//screen x
            location[1] = (-height * 0.5f * (float) Math.cos(Math.toRadians(dir)) +
                    height / 2f);//screenY

            rotation[2] = spin;

            // Any type not matched below keeps the blood texture.
            String texName = "blood.png";
            if (type == DirectEffect.FIRE) {
                texName = "fire.png";
            } else if (type == DirectEffect.ICE) {
                texName = "ice.png";
            } else if (type == DirectEffect.LIT) {
                texName = "lightning2.png";
            } else if (type == DirectEffect.POISON) {
                texName = "poison.png";
            } else if (type == DirectEffect.DRAIN) {
                texName = "drainlife.png";
            }

            int texId = AssetManager.getTexId(gs, texName);
            mesh = MeshUtil.createRectangle(gs,
                    -size * 2, -size * 2,
                    size * 4, size * 4,
                    texId);

            init = true;
        }
        gs.drawMesh(mesh, location, rotation, 1f);
    }

    /**
     * Fields must be read in exactly the order store writes them: elapsed time, type, dir, spin.
     */
    public void load(GE3DInputStream is) throws IOException {
        this.totalTimeElapsed = is.readInt();
        this.type = is.readInt();
        this.dir = is.readFloat();
        this.spin = is.readFloat();
    }

    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(this.totalTimeElapsed);
        os.writeInt(this.type);
        os.writeFloat(this.dir);
        os.writeFloat(this.spin);
    }
}
