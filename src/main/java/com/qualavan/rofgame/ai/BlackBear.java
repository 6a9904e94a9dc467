/*
 * Defines a level 3 bear named BLACK BEAR, using the bear model with its black skin at 0.8 scale.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;

public class BlackBear extends BaseBear {

    public BlackBear() {
        super();

        level = 3;
        name = "BLACK BEAR";

        setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);

        scaleCreature(0.8f);
    }

}
