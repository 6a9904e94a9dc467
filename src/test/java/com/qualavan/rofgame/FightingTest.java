/*
 * Each test starts a new game through the harness and steps frames until NewGameTest.loaded
 * reports it ready, then drives the player by actions, frames and direct changes to his status.
 * The first fights the nearest goblin to the death, checks damage numbers, experience and loot,
 * then lets another goblin kill a player left with one health and checks where and how he comes
 * back. The second feeds experience across level boundaries up to RealmsOfFortune.LEVEL_CAP while
 * the game is not unlocked. The third puts poison on the player, checks its damage, display and
 * expiry, then checks that a cure potion removes only the matching poison.
 */
package com.qualavan.rofgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.engine3d.Entity;
import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.playergui.PlayerDmgNum;
import com.qualavan.rofgame.potions.CurePoisonPotion;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;

import org.junit.jupiter.api.Test;

class FightingTest {

	@Test
	void theDaggerKillsAGoblinForExperienceAndLootAndAGoblinKillsThePlayer() throws Exception {
		GameHarness h = new GameHarness();
		RealmsOfFortune game = h.newGame();
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		ROFPlayer player = game.player;
		EntityStatus status = player.status;

		Goblin goblin = Play.nearest(game, Goblin.class);
		assertTrue(Play.faceFromNear(h, game, goblin, 2.5f));
		boolean damageShown = false;
		int exp = status.exp;
		// Health is refilled before every swing so the goblin cannot win the fight first; the loop
		// stops once the goblin is dead, or after 150 swings, and the assertion after it then
		// fails.
		for (int swing = 0; swing < 150 && goblin.getAIState() != Entity.AI_DEAD; swing++) {
			status.health = status.getMaxHealth();
			Play.lookAt(player, goblin);
			h.action(0);
			// Damage numbers are checked on each of the 17 frames of a swing, so one that appears
			// and is gone within the swing still counts.
			for (int f = 0; f < 17; f++) {
				h.frame();
				damageShown |= Play.count(game, DamageNumber.class) > 0;
			}
			// The first two swings may leave the goblin untouched; from the third on, its health
			// fraction must be below 1.
			assertTrue(goblin.getHealthPct() < 1 || swing < 2, "the goblin is hurt");
		}
		assertEquals(Entity.AI_DEAD, goblin.getAIState());
		assertTrue(damageShown, "damage numbers rose from the hits");
		assertTrue(status.exp > exp, "experience for the kill");

		// Only once dead does the goblin offer ITEMS_AVAILABLE; action 1 then takes the loot, and
		// the count of items plus gold must grow.
		assertEquals(ContextActions.ITEMS_AVAILABLE, goblin.getContextAction());
		int loot = status.inventory.items.size() + status.gold;
		h.frames(4);
		h.action(1);
		h.frames(2);
		assertTrue(status.inventory.items.size() + status.gold > loot, "its loot was taken");

		// A goblin beats a player with little health left; he comes back at the spawn point.
		Goblin killer = Play.nearest(game, Goblin.class);
		Play.standNear(h, game, killer.getPosition(), 2.5f);
		// At one health point any hit is fatal; the player must go through DYING_STATE and back to
		// NORMAL_STATE, and the world is waited on again because he comes back elsewhere.
		status.health = 1;
		int gold = status.gold;
		h.frameUntil(() -> player.playerState == ROFPlayer.DYING_STATE, 1500);
		h.frameUntil(() -> player.playerState == ROFPlayer.NORMAL_STATE, 1500);
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		assertTrue(player.info.pos.calcDistance2D(game.world.playerSpawnPoint) < 1);
		assertEquals(status.getMaxHealth(), status.health);
		assertTrue(status.gold < gold, "a resurrection fee");
	}

	@Test
	void experienceRaisesLevelsUpToTheTrialsCap() throws Exception {
		GameHarness h = new GameHarness();
		RealmsOfFortune game = h.newGame();
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		EntityStatus status = game.player.status;
		assertFalse(RealmsOfFortune.unlocked);

		status.health = 10;
		// The player is given one point less than he needs; for example, with 0 experience and 100
		// needed he gets 99 and stays at level 1, and the next single point takes him to 2.
		game.player.addExp(status.expForNextLevel() - status.exp - 1);
		assertEquals(1, status.level);
		game.player.addExp(1);
		assertEquals(2, status.level);
		assertEquals(status.getMaxHealth(), status.health, "a new level heals");

		// Each pass adds exactly the gap to the next level, so every pass raises the level by one
		// until the cap.
		while (status.level < RealmsOfFortune.LEVEL_CAP) {
			game.player.addExp(status.expForNextLevel() - status.exp);
		}
		int exp = status.exp;
		// At the cap a full level's worth is offered, and none of it may be kept.
		game.player.addExp(status.expForNextLevel());
		assertEquals(RealmsOfFortune.LEVEL_CAP, status.level);
		assertEquals(exp, status.exp, "no experience past the cap in the trial");
	}

	@Test
	void poisonHurtsEachCycleAndShowsItsDamage() throws Exception {
		GameHarness h = new GameHarness();
		RealmsOfFortune game = h.newGame();
		h.frameUntil(() -> NewGameTest.loaded(game), 3000);
		ROFPlayer player = game.player;
		// Three cycles of 10 make 30 damage, so after 40 frames more than 20 must be lost; 40
		// frames later the list must be empty.
		EffectOverTime poison = new EffectOverTime();
		poison.eotType = EffectOverTime.POISONED;
		poison.isPoison = true;
		poison.cycles = 3;
		poison.duration = 400;
		poison.effectAmnt = 10;
		player.addEOT(poison);
		h.frames(40);
		assertTrue(player.status.health < player.status.getMaxHealth() - 20, "three cycles of 10: " + player.status.health);
		assertTrue(player.guiElem.stream().anyMatch(e -> e instanceof PlayerDmgNum), "its damage is shown");
		h.frames(40);
		assertTrue(player.status.eotList.isEmpty(), "the poison wore off");

		// The weakest cure takes a poison of its strength, not a stronger one.
		player.addEOT(poison);
		// The copy differs only in strength, 50, and in its attack source, so two entries sit in
		// the list side by side.
		EffectOverTime strong = new EffectOverTime();
		strong.setTo(poison);
		strong.effectAmnt = 50;
		strong.source = EffectOverTime.ATTACK_SOURCE;
		player.addEOT(strong);
		// The potion is added first and used by the inventory id that addItem gives back; only the
		// 50-strength poison may remain.
		player.usePotion(player.status.inventory.addItem(new CurePoisonPotion().create(0, false)).inventoryId);
		assertEquals(1, player.status.eotList.size());
		assertEquals(50, player.status.eotList.get(0).eot.effectAmnt);
	}
}
