/*
 * Sword perk with three ranks that grants a fury ability item and scales its duration with the
 * points allocated. The rank texts share one suffix and differ only in the seconds.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.spells.FuryAbility;

import java.util.ArrayList;

public class FuryPerk extends Perk
{
	public FuryPerk()
	{
		super(Perk.SWORDS,"Fury");
		String txt = ", each swing of your blade will let you to hit your target "+
				"twice, once for 100% damage and once for 50% damage.";
		addRank(3,"For 3 seconds"+txt);	 
		addRank(5,"For 4 seconds"+txt);
		addRank(7,"For 5 seconds"+txt);
	}
	
	/**
	 * Returns seconds, 3, 4 or 5 for one to three points, and 0 with no points.
	 */
	public int getDuration()
	{
		if(pointsAllocated==1) return 3;
		if(pointsAllocated==2) return 4;
		if(pointsAllocated==3) return 5;
		return 0;
	}
	
	public float getBonus()
	{
		if(pointsAllocated==1) return 0;
		if(pointsAllocated==2) return 0;
		if(pointsAllocated==3) return 0;
		return 0;
	}
	
	/**
	 * Each allocation adds a fury ability item and then runs the base bookkeeping, which raises
	 * pointsAllocated and so the value getDuration returns.
	 */
	@Override
	public void modifyPlayer(ROFPlayer player)
	{
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		
		items.add(new InventoryItem(new FuryAbility().create(1)));
		player.receiveItems(items);
		
		super.modifyPlayer(player);
		
	}
}
