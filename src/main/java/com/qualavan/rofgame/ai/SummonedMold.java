/*
 * Defines a green-skinned summoned slime named MOLD that uses SlimeAnim visuals and a SlimeAttack
 * created at summonLevel.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.items.SlimeAttack;

public class SummonedMold extends BaseSummoned 
{
	public SummonedMold()
	{
		name = "MOLD";
		
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		
		setModel(SlimeAnim.MODEL,SlimeAnim.GREEN_SKIN);
		scaleCreature(1.95f,false);
		
		this.wanderAIKU.hasIdlePhase = false;
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(false, new SlimeAttack().create(summonLevel), null);
	}	

	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(summonLevel);		
	}
	
	/**
	 * Empty override: it replaces whatever onDeath the parent classes define, so nothing runs here
	 * when this creature dies.
	 */
	@Override
	protected void onDeath(Player player)
	{
		
	}
}
