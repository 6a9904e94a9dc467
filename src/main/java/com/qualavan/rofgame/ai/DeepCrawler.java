/*
 * Defines a level 15 spider named DEEP CRAWLER with the sea skin, allowed into water up to depth
 * 100.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;

public class DeepCrawler extends BaseSpider {

    public DeepCrawler() {
        super();

        name = "DEEP CRAWLER";
        level = 15;

        SpiderAnim.setDimensions(this);

        SpiderAnim.setAnim(this);
        setModel(SpiderAnim.MODEL, SpiderAnim.SEA_SKIN);

        scaleCreature(1.0f);
        maxWaterDepth = 100;
    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);
        
        // Breathes water but not air, which fits its 100-deep water range.
        status.isWaterBreathing = true;
        status.isAirBreathing = false;
    }

}
