/*
 * Builds debug loadouts for the player's current level and empties the carried inventory. Each
 * loadout creates items through the item classes and routes them through add, ready or equip.
 * ready and equip both call add first and then act on the inventoryId it returns, so every item is
 * in the inventory before it is slotted or worn. Potion stacks come from potions, powder from
 * powderForShots, and gold from the good-rarity sword value.
 */
package com.qualavan.rofgame;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.BlackPowder;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.potions.IronSkinPotion;
import com.qualavan.rofgame.potions.PowerPotion;
import com.qualavan.rofgame.potions.RestoreHealthPotion;
import com.qualavan.rofgame.potions.RestoreManaPotion;
import com.qualavan.rofgame.potions.RestoreStaminaPotion;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.IceShardSpell;

import java.util.ArrayList;

/**
 * The debug menu's loadouts (DebugLoadoutMenu): gear at the player's level for a mini boss, a big
 * boss or plain play, and a way to empty the carried inventory. Weapons and spells are readied from
 * slot 0 and armor is equipped, through the inventory's own methods.
 */
public class DebugLoadout {

	/**
	 * Fine-rarity set: slots 0 to 3 hold a sword with a damage-type perk, a pistol, a fireball and
	 * five health potions. Mana and stamina potions stay carried, three armor pieces are worn, and
	 * there is powder for 30 shots and gold worth twice a good sword.
	 */
	public static void addMinibossLoadout(ROFPlayer player) {
		int level = player.status.level;
		// potionRank comes from the level, so the potions scale with the player just as the gear
		// does.
		int potionRank = GameValues.getFormulaRank(level);

		ready(player, 0, new Sword().create(level, RarityEnum.FINE, Sword.LG_SWORD,
				new ItemPerk[]{new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, 2)}));
		ready(player, 1, new Firearm().create(level, RarityEnum.FINE, Firearm.PISTOL));
		ready(player, 2, new FireballSpell().create(level));
		ready(player, 3, potions(new RestoreHealthPotion().create(potionRank, false), 5));
		add(player, potions(new RestoreManaPotion().create(potionRank, false), 3));
		add(player, potions(new RestoreStaminaPotion().create(potionRank, false), 3));

		equip(player, new Armor().create(level, RarityEnum.FINE, EquipableProps.CHEST, new ItemPerk[0]));
		equip(player, new Armor().create(level, RarityEnum.FINE, EquipableProps.SHIELD, new ItemPerk[0]));
		equip(player, new Armor().create(level, RarityEnum.FINE, EquipableProps.HEAD, new ItemPerk[0]));

		add(player, new BlackPowder().create(powderForShots(level, 30)));
		add(player, new Gold().create(2 * GameValues.getSwordValue(level, RarityEnum.GOOD)));
	}

	/**
	 * Rare-rarity set: eight readied slots (sword, rifle, pistol, three spells, ten health and
	 * three iron-skin potions), five worn armor pieces, powder for 60 shots and gold worth five
	 * good swords.
	 */
	public static void addBigbossLoadout(ROFPlayer player) {
		int level = player.status.level;
		int potionRank = GameValues.getFormulaRank(level);
		// This one perk array is passed to all five armor pieces, so each of them carries a
		// HEALTH_MAX buff.
		ItemPerk[] healthPerk = new ItemPerk[]{new ItemPerk(ItemPerk.ATTRIBUTE_BUF, AttributeEnum.HEALTH_MAX)};

		ready(player, 0, new Sword().create(level, RarityEnum.RARE, Sword.LG_SWORD,
				new ItemPerk[]{new ItemPerk(ItemPerk.DAMAGE_TYPE_BONUS, 2), new ItemPerk(ItemPerk.CRITICAL_BONUS, 0)}));
		ready(player, 1, new Firearm().create(level, RarityEnum.RARE, Firearm.RIFLE));
		ready(player, 2, new Firearm().create(level, RarityEnum.RARE, Firearm.PISTOL));
		ready(player, 3, new FireballSpell().create(level));
		ready(player, 4, new IceShardSpell().create(level));
		ready(player, 5, new BallLightningSpell().create(level));
		ready(player, 6, potions(new RestoreHealthPotion().create(potionRank, false), 10));
		ready(player, 7, potions(new IronSkinPotion().create(potionRank, false), 3));
		add(player, potions(new RestoreManaPotion().create(potionRank, false), 5));
		add(player, potions(new RestoreStaminaPotion().create(potionRank, false), 5));
		add(player, potions(new PowerPotion().create(potionRank, false), 2));

		equip(player, new Armor().create(level, RarityEnum.RARE, EquipableProps.HEAD, healthPerk));
		equip(player, new Armor().create(level, RarityEnum.RARE, EquipableProps.CHEST, healthPerk));
		equip(player, new Armor().create(level, RarityEnum.RARE, EquipableProps.SHIELD, healthPerk));
		equip(player, new Armor().create(level, RarityEnum.RARE, EquipableProps.HANDS, healthPerk));
		equip(player, new Armor().create(level, RarityEnum.RARE, EquipableProps.FEET, healthPerk));

		add(player, new BlackPowder().create(powderForShots(level, 60)));
		add(player, new Gold().create(5 * GameValues.getSwordValue(level, RarityEnum.GOOD)));
	}

	/**
	 * Empties the carried items (stored items stay in storage) and the gold, powder and ore
	 * counters. Each item is unreadied and unequipped first, so no slot or passive effect is left
	 * pointing at a removed item.
	 */
	public static void removeAllItems(ROFPlayer player) {
		EntityInventory inventory = player.status.inventory;
		// The loop walks a copy, so it does not rely on whether unreadyItem or unequipItem change
		// inventory.items while it runs.
		ArrayList<InventoryItem> carried = new ArrayList<InventoryItem>(inventory.items);
		for(int i = 0; i < carried.size(); i++) {
			InventoryItem itm = carried.get(i);
			// Both checks read the inventory's current state, so an item that is neither readied
			// nor equipped passes through untouched.
			if(inventory.isItemReadied(itm.inventoryId))
				inventory.unreadyItem(itm.inventoryId);
			if(itm.equipped)
				inventory.unequipItem(itm.inventoryId);
		}
		// Potions (category 0) survive dropItem at zero quantity, so the list is cleared directly.
		inventory.items.clear();

		player.status.gold = 0;
		player.status.blackPowder = 0;
		player.status.ore = 0;
		player.status.scopeActive = false;
		player.status.zoom = 1.f;
		player.status.redrawRequired = true;
		// recalcAttribs runs only after every item and counter is cleared, so the attributes are
		// worked out from the emptied state.
		player.status.recalcAttribs();
	}

	/**
	 * Good-rarity set for ordinary play: four readied slots, all five armor pieces with no perks,
	 * powder for 20 shots and gold worth one good sword.
	 */
	public static void addLevelLoadout(ROFPlayer player) {
		int level = player.status.level;
		int potionRank = GameValues.getFormulaRank(level);

		ready(player, 0, new Sword().create(level, RarityEnum.GOOD, Sword.LG_SWORD));
		ready(player, 1, new Firearm().create(level, RarityEnum.GOOD, Firearm.PISTOL));
		ready(player, 2, new FireballSpell().create(level));
		ready(player, 3, potions(new RestoreHealthPotion().create(potionRank, false), 3));

		equip(player, new Armor().create(level, RarityEnum.GOOD, EquipableProps.HEAD, new ItemPerk[0]));
		equip(player, new Armor().create(level, RarityEnum.GOOD, EquipableProps.CHEST, new ItemPerk[0]));
		equip(player, new Armor().create(level, RarityEnum.GOOD, EquipableProps.SHIELD, new ItemPerk[0]));
		equip(player, new Armor().create(level, RarityEnum.GOOD, EquipableProps.HANDS, new ItemPerk[0]));
		equip(player, new Armor().create(level, RarityEnum.GOOD, EquipableProps.FEET, new ItemPerk[0]));

		add(player, new BlackPowder().create(powderForShots(level, 20)));
		add(player, new Gold().create(GameValues.getSwordValue(level, RarityEnum.GOOD)));
	}

	/**
	 * ready treats a null result here as the item not being added.
	 */
	private static InventoryItem add(ROFPlayer player, GameItem item) {
		return player.status.inventory.addItem(item);
	}

	private static void equip(ROFPlayer player, GameItem item) {
		// equipItem needs the inventoryId that addItem assigned, so the item must be added first.
		InventoryItem itm = add(player, item);
		player.status.inventory.equipItem(itm.inventoryId);
	}

	/**
	 * Readies the item in a slot under the same limits as the inventory menu (one rifle, two
	 * firearms), and makes slot 0 the active one. A spell already known is not added again, so it
	 * is not readied either.
	 */
	private static void ready(ROFPlayer player, int riIdx, GameItem item) {
		EntityInventory inventory = player.status.inventory;
		// The item is added before any check, so when a check below fails it stays carried but is
		// not readied.
		InventoryItem itm = add(player, item);
		if(itm == null || !inventory.isSlotAvailable(riIdx))
			return;
		// Counts are taken as if the item already sat in riIdx. For example, with a pistol and a
		// rifle readied, another pistol would make three firearms and is refused.
		if(inventory.countItemCategoryAfterReady(GameItem.TWO_HANDED, riIdx, itm.inventoryId) > 1
				|| inventory.countItemCategoryAfterReady(GameItem.FIREARM_CAT, riIdx, itm.inventoryId) > 2)
			return;
		inventory.setReadiedItem(riIdx, itm.inventoryId);
		// Readying into slot 0 also selects that slot, so each loadout's first weapon is in hand.
		if(riIdx == 0)
			inventory.setActiveReadiedItem(0);
	}

	/**
	 * The created potion's quantity is raised by count - 1; for example, count 5 adds 4.
	 */
	private static GameItem potions(GameItem potion, int count) {
		potion.addQuantity(count - 1);
		return potion;
	}

	/**
	 * For example, at 2 powder per pistol shot, 30 shots give 30 * 2 * 1.34 = 80.4, cut to 80,
	 * plus 1 for 81. The added 1 keeps the result above the unrounded amount.
	 */
	private static int powderForShots(int level, int shots) {
		// Rifles cost a third more per shot than pistols.
		return (int)(shots * GameValues.getPistolPowderPerShot(level) * 1.34f) + 1;
	}
}
