/*
 * Level 11 quest tied to Dungeon.Z3_UNDERWATER whose reward list is one newly created pearl ring
 * instead of the default gold.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.PearlRing;

import java.util.ArrayList;

public class PearlOfZinzeruna extends DynaQuest
{
	public PearlOfZinzeruna()
	{
		super("pearl", Dungeon.Z3_UNDERWATER, 11);
	}

	@Override
	protected ArrayList<InventoryItem> getRewardsList()
	{
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();

		// XP is still granted by giveRewards; only the item list changes.
		rewards.add(new InventoryItem(new PearlRing().create()));

		return rewards;
	}
}
