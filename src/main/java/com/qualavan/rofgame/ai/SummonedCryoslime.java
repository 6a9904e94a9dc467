/*
 * Defines a summoned slime named CRYOSLIME. It takes its dimensions, animations and model from
 * SlimeAnim, fights with a small Sword created at summonLevel, and gets the standard status for
 * its summon level.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.rofgame.items.Sword;

public class SummonedCryoslime extends BaseSummoned 
{	
	public SummonedCryoslime()
	{
		name = "CRYOSLIME";
		
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		
		setModel(SlimeAnim.MODEL,SlimeAnim.CRYOSLIME_SKIN);
		scaleCreature(1.95f,false);
		
		this.wanderAIKU.hasIdlePhase = false;
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(false, new Sword().create(summonLevel,0,Sword.SM_SWORD), null);
	}	

	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(summonLevel);			
	}
}
