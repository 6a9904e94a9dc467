/*
 * Alchemy perk with one rank at skill 5 that hands the player a black powder formula item.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.BlackPowderFormula;

import java.util.ArrayList;

public class BlackPowderPerk extends Perk
{
	public BlackPowderPerk()
	{
		super(Perk.ALCHEMY,"Black Powder");
		addRank(5,"Allows you to create small batches of black powder.");	 
	}
	
	@Override
	public void modifyPlayer(ROFPlayer player)
	{
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		// This runs before super.modifyPlayer raises pointsAllocated, so it sees 0 on the first
		// allocation; otherwise an empty list reaches receiveItems.
		if(pointsAllocated==0) //first time we have this perk
		{
			items.add(new InventoryItem(new BlackPowderFormula().create(0,true)));
		}
		player.receiveItems(items);
		
		super.modifyPlayer(player);
		
	}
}
