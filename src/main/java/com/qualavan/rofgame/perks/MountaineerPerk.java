/*
 * Gamekeeping perk with two ranks that report separate cold resistance, breath hold and carrying
 * capacity bonuses. Its text is stored already in capitals.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;

public class MountaineerPerk extends Perk
{
	public MountaineerPerk()
	{
		super(Perk.GAMEKEEPING,"MOUNTAINEER");
		// getName and getDesc return these strings without calling toUpperCase.
		convertToUpper = false; //name and descriptions are used as written
		addRank(3,"RECEIVE A 10% BONUS TO COLD RESISTANCE, 15y BONUS TO BREATH HOLD, AND CARRYING CAPACITY IS INCREASED BY 5.");
		addRank(5,"RECEIVE A 20% BONUS TO COLD RESISTANCE, 30y BONUS TO BREATH HOLD, AND CARRYING CAPACITY IS INCREASED BY 10.");		
	}
	
	/**
	 * Returns 10 at one point, 20 at two, and 0 otherwise.
	 */
	public float getColdResistBonus()
	{
		if(pointsAllocated==1) return 10;
		if(pointsAllocated==2) return 20;
		return 0;
	}

	/**
	 * Returns 15 at one point, 30 at two, and 0 otherwise.
	 */
	public float getBreathHoldBonus()
	{
		if(pointsAllocated==1) return 15;
		if(pointsAllocated==2) return 30;
		return 0;
	}

	/**
	 * Returns 5 at one point, 10 at two, and 0 otherwise.
	 */
	public float getCarryBonus()
	{
		if(pointsAllocated==1) return 5;
		if(pointsAllocated==2) return 10;
		return 0;
	}

	/**
	 * Adds no items; it only runs the base point and skill bookkeeping.
	 */
	@Override
	public void modifyPlayer(ROFPlayer player)
	{
		super.modifyPlayer(player);
		
	}
	
}
