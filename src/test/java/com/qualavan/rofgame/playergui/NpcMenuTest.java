/*
 * Plays one long scenario at the camp. It gives the player level 3, plenty of gold and ore, the
 * research library and five fish, then talks in turn to the campmaster, professor, workbench,
 * storage chest and research library. Each service is checked through gold, ore, inventory or
 * quest state. The order matters: fish sold to the campmaster precede the quest turn-in, and the
 * same sword is identified, upgraded, repaired, stored and identified again.
 */
package com.qualavan.rofgame.playergui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.Creature;
import com.qualavan.rofgame.GameAccess;
import com.qualavan.rofgame.ROFGameEnvironmentHelper;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.Artifacts;
import com.qualavan.rofgame.ingredients.FishMeatCommon;
import com.qualavan.rofgame.items.CombatItem;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.perks.ResearchLibraryPerk;
import com.qualavan.rofgame.quests.FeedTheCamp;
import com.qualavan.rofgame.quests.Quest;

import org.junit.jupiter.api.Test;

class NpcMenuTest {

	/**
	 * Returns the first object whose simple class name matches; the cast fails if that object is
	 * not a Creature.
	 */
	static Creature npc(MenuDriver d, String className) {
		ROFGameEnvironmentHelper env = GameAccess.env(d.game);
		for (int i = 0; i < env.getObjectCount(); i++) {
			ActionObject o = env.getObject(i);
			if (o.getClass().getSimpleName().equals(className)) return (Creature) o;
		}
		throw new AssertionError("no " + className + " at the camp");
	}

	/**
	 * Skips rows with no data, such as headers and controls, and returns the first listed thing.
	 */
	static int firstItem(MenuDriver d) {
		for (int i = 0; i < d.menu().items.size(); i++) {
			if (d.menu().items.get(i).data != null) return i;
		}
		throw new AssertionError("nothing listed in " + d.header());
	}

	/**
	 * Matches by a substring of an item's first text line.
	 */
	static int withText(MenuDriver d, String text) {
		for (int i = 0; i < d.menu().items.size(); i++) {
			if (d.menu().items.get(i).text1.contains(text)) return i;
		}
		throw new AssertionError("no " + text + " in " + d.header());
	}

	/** Buys the first thing of a list the player may use; returns the gold paid. */
	static int buyFirst(MenuDriver d, String list) {
		// buyFirst opens each entry in turn, and an entry counts as purchasable when its details
		// menu starts with "buy"; otherwise it cancels and tries the next entry. If no entry is
		// purchasable, choose("buy") throws, and the result is the gold spent.
		int gold = d.player.status.gold;
		d.choose(list);
		for (int i = firstItem(d); i < d.menu().items.size(); i++) {
			d.chooseAt(i);
			if (d.menu().items.get(0).id.equals("buy")) break;
			d.choose("cancel");
		}
		d.choose("buy");
		d.back();
		return gold - d.player.status.gold;
	}

	/**
	 * Returns null when the player does not hold a quest of that class.
	 */
	static Quest quest(MenuDriver d, Class<?> c) {
		for (Quest q : d.player.quests) if (q.getClass() == c) return q;
		return null;
	}

	@Test
	void rightClickOnTheCampsPeopleOpensTheirServices() throws Exception {
		MenuDriver d = new MenuDriver();
		EntityInventory inv = d.player.status.inventory;
		while (d.player.getLevel() < 3) d.player.addExp(100);   // improving needs a level above the item's
		d.player.status.gold = 100000;
		d.player.status.ore = 1000;
		// The research library is unlocked through this world-state flag.
		d.game.worldState.put(ResearchLibraryPerk.RESEARCH_LIBRARY_STATE_ID, "true");
		// The first fish is kept so that the selling step can confirm all five fish have left the
		// inventory.
		InventoryItem fish = inv.addItem(new FishMeatCommon().create(5, 4f));
		for (int i = 1; i < 5; i++) inv.addItem(new FishMeatCommon().create(5, 4f));

		// campmaster: a quest offer, weapons, armor, powder and ore, selling and the turn-in
		d.talkTo(npc(d, "Campmaster"));
		assertEquals("CAMPMASTER", d.header());
		d.chooseAt(withText(d, "FEED THE CAMP")); d.choose("accept");
		assertEquals(Quest.WORKING, quest(d, FeedTheCamp.class).getState());
		int items = inv.items.size();
		d.choose("buy");
		assertTrue(buyFirst(d, "weapons") > 0);
		assertTrue(buyFirst(d, "armor") > 0);
		float powder = d.player.status.blackPowder;
		int ore = d.player.status.ore;
		assertTrue(buyFirst(d, "bullets") > 0);
		assertTrue(buyFirst(d, "ore") > 0);
		// Weapons and armor add one inventory item each, while bullets and ore raise counters
		// instead.
		assertEquals(items + 2, inv.items.size());
		assertTrue(d.player.status.blackPowder > powder);
		assertTrue(d.player.status.ore > ore);
		d.back();
		d.choose("sell"); d.choose("items");
		// Each sale takes the first listed item and must raise the player's gold.
		for (int i = 0; i < 5; i++) {
			int gold = d.player.status.gold;
			d.chooseAt(firstItem(d)); d.choose("sell");
			assertTrue(d.player.status.gold > gold);
		}
		assertNull(inv.getItemById(fish.inventoryId));
		d.back(); d.back();
		// Once the fish are sold, FeedTheCamp is expected to be ready for turn-in.
		assertEquals(Quest.TURN_IN, quest(d, FeedTheCamp.class).getState());
		d.choose("turninquest"); d.choose("turnin");
		assertEquals(Quest.COMPLETE, quest(d, FeedTheCamp.class).getState());
		d.back();

		// professor: spells, formulas, potions; improving a spell, identifying
		d.talkTo(npc(d, "Professor"));
		d.choose("buy");
		assertTrue(buyFirst(d, "spells") > 0);
		assertTrue(buyFirst(d, "formulas") > 0);
		assertTrue(buyFirst(d, "potions") > 0);
		d.back();
		int gold = d.player.status.gold;
		d.choose("improve"); d.chooseAt(firstItem(d)); d.choose("upgrade");
		assertTrue(d.player.status.gold < gold);
		d.back(); d.back();
		InventoryItem dagger = inv.items.get(0);
		// Takes the last Sword in the inventory, falling back to the first item if there is none.
		for (InventoryItem itm : inv.items) if (itm.info instanceof Sword) dagger = itm;
		((CombatItem) dagger.info).makeUnidentified();
		d.choose("identify"); d.chooseAt(d.indexOfData(dagger.inventoryId));
		assertTrue(dagger.info.isIdentified());
		d.back(); d.back(); d.back();

		// workbench: upgrade and repair
		d.talkTo(npc(d, "WorkBench"));
		ore = d.player.status.ore;
		// The workbench upgrade is paid in ore rather than gold.
		d.choose("upgrade"); d.chooseAt(d.indexOfData(dagger.inventoryId)); d.choose("upgrade");
		assertTrue(d.player.status.ore < ore);
		d.back(); d.back();
		((Sword) dagger.info).broken();
		d.choose("repair"); d.chooseAt(d.indexOfData(dagger.inventoryId));
		assertFalse(dagger.info.isDamaged());
		d.back(); d.back();

		// storage: put the dagger away and take it back
		d.talkTo(npc(d, "StorageChest"));
		assertEquals("STORAGE CHEST", d.header());
		d.choose("putin"); d.choose("weapons"); d.chooseAt(d.indexOfData(dagger.inventoryId));
		assertTrue(inv.storedItems.contains(dagger));
		d.back(); d.back();
		d.choose("takeout"); d.choose("weapons"); d.chooseAt(firstItem(d));
		assertTrue(inv.storedItems.isEmpty());
		// After take-out, the item is found again by its info object, and its id must then resolve
		// in the inventory.
		for (InventoryItem itm : inv.items) if (itm.info == dagger.info) dagger = itm;
		assertNotNull(inv.getItemById(dagger.inventoryId));
		d.back(); d.back(); d.back();

		// research library: artifacts turned into runes and gold, identifying with its books
		InventoryItem artifacts = inv.addItem(new Artifacts().create(1, 1f, 1f));
		((CombatItem) dagger.info).makeUnidentified();
		d.talkTo(npc(d, "ResearchLibrary"));
		gold = d.player.status.gold;
		// Researching the artifacts consumes them and must pay out gold.
		d.choose("research"); d.chooseAt(d.indexOfData(artifacts.inventoryId));
		assertNull(inv.getItemById(artifacts.inventoryId));
		assertTrue(d.player.status.gold > gold);
		d.back(); d.back();
		d.choose("identifywithbooks"); d.chooseAt(d.indexOfData(dagger.inventoryId));
		assertTrue(dagger.info.isIdentified());
	}
}
