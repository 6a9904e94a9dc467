/*
 * Firearms perk with one rank at skill 5 that reports whether rifle time slowing is on.
 */
package com.qualavan.rofgame.perks;

public class DeadeyePerk extends Perk
{
	public DeadeyePerk()
	{
		super(Perk.FIREARMS,"Deadeye");
		addRank(5,"Slows time when using a rifle.");		
	}
	
	public boolean slowTime()
	{
		if(pointsAllocated>=1) return true;
		return false;
	}
}
