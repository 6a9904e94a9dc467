/*
 * Sets up a stone chest drawn from two animated models (body and lid) that share one texture, and
 * fills it with loot on request. getItemList seeds its Random from the spawn point and the world
 * seed, so the same chest yields the same rolls each time it is built.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.AnimModel;
import com.qualavan.rofgame.gamemech.Distribution;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemForge;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;
import java.util.Random;

public class BossStoneChest extends BaseTreasure {
	public BossStoneChest() {
		startFrame = 0;
		endFrame = 20;
		timeBetweenFrames = 40;
		animModel = new AnimModel[2];
		animModelName = new String[] { "stonechest.gama3d", "stonelid.gama3d" };
		texLoaded = new boolean[2];
		texName = new String[] { "StoneChest_Texture2.jpg", "StoneChest_Texture2.jpg" };
		displayName = "STONE CHEST";
		sound = "stoneslide";
		scale = 1.25f;
	}
	
	@Override
	public ArrayList<InventoryItem> getItemList() {
		// Seed is sux + 100*suy + 10000*seqid + world seed, e.g. sux 3, suy 2, seqid 1, world seed
		// 0 gives 10203; every later draw depends on call order, so reordering draws changes what
		// a given chest holds.
		Random rand = new Random(spid.sux*1+spid.suy*100+spid.seqid*10000+gameEnv.getWorldSeed());
		int zone = GameValues.getZoneForLevel(level);
		Distribution dist = ItemForge.getRarityDist(zone);
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		// Base is 0.5 times 20 to 30, so 10 to 15, times the level multiplier and truncated: a
		// draw of 0.4 gives 24, then 12, and with multiplier 2 gives 24 gold.
		int gold = (int)(0.50f*(20f+10f*rand.nextFloat()) * GameValues.getLevelMult(level));
		items.add(new InventoryItem(new Gold().create(gold)));
		items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
		items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
		items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
		// The two bonus rolls below are independent, so the list holds 7 to 9 entries: gold, three
		// items, zero to two extras, a spell, a formula and one more of either.
		if (rand.nextFloat() < 0.5f)
			items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
		if (rand.nextFloat() < 0.25f)
			items.add(new InventoryItem(ItemForge.randomLoot(level, dist, rand)));
		items.add(new InventoryItem(ItemForge.spellLoot(level, dist, rand)));
		items.add(new InventoryItem(ItemForge.formulaLoot(level, dist, rand)));
		if (rand.nextFloat() < 0.5f)
			items.add(new InventoryItem(ItemForge.spellLoot(level, dist, rand)));
		else
			items.add(new InventoryItem(ItemForge.formulaLoot(level, dist, rand)));
		return items;
	}
	
}
