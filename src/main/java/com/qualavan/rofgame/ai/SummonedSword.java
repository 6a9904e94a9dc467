/*
 * A summoned sword creature built on goblin dimensions and animations with the sword model, scaled
 * up 1.5 times and carrying a small sword. Its weapon and its stats both follow summonLevel rather
 * than level.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.rofgame.items.Sword;

public class SummonedSword extends BaseSummoned{
	public SummonedSword() {
		name = "SPECTRAL SWORD";
		
		GoblinAnim.setDimensions(this);
		setModel(GoblinAnim.SWORD_MODEL, GoblinAnim.SWORD_TEX);
		walkAnim = GoblinAnim.walkAnim;
		runAnim = GoblinAnim.runAnim;
		meleeAnim = GoblinAnim.attackAnim;
		rangedAnim = GoblinAnim.castAnim;
		dyingAnim = GoblinAnim.dieAnim;
		deadAnim = GoblinAnim.deadAnim;
		
		scaleCreature( 1.5f);
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons( false, new Sword().create( summonLevel, 0, Sword.SM_SWORD), null);
	}
	
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus( summonLevel);
	}
}
