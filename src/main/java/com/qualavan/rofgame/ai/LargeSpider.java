/*
 * Defines a level 1 spider mini-boss that is a quarter larger than a normal spider and attacks
 * with the weak spider claw.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.items.WeakSpiderClaw;

public class LargeSpider extends BaseSpider
{
	public LargeSpider()
	{
		name = "LARGE SPIDER";
		level = 1;
		
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		
		// Reuses the wolf skin on the spider model.
		setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);
		
		scaleCreature(1.25f);		
		
		isMiniBoss = true;			
	}
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(new WeakSpiderClaw().create(level), null);
	}
}
