package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.IOException;

/**
 * This is a 2D thing that gets drawn on screen for a split second when the
 * character takes damage damage displays on the navicon
 *
 *
 */
public class PlayerDmgNum extends GUI2DElement {

    static int MAX_DISPLAY_TIME = 1000;
    //how long text displays for in ms
    //properties saved
    int totalTimeElapsed;
    int dmg;
    int type;
    int displayType;
    //runtime only
    GE3DMesh mesh;
    float startY;

    public PlayerDmgNum() {
        super();
    }

    public PlayerDmgNum create(int dmg, int type, int displayType) {
        this.dmg = dmg;
        this.type = type;
        this.displayType = displayType;

        return this;
    }

    public void update(long timeElapsed) {
        totalTimeElapsed += timeElapsed;
        if (totalTimeElapsed > MAX_DISPLAY_TIME) {
            active = false;
        }
    }

    public void draw2D(GE3DEnvironment gs) {
        // Built lazily on first draw, since the screen dimensions and texture come from gs.
        if (!init) {

            location[0] = gs.getScreenWidth() / 2f;//screen x
            startY = gs.getScreenHeight() * 0.95f;//screenY

            // Pushed slightly toward the camera so it renders in front of the navicon.
            rotation[0] = 90f;
            location[2] = 0.1f;//just in front of the navicon

            mesh = MeshUtil.createDmgNumMesh(gs, type, dmg, gs.getScreenHeight() * 0.06f, displayType);
            mesh.setTextureId(AssetManager.getTexId(gs, "dmgNumbers.png"));

            init = true;
        }

        // Rises 0.02% of the screen height per ms. Over the 1000ms lifetime it moves from 95% to
        // 75% of the height.
        location[1] = startY - totalTimeElapsed * 0.0002f * gs.getScreenHeight();

        gs.drawMesh(mesh, location, rotation, 1f);
    }

    /**
     * Field order must match store(). startY and mesh are not saved and are rebuilt on the next
     * draw.
     */
    public void load(GE3DInputStream is) throws IOException {
        this.totalTimeElapsed = is.readInt();
        this.dmg = is.readInt();
        this.type = is.readInt();
        this.displayType = is.readInt();
    }

    public void store(GE3DOutputStream os) throws IOException {
        os.writeInt(this.totalTimeElapsed);
        os.writeInt(this.dmg);
        os.writeInt(this.type);
        os.writeInt(this.displayType);
    }
}
