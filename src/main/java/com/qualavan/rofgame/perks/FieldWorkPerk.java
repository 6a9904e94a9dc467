/*
 * Archaeology perk with two ranks that give separate excavation and trap-disarm percentage
 * bonuses.
 */
package com.qualavan.rofgame.perks;

public class FieldWorkPerk extends Perk
{
	public FieldWorkPerk()
	{
		super(Perk.ARCHAEOLOGY,"Field Work");
		addRank(3,"Increases the value of artifacts found in rubble piles by 10%, and increases chance to disarm traps by %15.");
		addRank(5,"Increases the value of artifacts found in rubble piles by 20%, and increases chance to disarm traps by %30.");
	}

	/**
	 * Returns 10 at one point, 20 at two, 0 otherwise.
	 */
	public float getExcavateBonus()
	{
		if(pointsAllocated==1) return 10;
		if(pointsAllocated==2) return 20;
		return 0;
	}

	/**
	 * Returns 15 at one point, 30 at two, 0 otherwise.
	 */
	public float getTrapBonus()
	{
		if(pointsAllocated==1) return 15;
		if(pointsAllocated==2) return 30;
		return 0;
	}
}
