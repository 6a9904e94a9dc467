/*
 * Defines a green summoned slime named SLIME that uses SlimeAnim visuals and a SlimeAttack at
 * summonLevel. It also reports itself as Entity.POTION_SUMMONED_TYPE, on top of its inherited
 * types.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.items.SlimeAttack;

public class SummonedSlime extends BaseSummoned 
{
	public SummonedSlime()
	{
		name = "SLIME";
		
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		
		setModel(SlimeAnim.MODEL,SlimeAnim.GREEN_SKIN);
		scaleCreature(1.95f,false);
		
		this.wanderAIKU.hasIdlePhase = false;
	}
	@Override
	public boolean isType(int type)
	{
		// also counts as type 9
		if(type == Entity.POTION_SUMMONED_TYPE)
		{
			return true;
		}
		return super.isType(type);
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
	 * Empty override: it replaces any inherited onDeath, so nothing happens here when the slime
	 * dies.
	 */
	@Override
	protected void onDeath(Player player)
	{
		
	}
}
