/*
 * Spell perk whose fire-damage percentage bonus climbs by 10 with each of its three ranks.
 */
package com.qualavan.rofgame.perks;

public class FireMagePerk extends Perk
{
	public FireMagePerk()
	{
		super(Perk.SPELLS,"Fire Mage");
		addRank(3,"Increases damage from fire spells by 10%.");
		addRank(5,"Increases damage from fire spells by 20%.");
		addRank(7,"Increases damage from fire spells by 30%.");
	}	
	
	/**
	 * For example, two points return 20, and zero points return 0.
	 */
	public float getBonus()
	{
		if(pointsAllocated==1) return 10;
		if(pointsAllocated==2) return 20;
		if(pointsAllocated==3) return 30;
		return 0;
	}	
}
