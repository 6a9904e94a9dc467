/*
 * Defines a level 2 spider named CAVE SPIDER, taking its dimensions, animations and wolf-skinned
 * model from the shared spider data at full scale.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;

public class CaveSpider extends BaseSpider {

    public CaveSpider() {
        super();

        name = "CAVE SPIDER";
        level = 2;

        SpiderAnim.setDimensions(this);

        SpiderAnim.setAnim(this);
        setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);

        scaleCreature(1.0f);
    }

}
