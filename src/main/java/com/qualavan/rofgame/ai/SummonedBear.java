/*
 * Defines a summoned bear on BaseSummoned at 0.9 scale, reusing the black bear model and
 * animations. The attack animation serves as both the melee and the ranged animation. Its claw and
 * status are built from summonLevel rather than level.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.rofgame.items.AnimalClaw;

public class SummonedBear extends BaseSummoned{

	public SummonedBear(){
		
		name = "BEAR";
		BearAnim.setDimensions(this);
        setModel(BearAnim.MODEL,BearAnim.BLACK_SKIN);
		walkAnim = BearAnim.walkAnim;
		runAnim = BearAnim.runAnim;
		meleeAnim = BearAnim.attackAnim;
		rangedAnim = BearAnim.attackAnim;
		dyingAnim = BearAnim.dieAnim;
		deadAnim = BearAnim.deadAnim;
		
		scaleCreature(0.9f);
	}
	@Override
	protected void createWeapons() {
		basicCreateWeapons(false, new AnimalClaw().create(summonLevel),null);

	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(summonLevel);
	}
	
	
}
