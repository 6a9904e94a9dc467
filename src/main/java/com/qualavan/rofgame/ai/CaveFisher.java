/*
 * Defines a level 9 spider named CAVE FISHER that is drawn raised above the usual spider, is
 * always turned 180 degrees, and attacks only with web balls. Each update forces twistDeg to 180
 * before the base update runs. Its kill step fixes the death twist at 180 and sinks the body
 * toward -6 before handing off to the base kill.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;
import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.WebBall;

public class CaveFisher extends BaseSpider {

    public static Animation dieAnimCF = new Animation(3, 41, 40, 50, 0.0f, false);
    public static Animation deadAnimCF = new Animation(3, 3, 50, 0.0f);

    public CaveFisher() {
        super();

        name = "CAVE FISHER";
        level = 9;

        SpiderAnim.setDimensions(this);
        SpiderAnim.setAnim(this);
        setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);

        scaleCreature(1.0f);

        // Assigned after SpiderAnim.setAnim so these replace the dying and dead animations it set.
        dyingAnim = dieAnimCF;
        deadAnim = deadAnimCF;

        maxWaterDepth = 3;

        // The body is drawn 7 units higher than the default spider; the torso, head and dead points
        // are raised 6 and the damage points 5.25.
        customLift = 7.0f;

        torsoLocation.z += 6.0f;
        headLocation.z += 6.0f;
        deadLocation.z += 6.0f;
        
        dmgPt1.z += 5.25f;
        dmgPt2.z += 5.25f;
        
        eyeHeight = 6;
        // The eye target sits frontDist ahead, at the raised eye height of 6.
        eyeTarget = new Vector3D(0, frontDist, eyeHeight);
    }

    @Override
    protected void createWeapons() {

        // A web ball at its level is the only weapon; the other two weapon slots are null.
        basicCreateWeapons(new WebBall().create(level), false,
                null, false,
                null, false,
                NO_ABILITY);

    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);

        status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level));
    }

    @Override
    public void update(long timeElapsed, WorldVector3D observer) {
        // Set on every update before super.update, so any other value given to twistDeg is
        // overwritten each frame.
        twistDeg = 180.0f;
        super.update(timeElapsed, observer);
    }
    
    @Override
    void kill(long timeElapsed) {
        // Marks the death twist as already calculated, with its target fixed at 180 to match the
        // twist used while alive.
        killDegAdjustCalculated = true;
        killTargetTwistDeg = 180.0f;
        // The body sinks 0.008 per unit of elapsed time and is clamped at -6.
        // For example, 500 elapsed lowers it by 4.
        pos.h -= 0.008f * timeElapsed;

        if (pos.h < -6) {
            pos.h = -6;
        }

        super.kill(timeElapsed);
    }

    @Override
    public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {
        // Only delegates to the base draw.
        super.draw(gs, drawOrigin, observer);
    }

}
