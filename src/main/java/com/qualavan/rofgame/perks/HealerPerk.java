/*
 * Alchemy perk whose three ranks unlock higher healing-potion tiers and raise a potion
 * effectiveness percentage.
 */
package com.qualavan.rofgame.perks;

public class HealerPerk extends Perk
{
	public HealerPerk()
	{
		super(Perk.ALCHEMY,"Healer");
		addRank(3,"You are able to brew rank 1 (Adept) healing potions. Healing and " +
				"restoring potions used are 10% more effective.");
		addRank(5,"You are able to brew rank 2 (Expert) healing potions. Healing and " +
				"restoring potions used are 15% more effective.");
		addRank(7,"You are able to brew rank 3 (Master) healing potions. Healing and " +
				"restoring potions used are 20% more effective.");
	}
	
	/**
	 * Returns 10, 15 or 20 for one to three points, so the bonus steps by 5, unlike the fire and
	 * ice perks, and 0 otherwise.
	 */
	public float getBonus()
	{
		if(pointsAllocated==1) return 10;
		if(pointsAllocated==2) return 15;
		if(pointsAllocated==3) return 20;
		return 0;
	}
}
