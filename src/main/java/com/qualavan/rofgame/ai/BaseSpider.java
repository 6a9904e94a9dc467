/*
 * Defines a spider enemy that attacks with a claw weapon scaled to its level. It has a base poison
 * resistance of 100 and drops poison glands as loot.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.PoisonGland;
import com.qualavan.rofgame.items.SpiderClaw;

import java.util.ArrayList;

public class BaseSpider extends BaseEnemy {

	protected void createWeapons() {
		basicCreateWeapons(new SpiderClaw().create(level), null);
	}

	protected void initializeStatus() {
		basicInitializeStatus(level);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100.0f);
	}

	protected void onDeath(Player player) {
	}

	public ArrayList<InventoryItem> takeContents() {
		// The body is marked as looted, and each call returns a new list holding one entry of two
		// poison glands, with no random drops.
		itemsTaken = true;

		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new PoisonGland().create(2)));
		return items;
	}
}
