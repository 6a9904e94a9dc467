/*
 * Defines a summoned spider at 0.85 scale that uses SpiderAnim dimensions, model and animations,
 * with melee and ranged sharing the attack animation, and a WeakSpiderClaw created at summonLevel.
 * Its status comes from basicInitializeStatus alone.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.items.WeakSpiderClaw;

public class SummonedSpider extends BaseSummoned 
{
	public SummonedSpider()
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
		scaleCreature(0.85f);		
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
