/*
 * Firearms perk with ranks at skill 5, 7 and 9 that grants a dual-pistol ability item whose
 * duration grows with the points allocated.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.spells.GunslingerAbility;

import java.util.ArrayList;

public class GunslingerPerk extends Perk
{
	public GunslingerPerk()
	{
		super(Perk.FIREARMS,"Gunslinger");
		String desc = " You must have two pistols equipped for ability to work.";
		addRank(5,"Allows you to wield two pistols at once for 3 seconds."+desc);	 
		addRank(7,"Allows you to wield two pistols at once for 5 seconds."+desc);
		addRank(9,"Allows you to wield two pistols at once for 7 seconds."+desc);
	}
	
	/**
	 * Returns seconds: 3, 5 or 7 for one to three points, and 0 with none.
	 */
	public int getDuration()
	{
		if(pointsAllocated==1) return 3;
		if(pointsAllocated==2) return 5;
		if(pointsAllocated==3) return 7;
		return 0;
	}
		
	/**
	 * This runs on every allocation, adding an ability item before super.modifyPlayer raises the
	 * count.
	 */
	@Override
	public void modifyPlayer(ROFPlayer player)
	{
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		
		items.add(new InventoryItem(new GunslingerAbility().create(1)));
		player.receiveItems(items);
		
		super.modifyPlayer(player);
		
	}
}
