/*
 * Builds randomized game items from weighted tables that are filled once in a static initializer
 * and shared by every call. randomLoot draws an item type, then hands off to the builder for that
 * type. Each builder draws a rarity from the zone table the caller passes in, turns rarity into a
 * perk count, and rolls perks from per-type tables. The perks are then passed as an array to the
 * item's create method. Spells, potion formulas and rune tablets have their own pickers. These use
 * fixed index ranges or the tablet table rather than perk rolls.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.potions.ClarityPotion;
import com.qualavan.rofgame.potions.FortifyHealthPotion;
import com.qualavan.rofgame.potions.FortifyManaPotion;
import com.qualavan.rofgame.potions.FortifyStaminaPotion;
import com.qualavan.rofgame.potions.IronSkinPotion;
import com.qualavan.rofgame.potions.PowerPotion;
import com.qualavan.rofgame.potions.RegenHealthPotion;
import com.qualavan.rofgame.potions.RegenManaPotion;
import com.qualavan.rofgame.potions.RegenStaminaPotion;
import com.qualavan.rofgame.potions.ResistColdPotion;
import com.qualavan.rofgame.potions.ResistFirePotion;
import com.qualavan.rofgame.potions.ResistShockPotion;
import com.qualavan.rofgame.potions.RestoreHealthPotion;
import com.qualavan.rofgame.potions.RestoreManaPotion;
import com.qualavan.rofgame.potions.RestoreStaminaPotion;
import com.qualavan.rofgame.potions.SteadinessPotion;
import com.qualavan.rofgame.potions.SummonSlimePotion;
import com.qualavan.rofgame.potions.Unburden;
import com.qualavan.rofgame.potions.Venom;
import com.qualavan.rofgame.potions.WeaknessToFirePoison;
import com.qualavan.rofgame.potions.WeaknessToIcePoison;
import com.qualavan.rofgame.potions.WeaknessToShockPoison;
import com.qualavan.rofgame.runes.ArcaneRune;
import com.qualavan.rofgame.runes.ArmorRune;
import com.qualavan.rofgame.runes.BaseRuneTablet;
import com.qualavan.rofgame.runes.CombatRune;
import com.qualavan.rofgame.runes.GatestoneRune;
import com.qualavan.rofgame.runes.MagicChestRune;
import com.qualavan.rofgame.runes.RepairRune;
import com.qualavan.rofgame.spells.ArmorSpell;
import com.qualavan.rofgame.spells.BallLightningSpell;
import com.qualavan.rofgame.spells.BurningTouchSpell;
import com.qualavan.rofgame.spells.ChillingTouchSpell;
import com.qualavan.rofgame.spells.CreateZombieSpell;
import com.qualavan.rofgame.spells.DrainLifeSpell;
import com.qualavan.rofgame.spells.FireMailleSpell;
import com.qualavan.rofgame.spells.FireballSpell;
import com.qualavan.rofgame.spells.IceMailleSpell;
import com.qualavan.rofgame.spells.IceShardSpell;
import com.qualavan.rofgame.spells.NethergateSpell;
import com.qualavan.rofgame.spells.ShockingTouchSpell;
import com.qualavan.rofgame.spells.StormMailleSpell;
import com.qualavan.rofgame.spells.SummonIceGuardianSpell;
import com.qualavan.rofgame.spells.SummonImpSpell;
import com.qualavan.rofgame.spells.SummonShadeSpell;
import com.qualavan.rofgame.spells.SummonStormDevilSpell;
import com.qualavan.rofgame.spells.WeaknessToFireSpell;
import com.qualavan.rofgame.spells.WeaknessToIceSpell;
import com.qualavan.rofgame.spells.WeaknessToPoisonSpell;
import com.qualavan.rofgame.spells.WeaknessToShockSpell;

import java.util.ArrayList;
import java.util.Random;

public class ItemForge {
	
	// distribution for determining quality of loot based on zone
	public static Distribution z1RarityDistrib = new Distribution();
	/**
	 * Unlike the other three zone tables, z1RarityDistrib is constructed in its declaration.
	 * Declaration initializers run in textual order before the later static block, so the block
	 * can add buckets to it directly.
	 */
	public static Distribution z2RarityDistrib;
	public static Distribution z3RarityDistrib;
	public static Distribution z4RarityDistrib;
	
	/**
	 * These ids are the bucket ids of itemTypeDistrib and the case labels in randomLoot, so a new
	 * type needs both a bucket and a case.
	 */
	public static final int ARMOR_LOOT = 0;
	public static final int SWORD_LOOT = 1;
	public static final int FIREARM_LOOT = 2;
	public static final int TRINKET_LOOT = 3;
	public static final int SPELL_LOOT = 4;
	public static final int POTION_LOOT = 5;
	public static final int FORMULA_LOOT = 6;
	
	static Distribution itemTypeDistrib;
	
	// armor specifics 
	static Distribution armorLocDistrib;
	static Distribution armorPerkDistrib;
	static Distribution armorBufDistrib;
	
	// trinket specifics 
	static Distribution trinketPerkDistrib;
	static Distribution trinketBufDistrib;
	
	// sword/firearm specifics
	static Distribution elemDmgDistrib;
	static Distribution swordPerkDistrib;
	static Distribution swordCatDistrib;
	static Distribution scopeDistrib;
	
	// firearm specifics
	static Distribution riflePerkDistrib;
	static Distribution pistolPerkDistrib;
	static Distribution firearmCatDistrib;
	
	// tablets specifics
	static Distribution tabletDistrib;
	
	static {
		// Weights are relative numbers and normalize is called only after every bucket is added.
		// For zone 1 rarity 1 holds 100 of 149.002 total weight, while rarities 4 and 5 get .001
		// each.
		z1RarityDistrib.addBucket(0, 12f);
		z1RarityDistrib.addBucket(1, 100f);
		z1RarityDistrib.addBucket(2, 25f);
		z1RarityDistrib.addBucket(3, 12f);
		z1RarityDistrib.addBucket(4, .001f);
		z1RarityDistrib.addBucket(5, .001f);
		z1RarityDistrib.normalize();
		
		// Zone 2 centres on rarity 2, which has 100 of 163.001 total weight.
		z2RarityDistrib = new Distribution();
		z2RarityDistrib.addBucket(0, 1f);
		z2RarityDistrib.addBucket(1, 25f);
		z2RarityDistrib.addBucket(2, 100f);
		z2RarityDistrib.addBucket(3, 25f);
		z2RarityDistrib.addBucket(4, 12f);
		z2RarityDistrib.addBucket(5, .001f);
		z2RarityDistrib.normalize();
		
		// Zone 3 centres on rarity 3, which has 100 of 175 total weight.
		z3RarityDistrib = new Distribution();
		z3RarityDistrib.addBucket(0, 1f);
		z3RarityDistrib.addBucket(1, 12f);
		z3RarityDistrib.addBucket(2, 25f);
		z3RarityDistrib.addBucket(3, 100f);
		z3RarityDistrib.addBucket(4, 25f);
		z3RarityDistrib.addBucket(5, 12f);
		z3RarityDistrib.normalize();
		
		// Zone 4 centres on rarity 4, which has 100 of 164 total weight.
		z4RarityDistrib = new Distribution();
		z4RarityDistrib.addBucket(0, 1f);
		z4RarityDistrib.addBucket(1, 1f);
		z4RarityDistrib.addBucket(2, 12f);
		z4RarityDistrib.addBucket(3, 25f);
		z4RarityDistrib.addBucket(4, 100f);
		z4RarityDistrib.addBucket(5, 25f);
		z4RarityDistrib.normalize();
		
		// Only the four equipment types get buckets here, and trinkets carry 20 of 320 total
		// weight.
		itemTypeDistrib = new Distribution();
		itemTypeDistrib.addBucket(ARMOR_LOOT, 100f);
		itemTypeDistrib.addBucket(SWORD_LOOT, 100f);
		itemTypeDistrib.addBucket(FIREARM_LOOT, 100f);
		itemTypeDistrib.addBucket(TRINKET_LOOT, 20f);
		itemTypeDistrib.normalize();
		
		// Ids 0 to 4 are passed unchanged as equipLoc to Armor.create; id 1 holds 100 of 260
		// weight.
		armorLocDistrib = new Distribution();
		armorLocDistrib.addBucket(1, 100f);
		armorLocDistrib.addBucket(0, 40f);
		armorLocDistrib.addBucket(4, 30f);
		armorLocDistrib.addBucket(2, 60f);
		armorLocDistrib.addBucket(3, 30f);
		armorLocDistrib.normalize();
		
		// armorLoot handles just ids 1 and 7, and 1 holds 100 of 120 weight.
		armorPerkDistrib = new Distribution();
		armorPerkDistrib.addBucket(1, 100f);
		armorPerkDistrib.addBucket(7, 20f);
		armorPerkDistrib.normalize();
		
		// Ids are AttributeEnum values stored as the perk subtype. Resist and max stats weigh 100
		// each, the four combat skills 10 each and the other three skills 5 each, for 755 total.
		armorBufDistrib = new Distribution();
		armorBufDistrib.addBucket(AttributeEnum.FIRE_RESIST, 100f);
		armorBufDistrib.addBucket(AttributeEnum.ICE_RESIST, 100f);
		armorBufDistrib.addBucket(AttributeEnum.LIT_RESIST, 100f);
		armorBufDistrib.addBucket(AttributeEnum.POISON_RESIST, 100f);		
		armorBufDistrib.addBucket(AttributeEnum.HEALTH_MAX, 100f);
		armorBufDistrib.addBucket(AttributeEnum.MANA_MAX, 100f);
		armorBufDistrib.addBucket(AttributeEnum.STAMINA_MAX, 100f);
		armorBufDistrib.addBucket(AttributeEnum.SWD_SKILL_PTS, 10f);
		armorBufDistrib.addBucket(AttributeEnum.SPL_SKILL_PTS, 10f);
		armorBufDistrib.addBucket(AttributeEnum.GUN_SKILL_PTS, 10f);
		armorBufDistrib.addBucket(AttributeEnum.ALC_SKILL_PTS, 10f);
		armorBufDistrib.addBucket(AttributeEnum.GAMEKEEPING_SKILL_PTS, 5f);
		armorBufDistrib.addBucket(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 5f);
		armorBufDistrib.addBucket(AttributeEnum.SMITHING_SKILL_PTS, 5f);
		armorBufDistrib.normalize();
		
		trinketPerkDistrib = new Distribution();
		trinketPerkDistrib.addBucket(1, 100f);	
		trinketPerkDistrib.normalize();
		
		// Unlike armor, trinkets add WEIGHT_CAP and BREATH_MAX and weight all skills equally. The
		// total is 700 + 50 + 140 + 10 = 900.
		trinketBufDistrib = new Distribution();
		trinketBufDistrib.addBucket(AttributeEnum.FIRE_RESIST, 100f);
		trinketBufDistrib.addBucket(AttributeEnum.ICE_RESIST, 100f);
		trinketBufDistrib.addBucket(AttributeEnum.LIT_RESIST, 100f);
		trinketBufDistrib.addBucket(AttributeEnum.POISON_RESIST, 100f);		
		trinketBufDistrib.addBucket(AttributeEnum.HEALTH_MAX, 100f);
		trinketBufDistrib.addBucket(AttributeEnum.MANA_MAX, 100f);
		trinketBufDistrib.addBucket(AttributeEnum.STAMINA_MAX, 100f);
		trinketBufDistrib.addBucket(AttributeEnum.WEIGHT_CAP, 50f);
		trinketBufDistrib.addBucket(AttributeEnum.SWD_SKILL_PTS, 20f);
		trinketBufDistrib.addBucket(AttributeEnum.SPL_SKILL_PTS, 20f);
		trinketBufDistrib.addBucket(AttributeEnum.GUN_SKILL_PTS, 20f);
		trinketBufDistrib.addBucket(AttributeEnum.ALC_SKILL_PTS, 20f);
		trinketBufDistrib.addBucket(AttributeEnum.GAMEKEEPING_SKILL_PTS, 20f);
		trinketBufDistrib.addBucket(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 20f);
		trinketBufDistrib.addBucket(AttributeEnum.SMITHING_SKILL_PTS, 20f);
		trinketBufDistrib.addBucket(AttributeEnum.BREATH_MAX, 10f);
		trinketBufDistrib.normalize();
		
		// The id drawn here becomes the subtype of a perk 0 on swords and firearms.
		elemDmgDistrib = new Distribution();
		elemDmgDistrib.addBucket(2, 100.0f);
		elemDmgDistrib.addBucket(3, 100.0f);
		elemDmgDistrib.addBucket(4, 100.0f);
		elemDmgDistrib.normalize();
		
		// Perk 0 is the elemental one, with 150 of 450 weight.
		swordPerkDistrib = new Distribution();
		swordPerkDistrib.addBucket(0, 150f);
		swordPerkDistrib.addBucket(7, 100f);
		swordPerkDistrib.addBucket(6, 100f);
		swordPerkDistrib.addBucket(5, 100f);
		swordPerkDistrib.normalize();
		
		swordCatDistrib = new Distribution();
		swordCatDistrib.addBucket(Sword.SM_SWORD, 100f);
		swordCatDistrib.addBucket(Sword.LG_SWORD, 100f);
		swordCatDistrib.normalize();
		
		// Perk 3 triggers the scope roll in firearmLoot and carries 200 of 600 weight, so it is a
		// third of rifle rolls.
		riflePerkDistrib = new Distribution();
		riflePerkDistrib.addBucket(0, 100f);
		riflePerkDistrib.addBucket(7, 100f);
		riflePerkDistrib.addBucket(6, 100f);
		riflePerkDistrib.addBucket(4, 100f);
		riflePerkDistrib.addBucket(3, 200f);
		riflePerkDistrib.normalize();
		
		// Pistols use perk 9 where rifles use 3, so pistols never go through the scope branch.
		pistolPerkDistrib = new Distribution();
		pistolPerkDistrib.addBucket(0, 100f);
		pistolPerkDistrib.addBucket(7, 100f);
		pistolPerkDistrib.addBucket(6, 100f);
		pistolPerkDistrib.addBucket(4, 100f);
		pistolPerkDistrib.addBucket(9, 100f);
		pistolPerkDistrib.normalize();
		
		firearmCatDistrib = new Distribution();
		firearmCatDistrib.addBucket(Firearm.RIFLE, 100f);
		firearmCatDistrib.addBucket(Firearm.PISTOL, 60f);
		firearmCatDistrib.normalize();
		
		// The drawn id is how many SCOPED perks get added, from 1 to 3.
		scopeDistrib = new Distribution();
		scopeDistrib.addBucket(1, 100f);
		scopeDistrib.addBucket(2, 50f);
		scopeDistrib.addBucket(3, 25f);
		scopeDistrib.normalize();
		
		// The three main rune kinds each hold 500 of 1800 weight; the other three hold 100 each.
		tabletDistrib = new Distribution();
		tabletDistrib.addBucket(BaseRuneTablet.ARCANE_RUNE, 500f);
		tabletDistrib.addBucket(BaseRuneTablet.COMBAT_RUNE, 500f);
		tabletDistrib.addBucket(BaseRuneTablet.ARMOR_RUNE, 500f);
		tabletDistrib.addBucket(BaseRuneTablet.GATESTONE_RUNE, 100f);
		tabletDistrib.addBucket(BaseRuneTablet.MAGIC_CHEST_RUNE, 100f);
		tabletDistrib.addBucket(BaseRuneTablet.REPAIR_RUNE, 100f);
		tabletDistrib.normalize();
	}
	
	/**
	 * Any zone other than 1 to 3, including 0, negatives and 5 or above, gets the zone 4 table.
	 */
	public static Distribution getRarityDist(int zone) {
		switch(zone) {
		case 1: return z1RarityDistrib;
		case 2: return z2RarityDistrib;
		case 3: return z3RarityDistrib;
		case 4: return z4RarityDistrib;
		default:
			return z4RarityDistrib;
		}
	}
	
	/**
	 * The rarity table is passed through untouched to whichever builder the type roll selects.
	 * After that one extra float decides identification: below 0.25, roughly one item in four, the
	 * item is made unidentified.
	 */
	public static GameItem randomLoot(int level, Distribution rarityDist, Random rand) {
		GameItem item = null;
				
		int type = itemTypeDistrib.getId(rand.nextFloat());
		switch(type) {
		case ARMOR_LOOT: 
			item = armorLoot(level, rarityDist, rand);
			break;
		case SWORD_LOOT: 
			item = swordLoot(level, rarityDist, rand);
			break;
		case FIREARM_LOOT:
			item = firearmLoot(level, rarityDist, rand);
			break;
		case TRINKET_LOOT:
			item = trinketLoot(level, rarityDist, rand);
			break;			
		case SPELL_LOOT: 
			item = spellLoot(level, rarityDist, rand);
			break;
		case POTION_LOOT:
			item = potionLoot(level, rarityDist, rand);
			break;
		case FORMULA_LOOT:
			item = formulaLoot(level, rarityDist, rand);
			break;			
		}
		
		// The check is needed because potionLoot returns null, and a type id matching no case also
		// leaves item null.
		if (item != null) {
			if(rand.nextFloat() < 0.25f) {
				item.makeUnidentified();
			}
		}
		
		return item;		
	}
	
	/**
	 * Order of draws is rarity, equip location, then one perk id per slot. The perk count is
	 * rarity minus one, so a rarity 3 piece rolls two perks.
	 */
	public static GameItem armorLoot(int level, Distribution rarityDist, Random rand) {
		int rarity = rarityDist.getId(rand.nextFloat());
		int numPerks = perksForRarity(rarity);
		int equipLoc = armorLocDistrib.getId(rand.nextFloat());
		ArrayList<ItemPerk> perks = new ArrayList<ItemPerk>();
		
		for (int i = 0; i < numPerks; i++) {
			int perkId = armorPerkDistrib.getId(rand.nextFloat());
			
			switch(perkId) {
			case 1:
				// getExistingArmorBuf returns the first buff subtype in the list. Every repeat
				// therefore copies that one, even if a later 25% roll added a different buff.
				int curBuf = getExistingArmorBuf(perks);
				// usually repeat the buff already on the armor
				if (curBuf ==-1 || rand.nextFloat() < 0.25f) {					
					int newBuf = armorBufDistrib.getId(rand.nextFloat());
					// Buffs go in as type 1 perks, the same type getExistingArmorBuf looks for.
					perks.add(new ItemPerk(1, newBuf));					
				} else {
					perks.add(new ItemPerk(1, curBuf));
				}
				break;
			case 7:
				// Perk 7 carries no subtype, so 0 is stored.
				perks.add(new ItemPerk(7,0));								
				break;
			default:
				break;
			}
		}
		
		// The list is copied to an array in roll order before create. An item rolled at rarity 0
		// or 1 gets an empty array.
		return new Armor().create(level, rarity, equipLoc, toArray(perks));
		
	}
	
	/**
	 * The scan stops at the first type 1 perk. It returns -1 on an empty list or one with no
	 * buffs, which makes armorLoot roll a fresh buff.
	 */
	public static int getExistingArmorBuf(ArrayList<ItemPerk>perks) {
		for(int i = 0; i < perks.size(); i++) {
			ItemPerk perk = perks.get(i);
			if(perk.type == 1) {
				return perk.subType;
			}
		}
		
		return -1;
	}
	
	public static GameItem trinketLoot(int level, Distribution rarityDist, Random rand) {
		int rarity = rarityDist.getId(rand.nextFloat());
		// Trinkets get one slot more than armor, so even rarity 0 gives one perk and rarity 3
		// gives three.
		int numPerks = perksForRarity(rarity)+1; // one extra perk
		int equipLoc = EquipableProps.TRINKET;
		ArrayList<ItemPerk> perks = new ArrayList<ItemPerk>();
		
		for (int i = 0; i < numPerks; i++) {
			int perkId = trinketPerkDistrib.getId(rand.nextFloat());
			
			switch(perkId) {
			case 1:
				// Each buff is drawn on its own, unlike armor, so duplicates happen only by
				// chance.
				int bufType = trinketBufDistrib.getId(rand.nextFloat());
				perks.add(new ItemPerk(1, bufType));
				break;
			case 7:
				perks.add(new ItemPerk(7,0));
				break;					
			default:
				break;
			}
		}
		
		// Trinkets are built as Armor with the fixed TRINKET location in place of a location roll.
		return new Armor().create(level, rarity, equipLoc, toArray(perks));
		
	}
	
	/**
	 * Picks small or large at equal weight, then uses the shared builder.
	 */
	public static GameItem swordLoot(int level, Distribution rarityDist, Random rand) {
		int cat = swordCatDistrib.getId(rand.nextFloat());
		return swordLoot(level, rarityDist, rand, cat);
	}
	
	/**
	 * Always builds the small category, with no category roll.
	 */
	public static GameItem daggerLoot(int level, Distribution rarityDist, Random rand) {	
		int cat = Sword.SM_SWORD;
		return swordLoot(level, rarityDist, rand, cat);
	}
	
	/**
	 * The caller fixes the category, and only rarity, element and perks are random here.
	 */
	public static GameItem swordLoot(int level, Distribution rarityDist, Random rand, int cat) {
		int rarity = rarityDist.getId(rand.nextFloat());
		int numPerks = perksForRarity(rarity);
		// The element is drawn once before the loop, so every perk 0 on one sword shares the same
		// element.
		int elemDmg = elemDmgDistrib.getId(rand.nextFloat());
		ArrayList<ItemPerk> perks = new ArrayList<ItemPerk>();
		for (int i = 0; i < numPerks; i++) {
			int perkId = swordPerkDistrib.getId(rand.nextFloat());
			
			switch(perkId) {
			case 0:
				perks.add(new ItemPerk(0,elemDmg));
				break;
			case 5:
			case 6:
			case 7:
				// Perks 5, 6 and 7 store subtype 0. Any other id adds nothing and just uses up the
				// slot.
				perks.add(new ItemPerk(perkId,0));
				break;
			}
		}
		return new Sword().create(level, rarity, cat, toArray(perks));
	}
	
	public static GameItem firearmLoot(int level, Distribution rarityDist, Random rand) {
		int rarity = rarityDist.getId(rand.nextFloat());
		int numPerks = perksForRarity(rarity);
		// As with swords, one element roll is shared by all elemental perks on the firearm.
		int elemDmg = elemDmgDistrib.getId(rand.nextFloat());
		int cat = firearmCatDistrib.getId(rand.nextFloat());
		
		ArrayList<ItemPerk> perks = new ArrayList<ItemPerk>();
		
		for (int i = 0; i < numPerks; i++) {
			int perkId = -1;
			// Category decides which perk table each slot draws from; any category other than
			// RIFLE uses the pistol table.
			if (cat == Firearm.RIFLE) {
				perkId = riflePerkDistrib.getId(rand.nextFloat());
			}else {
				perkId = pistolPerkDistrib.getId(rand.nextFloat());
			}

			switch(perkId) {
			case 0:
				perks.add(new ItemPerk(perkId,elemDmg));
				break;
			case 3:
				// The first perk 3 adds 1 to 3 SCOPED perks at once, so one slot can add several
				// perks to the array. For example, a scope level of 2 on a rarity 2 rifle gives
				// two perks from one slot.
				if(!hasScope(perks)) {
					//one scope roll per firearm
					int scopeLevel = scopeDistrib.getId(rand.nextFloat());
					for (int scopeCount = 0; scopeCount < scopeLevel; scopeCount++) {
						perks.add(new ItemPerk(ItemPerk.SCOPED,0));
					}
				} else {
					// Stepping i back means a second scope roll costs no slot. The loop keeps
					// drawing until a different perk id comes up.
					i--;//just roll again
				}
				break;
			case 4:
			case 6:
			case 7:
			case 9:
				perks.add(new ItemPerk(perkId,0));
				break;
			}
		}
		
		return new Firearm().create(level, rarity, cat, toArray(perks));
		
	}
	
	/**
	 * Reports whether any perk already has type SCOPED, which firearmLoot uses to stop a second
	 * scope roll.
	 */
	public static boolean hasScope(ArrayList<ItemPerk> perks) {
		for(int i = 0; i < perks.size(); i++) {
			ItemPerk perk = perks.get(i);
			if(perk.type == ItemPerk.SCOPED) {
				return true;
			}
		}
		
		return false;
	}

	public static GameItem spellLoot(int level, Distribution rarityDist, Random rand) {
		// nextFloat is below 1, so the index runs from 0 to 20. For example 0.5 times 21 gives
		// 10.5, cast to 10, an ArmorSpell. Only level reaches the spell's create.
		switch ((int)(rand.nextFloat()*21)) {
		case 0: return new WeaknessToFireSpell().create(level);
		case 1: return new WeaknessToIceSpell().create(level);
		case 2: return new WeaknessToShockSpell().create(level);
		case 3: return new WeaknessToPoisonSpell().create(level);
		
		case 4: return new FireballSpell().create(level);
		case 5: return new IceShardSpell().create(level);
		case 6: return new BallLightningSpell().create(level);
		
		case 7: return new BurningTouchSpell().create(level);
		case 8: return new ChillingTouchSpell().create(level);
		case 9: return new ShockingTouchSpell().create(level);
		
		case 10: return new ArmorSpell().create(level);
		case 11: return new DrainLifeSpell().create(level);
		case 12: return new CreateZombieSpell().create(level);
		case 13: return new NethergateSpell().create(level);

		case 14: return new FireMailleSpell().create(level); 
		case 15: return new IceMailleSpell().create(level); 
		case 16: return new StormMailleSpell().create(level); 
		
		
		case 17: return new SummonImpSpell().create(level);
		case 18: return new SummonIceGuardianSpell().create(level); 
		case 19: return new SummonStormDevilSpell().create(level);
		case 20: return new SummonShadeSpell().create(level);
		
		default: return new FireballSpell().create(level);		
		}
	}
	
	public static GameItem potionLoot(int level, Distribution rarityDist, Random rand) {
		return null;		
	}
	
	public static GameItem formulaLoot(int level, Distribution rarityDist, Random rand) {
		
		// Rank comes from the item level, not the rarity table, and goes to every potion's create
		// along with true.
		int rank = GameValues.getFormulaRank(level);
		// Indexes 0 to 21 cover the 22 cases; for example 0.3 gives 6.6, cast to 6, a PowerPotion.
		int formulaType = (int)(rand.nextFloat()*22);
		switch(formulaType) {
		case 0: return new ResistFirePotion().create(rank, true);
		case 1: return new ResistColdPotion().create(rank, true);		
		case 2: return new ResistShockPotion().create(rank, true);		
		case 3: return new RestoreHealthPotion().create(rank, true);
		case 4: return new RestoreManaPotion().create(rank, true);
		case 5: return new RestoreStaminaPotion().create(rank, true);
		case 6: return new PowerPotion().create(rank, true);
		case 7: return new ClarityPotion().create(rank, true);
		case 8: return new SteadinessPotion().create(rank, true);
		case 9: return new FortifyHealthPotion().create(rank, true);
		case 10: return new FortifyManaPotion().create(rank, true);
		case 11: return new FortifyStaminaPotion().create(rank, true);
		case 12: return new Unburden().create(rank, true);
		case 13: return new IronSkinPotion().create(rank, true);
		case 14: return new RegenHealthPotion().create(rank, true);
		case 15: return new RegenManaPotion().create(rank, true);
		case 16: return new RegenStaminaPotion().create(rank, true);
		case 17: return new SummonSlimePotion().create(rank, true);
		case 18: return new Venom().create(rank, true);
		case 19: return new WeaknessToFirePoison().create(rank, true);
		case 20: return new WeaknessToIcePoison().create(rank, true);
		case 21: return new WeaknessToShockPoison().create(rank, true);
		default: return new RestoreHealthPotion().create(rank, true);		
		}
		
	}
	
	
	
	///////////////////////////////////////////////// HELPERS /////////////////////////////////////////////////
	public static ItemPerk[] toArray(ArrayList<ItemPerk> perks) {
		// Elements are copied in list order, and an empty list gives a zero-length array.
		ItemPerk[] perksArray = new ItemPerk[perks.size()];
		for(int i = 0; i < perks.size(); i++) {
			perksArray[i] = perks.get(i);
		}
		return perksArray;
	}
	
	/**
	 * Rarity 0 and 1 both give 0 perks, and any higher rarity gives one less than itself, e.g.
	 * rarity 5 gives 4.
	 */
	public static int perksForRarity(int rarityLevel) {
		if (rarityLevel-1 < 0) {
			return 0;
		}else {
			return rarityLevel-1;
		}
	}
	
	/**
	 * value and level are passed unchanged to the chosen tablet's create. The tablet kind comes
	 * from one draw on tabletDistrib.
	 */
	public static GameItem runeTabletLoot(int level, Random rand, int value) {
		GameItem item = null;
		
		int type = tabletDistrib.getId(rand.nextFloat());
		switch(type) {
		case BaseRuneTablet.GATESTONE_RUNE:
			item = new GatestoneRune().create(level, value);
			break;
		case BaseRuneTablet.MAGIC_CHEST_RUNE:
			item = new MagicChestRune().create(level, value);
			break;
		case BaseRuneTablet.COMBAT_RUNE:
			item = new CombatRune().create(level, value);
			break;
		case BaseRuneTablet.ARMOR_RUNE:
			item = new ArmorRune().create(level, value);
			break;
		case BaseRuneTablet.ARCANE_RUNE:
			item = new ArcaneRune().create(level, value);
			break;
		case BaseRuneTablet.REPAIR_RUNE:
			item = new RepairRune().create(level, value);
			break;
		default:
			item = new GatestoneRune().create(level, value);
		}
		
		return item;
	}

}
