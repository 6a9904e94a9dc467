/*
 * Defines a level 2 bear named CAVE BEAR, drawn with the black bear skin at full scale and flagged
 * as a mini-boss.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;

public class BrownBear extends BaseBear {

    public BrownBear() {
        super();

        level = 2;
        name = "CAVE BEAR";

        setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);

        scaleCreature(1.0f);
        isMiniBoss = true;
    }

}
