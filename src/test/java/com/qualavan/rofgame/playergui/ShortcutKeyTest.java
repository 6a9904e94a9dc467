/*
 * Presses the game's shortcut actions through one MenuDriver and runs a frame after each so that
 * the key takes effect. It then checks the resulting state: the help menu, map mode, the bar's
 * potion page, the mail menu and the readied weapon slots. All steps share the driver, so each
 * expects the one before to have left no menu open.
 */
package com.qualavan.rofgame.playergui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Firearm;

import org.junit.jupiter.api.Test;

class ShortcutKeyTest {

	@Test
	void theShortcutKeysOpenHelpMapAndMailFlipTheBarReloadAndPickSlots() throws Exception {
		MenuDriver d = new MenuDriver();
		d.h.action(102); d.h.frame();                     // 'h' and F1
		assertEquals("HELP", d.header());
		assertTrue(d.game.menuActive);
		d.back();
		assertNull(d.menu());

		d.h.action(100); d.h.frame();                     // 'c': the map
		assertEquals(PlayerGUI.MAP_MODE, d.player.gui.guiMode);
		assertTrue(d.game.menuActive);
		d.h.action(100); d.h.frame();
		assertEquals(PlayerGUI.STD_MODE, d.player.gui.guiMode);
		// Leaving map mode switches guiMode at once, but menuActive clears only on the following
		// frame, so this extra frame is needed before the check.
		d.h.frame();
		assertFalse(d.game.menuActive);

		d.h.action(101); d.h.frame();                     // 'f': the potion page of the bar
		assertTrue(d.player.gui.onPotionPage);
		d.h.action(101); d.h.frame();
		assertFalse(d.player.gui.onPotionPage);

		d.player.addMail("cold weather");
		d.h.action(103); d.h.frame();                     // 'm': the mail
		assertEquals("MESSAGE", d.header());
		d.back();
		assertTrue(d.player.readMailQueue.contains("cold weather"));

		// '2' readies the pistol of slot 2, which loads itself; 'r' empties it, the powder back
		EntityInventory inv = d.player.status.inventory;
		InventoryItem pistol = inv.addItem(new Firearm().create(1, 0, Firearm.PISTOL));
		inv.setReadiedItem(1, pistol.inventoryId);
		// Gives the pistol powder to load from, and the wait below relies on it.
		d.player.status.blackPowder = 50;
		// Action 1001 readies index 1, which is where the pistol was set, and action 1000 below
		// readies index 0.
		d.h.action(1001); d.h.frame();
		assertTrue(inv.isActiveReadiedItem(1));
		Firearm gun = (Firearm) pistol.info;
		d.h.frameUntil(() -> gun.getBullets() > 0, 500);
		// Read after loading, so the check below shows that emptying the gun gave powder back.
		float powder = d.player.status.blackPowder;
		d.h.action(104); d.h.frame();                     // 'r'
		assertEquals(0, gun.getBullets());
		assertTrue(d.player.status.blackPowder > powder);
		d.h.action(1000); d.h.frame();                    // '1'
		assertTrue(inv.isActiveReadiedItem(0));
	}
}
