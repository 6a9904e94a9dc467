/*
 * Defines a level 3 spider named CRYPT SPIDER, taking its dimensions, animations and wolf-skinned
 * model from the shared spider data at full scale.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;

public class CryptSpider extends BaseSpider {

    public CryptSpider() {
        super();

        name = "CRYPT SPIDER";
        level = 3;

        SpiderAnim.setDimensions(this);

        SpiderAnim.setAnim(this);
        setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);

        scaleCreature(1.0f);
    }

}
