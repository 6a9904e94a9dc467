/*
 * Rune tablet whose self effect calls fix on the info of every item in the user's inventory.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.InventoryItem;

public class RepairRune extends BaseRuneTablet {
	@Override
	protected void init() {
		name = "REPAIR RUNE";
		desc = "WILL REPAIR ALL YOUR ARMOR AND WEAPONS.";
		actionProps.modIcon1 = 'Ø';
	}

	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, Entity self) {

		int itemSize = status.inventory.items.size();
		for (int i = 0; i < itemSize; i++) {
			InventoryItem item = status.inventory.items.get(i);
			// Items with null info have nothing to fix and are skipped. The inventory size is read
			// once before the loop.
			if (item.info != null) {
				item.info.fix();
			}
		}
	}
}
