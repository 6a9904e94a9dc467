/*
 * Archaeology perk whose item-identification bonus rises with each of its two ranks.
 */
package com.qualavan.rofgame.perks;

public class AcademiaPerk extends Perk
{
	public AcademiaPerk()
	{
		super(Perk.ARCHAEOLOGY,"Academia");
		addRank(3,"Improves the chance of identifying items 10%.");
		addRank(5,"Improves the chance of identifying items 20%.");		
	}
	
	/**
	 * One point gives 10, two give 20, and any other count gives 0.
	 */
	public float getBonus()
	{
		if(pointsAllocated==1) return 10;
		if(pointsAllocated==2) return 20;
		return 0;
	}
}
