/*
 * Draws the player's first-person arm, held weapon and shield as animated meshes. updateState
 * reads the readied items, picks a weapon type and a frame range, and maps each item's charge
 * progress onto a frame in that range. draw renders with those stored frames, so updateState must
 * run first for draw to show the current item. Assets are requested on the first draw, and nothing
 * is drawn until all six animated meshes report loaded. A second frame range drives the left arm
 * and pistol when dual wielding.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.ReadiedItem;

public class FirstPersonView {
    /**
     * Weapon type codes stored in weapType; draw checks only GUN, SWORD and DAGGER to choose a
     * weapon mesh.
     */
    public static int EMPTY_HAND = 0;
    public static int OFF_SPELL = 1;
    public static int DEF_SPELL = 2;
    public static int GUN = 3;
    public static int SWORD = 4;
    public static int DAGGER = 5;

    /**
     * Element codes; elemType starts at NORMAL and the methods here do not change it.
     */
    public static int NORMAL = 0;
    public static int FIRE = 1;
    public static int ICE = 2;
    public static int LIT = 3;
    public static int POISON = 3;

    public FirstPersonView(ROFPlayer player) {
        this.player = player;
    }

    public void updateState() {
        ReadiedItem hbi = player.status.inventory.getActiveReadiedItem();
        ReadiedItem hbiAlt = null;
        // An index of -1 means no alternate pistol, which leaves hbiAlt null and its progress at
        // zero.
        int hbiAltIdx = player.status.findAltPistolIdx();
        if(hbiAltIdx != -1) {
            hbiAlt = player.status.inventory.getReadiedItem(hbiAltIdx);
        }

        float animPct = 0.0f;
        if(hbi != null && hbi.item != null) {
            ActionProps actItm = hbi.item.info.getActionProps();
            if(actItm.chargeTime > 0) {
                // Charge progress as a fraction capped at 1; 30 of 60 charge units gives 0.5.
                // Items with no charge time stay at 0 and show the first frame of their range.
                animPct = (float)hbi.curChargeTime / actItm.chargeTime;
                if(animPct > 1.0f) {
                    animPct = 1.0f;
                }
            }
        }

        float animPctAlt = 0.0f;
        if(hbiAlt != null && hbiAlt.item != null) {
            ActionProps actItm = hbiAlt.item.info.getActionProps();
            if(actItm.chargeTime > 0) {
                animPctAlt = (float)hbiAlt.curChargeTime / actItm.chargeTime;
                if(animPctAlt > 1.0f) {
                    animPctAlt = 1.0f;
                }
            }
        }

        // Fishing counts as empty-handed, whatever item is readied.
        if(hbi != null && hbi.item != null && !player.isFishing()) {
            if(hbi.item.info.isCategory(GameItem.FIREARM_CAT)) {
                // Only one-handed firearms get the gun frames and a left-hand range; two-handed
                // firearms fall back to the empty-hand range.
                if(!hbi.item.info.isCategory(GameItem.TWO_HANDED)) {
                    weapType = GUN;

                    startFrame = 82;
                    endFrame = 90;

                    startFrameAlt = 4;
                    endFrameAlt = 12;
                }
                else {
                    weapType = EMPTY_HAND;
                    startFrame = 0;
                    endFrame = 15;
                }
            }
            else if(hbi.item.info.isCategory(GameItem.SPELL_CAT)) {
                weapType = OFF_SPELL;
                startFrame = 15;
                endFrame = 46;
            }
            else if(hbi.item.info.isCategory(GameItem.SPELL_CAT)) {
                weapType = DEF_SPELL;
                startFrame = 46;
                endFrame = 77;
            }
            else {
                if(hbi.item.info.isCategory(GameItem.POTION_CAT)) {
                    weapType = EMPTY_HAND;
                    startFrame = 0;
                    endFrame = 15;
                }
                else if(hbi.item.info.isCategory(GameItem.DAGGER_CAT)) {
                    // Daggers use the same frames as swords, 91 to 119; draw tells them apart by
                    // weapType and chooses the dagger mesh.
                    weapType = DAGGER;
                    startFrame = 91;
                    endFrame = 119;
                }
                else {
                    // Default to SWORD.
                    weapType = SWORD;
                    startFrame = 91;
                    endFrame = 119;
                }
            }
        }
        else {
            // With nothing usable in hand, the range shrinks to frame 14 alone, so charge progress
            // has no effect.
            weapType = EMPTY_HAND;
            startFrame = 14;
            endFrame = 14;
        }
        holdingShield = player.status.holdingShield;
        dualWieldPistols = player.status.isDualWieldingPistols();

        int numFrames = endFrame - startFrame;
        // Interpolates across the range and truncates; gun frames 82 to 90 at progress 0.5 give 82
        // + 4 = 86, and full charge gives 90.
        curFrame = (int)(animPct * numFrames + startFrame);

        int numFramesAlt = endFrameAlt - startFrameAlt;
        curFrameAlt = (int)(animPctAlt * numFramesAlt + startFrameAlt);
    }

    public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
        // Assets are requested only once; the animated meshes may finish loading later, and the
        // meshLoaded check below waits for that.
        if(!init) {
            Matrix3D ident = new Matrix3D();
            ident.setToIdentity();
            shieldModel = AssetManager.getModel(gs, "shield");

            armAnimModel = AssetManager.getAnimMesh(gs, "HandArm.gama3d");
            armLeftAnimModel = AssetManager.getAnimMesh(gs, "HandArmLeft.gama3d");
            swordAnimModel = AssetManager.getAnimMesh(gs, "HASword.gama3d");
            gunAnimModel = AssetManager.getAnimMesh(gs, "HAGun.gama3d");
            daggerAnimModel = AssetManager.getAnimMesh(gs, "HADagger.gama3d");
            gunLeftAnimModel = AssetManager.getAnimMesh(gs, "HAGunLeft.gama3d");

            init = true;
        }

        WorldVector3D pos = player.getPosition();
        // Places the arms at the player, relative to drawOrigin, and lifts them 1.8 above the
        // player's height value.
        location[0] = World.itof(pos.wux - drawOrigin.wux);
        location[1] = World.itof(pos.wuy - drawOrigin.wuy);
        location[2] = pos.h + 1.8f;

        // Pitch is the negated vertical angle and yaw is 180 minus the horizontal angle, so the
        // meshes turn with the view.
        rotation[0] = -player.getVertAngle();
        rotation[1] = 0.0f;
        rotation[2] = 180.0f - player.getHorizAngle();

        if(armAnimModel.meshLoaded && swordAnimModel.meshLoaded && gunAnimModel.meshLoaded && daggerAnimModel.meshLoaded && armLeftAnimModel.meshLoaded && gunLeftAnimModel.meshLoaded) {
            if(!texLoaded) {
                armAnimModel.mesh.setTextureId(AssetManager.getTexId(gs, "HandArm.jpg"));
                armLeftAnimModel.mesh.setTextureId(AssetManager.getTexId(gs, "HandArm.jpg"));

                swordAnimModel.mesh.setTextureId(AssetManager.getTexId(gs, "HASword.jpg"));

                gunAnimModel.mesh.setTextureId(AssetManager.getTexId(gs, "HAGun.jpg"));
                gunLeftAnimModel.mesh.setTextureId(AssetManager.getTexId(gs, "HAGun.jpg"));

                daggerAnimModel.mesh.setTextureId(AssetManager.getTexId(gs, "HADagger.jpg"));

                texLoaded = true;
            }

            // The arm always draws on curFrame, and the weapon mesh that matches weapType uses the
            // same frame, so the two animate together.
            gs.drawAnimMesh(armAnimModel.mesh, curFrame, location, rotation, 1.0f);

            if(weapType == GUN) {
                gs.drawAnimMesh(gunAnimModel.mesh, curFrame, location, rotation, 1.0f);

                if(dualWieldPistols) {
                    // The left arm and pistol use the alternate frame, so each gun shows its own
                    // charge.
                    gs.drawAnimMesh(armLeftAnimModel.mesh, curFrameAlt, location, rotation, 1.0f);
                    gs.drawAnimMesh(gunLeftAnimModel.mesh, curFrameAlt, location, rotation, 1.0f);
                }
            } else if(weapType == SWORD) {
                gs.drawAnimMesh(swordAnimModel.mesh, curFrame, location, rotation, 1.0f);
            } else if(weapType == DAGGER) {
                gs.drawAnimMesh(daggerAnimModel.mesh, curFrame, location, rotation, 1.0f);
            }

            // Hide shield when dual wielding pistols.
            if(holdingShield && !dualWieldPistols) {
                shieldModel.draw(gs, location, rotation);
            }
        }
    }

    ROFPlayer player;
    AnimModel swordAnimModel, gunAnimModel, armAnimModel, daggerAnimModel, armLeftAnimModel, gunLeftAnimModel;
    Model shieldModel;

    /**
     * init gates asset loading and texLoaded gates texture assignment; each is set once and never
     * reset here.
     */
    boolean init = false;
    boolean texLoaded;
    float[] location = {0.0f, 0.0f, 0.0f};
    float[] rotation = {0.0f, 0.0f, 0.0f};

    int swingNum = 1;

    int startFrame, startFrameAlt;
    int endFrame, endFrameAlt;
    int curFrame, curFrameAlt;
    int weapType = SWORD;
    int elemType = NORMAL;

    boolean holdingShield;
    boolean dualWieldPistols;
}
