/*
 * Level 6 quest tied to Dungeon.Z2_STANDARD whose reward list is replaced by one newly created
 * bonegrip pistol item instead of the default gold.
 */
package com.qualavan.rofgame.dynaquests;

import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.gamemech.InventoryItem;

import java.util.ArrayList;

public class BonegripPistol extends DynaQuest
{
	public BonegripPistol()
	{
		super("bonegrip pistol", Dungeon.Z2_STANDARD, 6);
	}

	@Override
	protected ArrayList<InventoryItem> getRewardsList()
	{
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();

		// The item class is fully qualified because this class's own simple name hides it; XP is
		// still granted by giveRewards.
		rewards.add(new InventoryItem(new com.qualavan.rofgame.items.BonegripPistol().create()));

		return rewards;
	}
}
