package com.qualavan.rofgame.perks;

public class BindWoundsPerk extends Perk
{
	public BindWoundsPerk()
	{
		super(Perk.SWORDS,"Bind Wounds");
		addRank(3,"Health regeneration boosted for 3s after combat.");
		addRank(5,"Health regeneration boosted for 6s after combat.");		
	}
	
	/**
	 * Seconds of boosted regeneration after combat: 3 at rank 1, 6 at rank 2, 0 without the perk.
	 */
	public float getDuration()
	{
		if(pointsAllocated==1) return 3;
		if(pointsAllocated==2) return 6;
		return 0;
	}

}
