/*
 * Defines the level-1 spider: a BaseSpider at normal scale using the wolf skin on the spider
 * model, with a WeakSpiderClaw created at level 1.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.items.WeakSpiderClaw;

public class SmallSpider extends BaseSpider{

	public SmallSpider(){
		
		super();
		name = "SPIDER";
		level = 1;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
        setModel(SpiderAnim.MODEL,SpiderAnim.WOLF_SKIN);
		
		scaleCreature(1);
		
	}
	@Override
	protected void createWeapons() {
		basicCreateWeapons(new WeakSpiderClaw().create(level),null);
	}
	
}
