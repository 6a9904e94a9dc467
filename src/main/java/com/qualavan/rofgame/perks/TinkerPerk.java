/*
 * Alchemy perk with two ranks that hands the player a trap item when applied.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.FireTrapPotion;
import com.qualavan.rofgame.potions.PoisonTrapPotion;

import java.util.ArrayList;

public class TinkerPerk extends Perk {

	public TinkerPerk() {
		super(ALCHEMY, "Tinker");
		addRank(5, "Allows you to create an incendiary trap.");
		addRank(7, "Allows you to create a poison trap.");
	}

	/**
	 * Chooses the item from pointsAllocated as it stands on entry: 0 adds a fire trap, 1 a poison
	 * trap, and any higher count leaves the list empty, which receiveItems still gets before the
	 * base Perk handling runs.
	 */
	@Override
	public void modifyPlayer(ROFPlayer player) {

		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();

		if (pointsAllocated == 0) {

			items.add(new InventoryItem(new FireTrapPotion().create(0, true)));

		}
		else
			if (pointsAllocated == 1) {

				items.add(new InventoryItem(new PoisonTrapPotion().create(0, true)));

			}

		player.receiveItems(items);

		super.modifyPlayer(player);

	}

}
