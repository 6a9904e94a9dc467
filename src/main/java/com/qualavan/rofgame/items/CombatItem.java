/*
 * Holds state shared by identifiable, upgradeable combat items: identification flags, upgrade
 * counters, durability, level, rarity and perks. Subclasses supply init, and it runs again each
 * time identifyItem or makeUnidentified changes the identification flags. load and store handle
 * the same fields in the same order after the base item data, with the perk count written before
 * the perks.
 */
package com.qualavan.rofgame.items;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ItemUpgrade;

import java.io.IOException;
import java.util.ArrayList;

public abstract class CombatItem extends GameItem {

	/**
	 * upgradesLeft subtracts levelUpgrades from this cap, and getUpgradesChar has a glyph only for
	 * counts 0 to 3.
	 */
	static int MAX_LEVEL_UPGRADES = 3;
	
	boolean identified = true;
	boolean identifyAttempted = false;
	int levelUpgrades = 0;
	int speedUpgrades = 0;
	int lighterUpgrades = 0;
	int criticalUpgrades = 0;
	int elementalUpgrades = 0;
	protected int durability = 0;
	int level;
	int rarity;
	ItemPerk[] perks;
	
	@Override
	public boolean isIdentified() {
		return identified;
	}
	
	@Override
	public boolean identifyAttempted() {
		return identifyAttempted;
	}
	
	@Override
	public void identifyItem(float pctChance) {
		// Math.random lies in [0,1), so a pctChance of 100 always succeeds, and 40 succeeds when
		// the roll is at most 0.4. A failed roll leaves identified as it was.
		double roll = Math.random();
		if (roll <= pctChance / 100.0f) {
			identified = true;
		}
		// This flag is set whether or not the roll succeeded, and init then rebuilds the subclass
		// settings.
		identifyAttempted = true;
		init();
	}
	
	@Override
	public void makeUnidentified() {
		identified = false;
		identifyAttempted = false;
		init();
	}
	
	@Override
	public int getMerchantValue() {
		// Rarity above 1 doubles the price, so a base value of 30 sells for 60; isMagical uses the
		// same threshold.
		if (rarity > 1) {
			return getValue() * 2;
		}
		else {
			return getValue();
		}
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		identified = is.readBoolean();
		identifyAttempted = is.readBoolean();
		levelUpgrades = is.readInt();
		speedUpgrades = is.readInt();
		lighterUpgrades = is.readInt();
		criticalUpgrades = is.readInt();
		elementalUpgrades = is.readInt();
		durability = is.readInt();
		level = is.readInt();
		rarity = is.readInt();
		
		int perksSize = is.readInt();
		perks = new ItemPerk[perksSize];
		for (int i = 0; i < perksSize; ++i) {
			perks[i] = new ItemPerk();
			perks[i].load(is);
		}
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeBoolean(identified);
		os.writeBoolean(identifyAttempted);
		os.writeInt(levelUpgrades);
		os.writeInt(speedUpgrades);
		os.writeInt(lighterUpgrades);
		os.writeInt(criticalUpgrades);
		os.writeInt(elementalUpgrades);
		os.writeInt(durability);
		os.writeInt(level);
		os.writeInt(rarity);
		int perksSize = perks.length;
		os.writeInt(perksSize);
		for (int i = 0; i < perksSize; ++i) {
			perks[i].store(os);
		}
	}
	
	/**
	 * Rewrites each upgrade's price in place as 1 + (int)(price × (1 − reduction/100) × 1.4),
	 * where reduction comes from the perk manager, or is 0 when there is none. A price of 10 with
	 * reduction 50 gives 1 + 7 = 8.
	 */
	protected void reducePrice(ArrayList<ItemUpgrade> upgrades, EntityStatus status) {
		float priceIncrease = 1.4f;
		float priceReduce = status.perkman != null ? status.perkman.getUpgradePriceReduction() : 0;
		priceReduce = 1 - (priceReduce / 100.0f);
		int upgradesSize = upgrades.size();
		for (int i = 0; i < upgradesSize; ++i) {
			ItemUpgrade upgrade = upgrades.get(i);
			upgrade.price = 1 + (int) (upgrade.price * priceReduce * priceIncrease);
		}
	}
	
	@Override
	public boolean isMagical() {
		if (rarity > 1) {
			return true;
		}
		return false;
	}
	
	protected abstract void init();
	
	protected int countPerks(int perkType) {
		int count = 0;
		for (int i = 0; i < perks.length; ++i) {
			if (perks[i].type == perkType) {
				++count;
			}
		}
		return count;
	}
	
	protected void addPerk(int type, int subType) {
		ItemPerk[] newPerks = new ItemPerk[perks.length + 1];
		for (int i = 0; i < perks.length; ++i) {
			newPerks[i] = perks[i];
		}
		newPerks[perks.length] = new ItemPerk(type, subType);
		perks = newPerks;
	}
	
	/**
	 * Maps levelUpgrades 0 to 3 onto consecutive character codes and returns '?' for any other
	 * count.
	 */
	protected char getUpgradesChar() {
		switch(levelUpgrades) {
		case 0:
			return 0xD3;
		case 1:
			return 0xD4;
		case 2:
			return 0xD5;
		case 3:
			return 0xD6;
		default:
			return '?';
		}
	}
	
	protected int upgradesLeft() {
			return MAX_LEVEL_UPGRADES - levelUpgrades;
	}
}
