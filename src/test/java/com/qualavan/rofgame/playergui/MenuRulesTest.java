/*
 * Tests item rules directly without running the game: prices, spell improvement and the ordering
 * of inventory lists. A combat item sells at 80% of its value with a floor of 1, while an
 * ingredient sells at full value. A spell upgrade costs 90% of a sword value a level up and
 * succeeds only for a player above the spell's level. The two sort routines are checked on three
 * items with set sort numbers.
 */
package com.qualavan.rofgame.playergui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatCommon;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.spells.BaseSpell;
import com.qualavan.rofgame.spells.FireballSpell;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MenuRulesTest {

	@Test
	void pricesSellAtEightyPercentButGoodsAtFullValue() {
		Sword sword = new Sword().create(3, 1, Sword.LG_SWORD);
		assertEquals(sword.getValue(), sword.getMerchantValue());
		// For example, a value of 37 gives 29.6, which truncates to 29, and a value of 1 gives 0,
		// which is raised to 1.
		assertEquals(Math.max(1, (int) (sword.getValue() * 0.8f)), sword.getSellValue());
		assertTrue(sword.getSellValue() < sword.getValue());
		FishMeat fish = new FishMeatCommon().create(5, 4f);
		assertEquals(fish.getValue(), fish.getSellValue());
		assertEquals(GameValues.getSwordValue(3, 1, Sword.LG_SWORD), sword.getValue());
	}

	@Test
	void aSpellIsImprovedOnlyBelowThePlayersLevelForItsNextLevelsPrice() {
		BaseSpell spell = new FireballSpell().create(2);
		ItemUpgrade up = spell.getUpgrades(null).get(0);
		// The price for a level-2 fireball is 90% of a level-3 sword's value, truncated to an int.
		assertEquals((int) (GameValues.getSwordValue(3, 1) * 0.9f), up.price);
		// A player at the spell's own level 2 cannot improve it, but one at level 3 can.
		assertFalse(spell.performUpgrade(up, 2).success);
		assertTrue(spell.performUpgrade(up, 3).success);
		// After the upgrade, the spell's value equals the price that was paid for it.
		assertEquals(up.price, spell.getValue());
	}

	@Test
	void listsSortWornThingsFirstThenByNameAndNewestFirst() {
		InventoryItem sword = new InventoryItem(new Sword().create(1, 0, Sword.LG_SWORD));
		InventoryItem armor = new InventoryItem(new Armor().create(1, 0, 1, new ItemPerk[0]));
		InventoryItem shield = new InventoryItem(new Armor().create(1, 0, 2, new ItemPerk[0]));
		sword.sortNumber = 2; armor.sortNumber = 0; shield.sortNumber = 1;
		// Only the shield is marked as worn, so sortInventory must place it first.
		shield.passiveEffectsActive = true;
		ArrayList<InventoryItem> list = new ArrayList<>(Arrays.asList(sword, armor, shield));
		GUIUtil.sortInventory(list);
		assertEquals(shield, list.get(0));
		// The other two items follow in order of sort name, ignoring case.
		assertTrue(list.get(1).info.getSortName().compareToIgnoreCase(list.get(2).info.getSortName()) <= 0);
		GUIUtil.sortNewInventory(list);
		// sortNewInventory orders by sortNumber from highest to lowest, giving 2, 1, 0.
		assertEquals(Arrays.asList(sword, shield, armor), list);
	}
}
