/*
 * Defines a level-8 spider on BaseSpider with the sea skin. It is allowed a water depth of 100 and
 * breathes water but not air.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;

public class SeaSpider extends BaseSpider{

	public SeaSpider(){
		
		super();
		name = "SEA SPIDER";
		level = 8;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
        setModel(SpiderAnim.MODEL,SpiderAnim.SEA_SKIN);
		
		scaleCreature(1);
		maxWaterDepth = 100;
		
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		// Set after basicInitializeStatus so these flags override what it set.
		status.isWaterBreathing = true;
		status.isAirBreathing = false;
	}
	
}
