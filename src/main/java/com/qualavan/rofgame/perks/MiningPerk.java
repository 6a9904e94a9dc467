/*
 * Smithing perk whose ore-yield percentage bonus grows over two ranks.
 */
package com.qualavan.rofgame.perks;

public class MiningPerk extends Perk
{
	public MiningPerk()
	{
		super(Perk.SMITHING,"Mining");
		addRank(3,"Increases the amount of ore mined by 20%.");
		addRank(5,"Increases the amount of ore mined by 40%.");		
	}
	
	/**
	 * Returns 20 at one point, 40 at two, and 0 otherwise.
	 */
	public float getBonus()
	{
		if(pointsAllocated==1) return 20;
		if(pointsAllocated==2) return 40;
		return 0;
	}
}
