/*
 * Checks that the main menu has no DEBUG entry while debug mode is off. It then turns
 * DebugUtil.debugMode on and uses the debug menu to level up, add gold and hand out loadouts, and
 * it teleports the player with game.debug(0). The static flag is reset in finally so that later
 * tests do not run in debug mode.
 */
package com.qualavan.rofgame.playergui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.DebugUtil;

import org.junit.jupiter.api.Test;

class DebugModeTest {

	@Test
	void theDebugMenuItsLoadoutsAndTheTeleportKeyWorkInDebugMode() throws Exception {
		MenuDriver d = new MenuDriver();
		d.h.menu(1); d.h.frame();
		assertFalse(d.text().contains("DEBUG"));
		d.back();
		DebugUtil.debugMode = true;
		try {
			d.h.menu(1); d.h.frame();
			d.choose("debug");
			assertEquals("DEBUG", d.header());
			// The level and gold are captured first, so the checks below test the change rather
			// than absolute values.
			int level = d.player.getLevel(), gold = d.player.status.gold;
			d.choose("levelup"); d.choose("addgold");
			assertEquals(level + 1, d.player.getLevel());
			assertEquals(gold + 1000, d.player.status.gold);
			d.choose("loadout");
			int items = d.player.status.inventory.items.size();
			d.choose("miniboss");
			// The miniboss loadout must add items to the inventory.
			assertTrue(d.player.status.inventory.items.size() > items);
			d.choose("loadout");
			assertTrue(d.player.status.inventory.items.size() > 0);
			// One back is needed for each menu opened above, so that the teleport runs with no
			// menu active.
			d.back(); d.back(); d.back();

			WorldVector3D pos = new WorldVector3D();
			pos.setTo(d.player.getPosition());
			d.game.debug(0);                               // ')' teleports 50 units ahead
			d.steady();
			// The tolerance of 5 accepts any distance from 45 to 55.
			assertEquals(50, d.player.getPosition().calcDistance2D(pos), 5);
		} finally {
			DebugUtil.debugMode = false;
		}
	}
}
