/*
 * Sword perk that turns the allocated rank into a backstab damage multiplier for daggers.
 */
package com.qualavan.rofgame.perks;

public class AssassinPerk extends Perk
{
	public AssassinPerk()
	{
		super(Perk.SWORDS,"Assassin");
		addRank(5,"Using a dagger, you can inflict 4x damage to a surprised enemy with his back turned.");
		addRank(7,"Using a dagger, you can inflict 6x damage to a surprised enemy with his back turned.");
	}

	public float getBackStabMultiplier()
	{
		if(pointsAllocated==1) return 4;
		if(pointsAllocated==2) return 6;
		// With no points, or any other count, the multiplier is 2, not 1.
		return 2;
	}
}
