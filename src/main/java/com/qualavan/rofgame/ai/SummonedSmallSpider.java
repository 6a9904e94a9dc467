/*
 * Defines a tiny summoned spider at 0.1 scale that uses SpiderAnim dimensions, model and
 * animations and a WeakSpiderClaw created at summonLevel, with status from basicInitializeStatus
 * alone.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.items.WeakSpiderClaw;

public class SummonedSmallSpider extends BaseSummoned 
{
	public SummonedSmallSpider()
	{
		name = "SPIDER";
		
		SpiderAnim.setDimensions(this);
		setModel(SpiderAnim.MODEL,SpiderAnim.WOLF_SKIN);
		walkAnim = SpiderAnim.walkAnim;
		runAnim = SpiderAnim.runAnim;
		meleeAnim = SpiderAnim.attackAnim;
		rangedAnim = SpiderAnim.attackAnim;
		dyingAnim = SpiderAnim.dieAnim;
		deadAnim = SpiderAnim.deadAnim;
		scaleCreature(0.1f);	
		// Sets an absolute rate after scaling, rather than multiplying the existing one.
		animRate = 5;
	}
		
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(false, new WeakSpiderClaw().create(summonLevel), null);
	}	

	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(summonLevel);			
	}
}
