/*
 * Raises a locked game's player to the level cap and checks that more experience is then refused.
 * It also checks that the purchase mail is queued only at the cap, and that the purchase menu,
 * reached by mail, asks the host to act without unlocking the game.
 */
package com.qualavan.rofgame.playergui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.rofgame.RealmsOfFortune;

import org.junit.jupiter.api.Test;

class TrialTest {

	@Test
	void theLockedGameStopsAtTheLevelCapAndAsksTheHostToOpenTheStore() throws Exception {
		MenuDriver d = new MenuDriver();
		// unlocked is static, so this test relies on no earlier test in the same JVM having set
		// it.
		assertFalse(RealmsOfFortune.unlocked);
		while (d.player.getLevel() < RealmsOfFortune.LEVEL_CAP) {
			assertFalse(d.player.mailQueue.contains("purchase game"));
			d.player.addExp(50);
		}
		int exp = d.player.status.exp;
		d.player.addExp(100000);
		assertEquals(RealmsOfFortune.LEVEL_CAP, d.player.getLevel());
		assertEquals(exp, d.player.status.exp);
		assertTrue(d.player.mailQueue.contains("purchase game"));

		d.h.menu(1); d.h.frame();
		assertTrue(d.text().contains("LEVELCAPHASBEENREACHED"));
		d.back();

		d.h.action(103); d.h.frame();                     // the flashing mail: the trial menu
		assertEquals("PURCHASE", d.header());
		d.choose("later");
		assertNull(d.menu());
		assertTrue(d.player.readMailQueue.contains("purchase game"));
		d.h.menu(1); d.h.frame();
		d.choose("mail"); d.choose("mail");
		assertEquals("PURCHASE", d.header());
		d.choose("buy");
		d.choose("ok");                                   // GO TO WEBSITE
		// actionRequested hands the request over once, and the next call gives null.
		assertEquals("PURCHASE", d.game.actionRequested());
		assertNull(d.game.actionRequested());
		assertFalse(RealmsOfFortune.unlocked);
	}
}
