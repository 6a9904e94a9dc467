/*
 * Drives the main menu and the menus below it through MenuDriver and checks each choice against
 * the player's state. The choices cover readying, equipping, identifying, dropping with
 * confirmation, alchemy, perks, mail, settings, saving, help, unsticking and the exit prompt. The
 * steps share one menu stack, so the number of back() calls after each section must match the
 * menus opened in it. Starting items are found by name from a new game's inventory.
 */
package com.qualavan.rofgame.playergui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.FishMeatCommon;
import com.qualavan.rofgame.items.CombatItem;
import com.qualavan.rofgame.potions.RestoreHealthPotion;

import org.junit.jupiter.api.Test;

class GameMenuTest {

	/**
	 * Returns the first item whose display name contains the text, or null when none does.
	 */
	static InventoryItem find(EntityInventory inv, String name) {
		for (InventoryItem itm : inv.items) {
			if (itm.info.getDisplayName().contains(name)) return itm;
		}
		return null;
	}

	@Test
	void theMainMenuAndEveryMenuBelowItWorkOnThePlayersState() throws Exception {
		MenuDriver d = new MenuDriver();
		EntityInventory inv = d.player.status.inventory;
		inv.addItem(new RestoreHealthPotion().create(1, false));
		inv.addItem(new RestoreHealthPotion().create(1, true));
		inv.addItem(new FishMeatCommon().create(5, 4f));
		// A dagger and a shield must already be in a new game's inventory, or the cast below fails
		// on null.
		InventoryItem dagger = find(inv, "DAGGER"), shield = find(inv, "SHIELD");
		((CombatItem) shield.info).makeUnidentified();

		d.h.menu(1); d.h.frame();                                   // 'e'
		assertEquals("MAIN MENU", d.header());
		assertTrue(d.game.menuActive);
		d.h.action(2001); d.h.frame();                              // Down arrow or the wheel
		// One Down press moves the cursor from 0 to 1, and Up returns it to 0.
		assertEquals(1, d.menu().cursorPosition);
		d.h.action(2002); d.h.frame();
		assertEquals(0, d.menu().cursorPosition);

		// inventory: ready the dagger into hotbar slot 3, take off and wear the armor, identify the shield
		d.choose("inventory"); d.choose("weapons"); d.chooseAt(d.indexOfData(dagger.inventoryId));
		assertEquals("ITEM DETAILS", d.header());
		d.h.action(1002); d.h.frame();                              // '3'
		// Hotbar key '3' fills readied slot index 2, because slots are counted from zero.
		assertEquals(dagger.inventoryId, inv.getReadiedItem(2).inventoryId);
		d.back(); d.back();
		d.choose("armor");
		InventoryItem armor = find(inv, "ARMOR");
		// The item's row is found again by id each time, because the list order can depend on what
		// is worn.
		d.chooseAt(d.indexOfData(armor.inventoryId)); d.choose("unequip");
		assertFalse(armor.equipped);
		d.chooseAt(d.indexOfData(armor.inventoryId)); d.choose("equip");
		assertTrue(armor.equipped);
		d.chooseAt(d.indexOfData(shield.inventoryId));
		d.choose("identify");
		assertTrue(shield.info.identifyAttempted());
		d.back(); d.back(); d.back();
		// potions: use one; misc: inspect the fish and drop it after a "no"
		d.choose("potions");
		// The potions list is expected to hold exactly one entry after the two healing potions
		// were added.
		assertEquals(1, d.menu().items.size());
		d.back();
		d.choose("items");
		InventoryItem fish = find(inv, "FISH");
		d.chooseAt(d.indexOfData(fish.inventoryId));
		assertEquals("ITEM DETAILS", d.header());
		// Answering "no" must keep the fish, which the next assertion checks before the drop is
		// confirmed.
		d.choose("drop"); d.choose("no");
		assertNotNull(inv.getItemById(fish.inventoryId));
		d.choose("drop"); d.choose("yes");
		assertNull(inv.getItemById(fish.inventoryId));
		d.back(); d.back();

		// alchemy: the formula in the healing list, the ingredients
		d.choose("alchemy"); d.choose("healing");
		assertTrue(d.menu().items.size() > 0);
		d.back(); d.choose("ingredients"); d.back(); d.back();

		// perks: a point spent in sword fundamentals
		int points = d.player.status.combat1SkillPoints;
		d.choose("skills"); d.choose("swords"); d.choose("perk"); d.choose("add");
		assertEquals(points - 1, d.player.status.combat1SkillPoints);
		d.back(); d.back();

		d.choose("status"); assertEquals("STATUS", d.header()); d.back();
		d.choose("quests"); d.choose("quest"); assertNotNull(d.header()); d.back(); d.back();

		// mail read, then listed under messages
		d.player.addMail("cold weather");
		// Closes the main menu so that 'm' can open the new message.
		d.back();
		d.h.action(103); d.h.frame();                               // 'm'
		assertEquals("MESSAGE", d.header());
		d.choose("ok");
		// Confirming the message moves it into the read queue, which is what the mail menu lists.
		assertTrue(d.player.readMailQueue.contains("cold weather"));
		d.h.menu(1); d.h.frame();
		d.choose("mail"); assertEquals(1, d.menu().items.size()); d.back();

		// Both settings are captured so that a single choice of each can be checked as a flip.
		boolean sound = d.player.getSoundOn(), music = d.player.getMusicOn();
		d.choose("settings"); d.choose("sound"); d.choose("music"); d.back();
		assertEquals(!sound, d.player.getSoundOn());
		assertEquals(!music, d.player.getMusicOn());

		d.choose("save"); d.choose("yes");
		assertTrue(d.game.saveRequested());

		d.choose("help"); d.choose("help.map");
		// Both sides are stripped of whitespace, so the help text matches however its lines are
		// wrapped.
		assertTrue(d.text().contains(MenuDriver.squeeze(AssetManager.getString("help.mk.map"))));
		d.choose("ok"); d.choose("help.controls"); d.choose("ok"); d.back();
		d.choose("about"); assertTrue(d.text().contains("FREETRIALVERSION")); d.back();

		WorldVector3D pos = new WorldVector3D();
		pos.setTo(d.player.getPosition());
		d.choose("unstick"); d.choose("yes");
		// Unstick closes the menu at once, but menuActive clears only after the next frame.
		assertNull(d.menu());
		d.h.frame();
		assertFalse(d.game.menuActive);
		assertTrue(d.player.getPosition().calcDistance2D(pos) > 0.5f);

		// Esc with no menu open brings up the exit prompt; "no" closes it, and "yes" then asks the
		// harness to exit.
		d.h.menu(-1); d.h.frame();                                  // Esc with no menu: exit game?
		assertEquals("EXIT GAME", d.header());
		d.choose("no"); assertNull(d.menu());
		d.h.menu(-1); d.h.frame();
		d.choose("yes");
		assertTrue(d.h.exitRequested());
	}
}
