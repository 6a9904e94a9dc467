/*
 * Alchemy perk whose weight-reduction percentage grows over two ranks.
 */
package com.qualavan.rofgame.perks;

public class ConcentratedBrew extends Perk
{
	public ConcentratedBrew()
	{
		super(Perk.ALCHEMY,"Concentrated Brew");
		addRank(3,"All brewed potions weigh 50% less.");
		addRank(5,"All brewed potions weigh 75% less.");
		
	}

	/**
	 * Returns a percentage: 50 at one point, 75 at two, 0 otherwise.
	 */
	public float getWeightReduction()
	{
		if(pointsAllocated==1) return 50;
		if(pointsAllocated==2) return 75;
		return 0;
	}
}
