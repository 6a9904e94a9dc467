/*
 * Gamekeeping perk with one rank at skill 7 that puts a bear trap ability item into the player's
 * inventory when taken.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.spells.BearTrapAbility;

import java.util.ArrayList;

public class BearTrapPerk extends Perk
{
	public BearTrapPerk()
	{
		super(Perk.GAMEKEEPING,"Bear Trap");
		addRank(7,"You gain the ability to set a bear trap.");	 
	}
	
	@Override
	public void modifyPlayer(ROFPlayer player)
	{
		// The ability is added before super.modifyPlayer does the shared point bookkeeping.
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new BearTrapAbility().create(1)));
		player.receiveItems(items);
		
		super.modifyPlayer(player);
		
	}
}
