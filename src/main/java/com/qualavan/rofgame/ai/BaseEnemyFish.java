/*
 * Defines a water-only enemy that uses the fish model, a bite weapon scaled to its level, and a
 * loot table of one liver, a small chance of a trinket, and some gold. The constructor sets up
 * animation, model and AI flags. update adds a roll effect while dead and then hands off to the
 * base update. takeContents builds the loot list and marks the body as looted.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.items.FishBite;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;
import java.util.Random;

public class BaseEnemyFish extends BaseEnemy {
	float weight;

	public BaseEnemyFish() {
		name = "FISH";
		level = 1;

		FishAnim.setDimensions(this);

		FishAnim.setAnim(this);
		setModel(FishAnim.MODEL, FishAnim.TROUT_SKIN);
		scaleCreature(1.0f);

		maxWaterDepth = 100.0f;
		
		wanderAIKU.hasIdlePhase = false;
		combatAIKU.noFreeze = true;
	}

	@Override
	public void update(long timeElapsed, WorldVector3D observer) {
		if (dead) {
			// While dead, the twist grows by 0.1 degrees per unit of timeElapsed and is clamped at
			// 175, so 1000 units add 100 degrees.
			twistDeg += .1f * timeElapsed;
			if (twistDeg > 175.0f)
				twistDeg = 175.0f;
		}

		super.update(timeElapsed, observer);
	}
	
	protected void createWeapons() {
		basicCreateWeapons(new FishBite().create(level), null);
	}

	protected void initializeStatus() {
		basicInitializeStatus(level);
		status.isWaterBreathing = true;
		status.isAirBreathing = false;
	}

	protected void onDeath(Player player) {
	}

	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;

		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		int zone = GameValues.getZoneForLevel(level);
		Distribution dist = ItemForge.getRarityDist(zone);
		Random rand = new Random();

		items.add(new InventoryItem(new FishLiver().create(1)));

		// pct is uniform in [0, 100), so a trinket drops on about 5 percent of calls.
		float pct = rand.nextFloat() * 100.0f;
		if (pct < 5.0f) {
			items.add(new InventoryItem(ItemForge.trinketLoot(level, dist,
					rand)));
		}

		// This is half the per-kill gold with integer division, plus one, so at least one coin
		// always drops; a base value of 7 gives 4.
		int goldCoins = GameValues.getGoldPerKill(level) / 2 + 1;
		items.add(new InventoryItem(new Gold().create(goldCoins)));
		return items;
	}
}
