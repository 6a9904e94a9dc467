/*
 * Builds and serves a wearable armor item. init derives weight, defense rating, the perk bonus
 * text and the passive attribute buff arrays from level, rarity, equipLocation and perks, so it
 * must rerun whenever any of these change. create, performUpgrade and load each set those inputs
 * and then call init. Display name and description are rebuilt on every request, and the
 * description uses the viewer's status for shield bonuses. TRINKET items get no upgrades or
 * durability damage, and persistence adds only equipLocation after the superclass data.
 */
package com.qualavan.rofgame.items;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.ItemUpgradeResult;
import com.qualavan.rofgame.gamemech.PassiveProps;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;

import java.io.IOException;
import java.util.ArrayList;

public class Armor extends CombatItem {

	/**
	 * Created fresh by init from equipLocation; its maxDurability bounds durability for fix,
	 * isDamaged and repair cost.
	 */
	EquipableProps equipProps;
	/**
	 * Rebuilt by init; its parallel type and amount arrays hold perk bonuses and, outside location
	 * 5, a trailing defense entry.
	 */
	PassiveProps passiveProps;
	/**
	 * Derived in init from location and then scaled by weight perks; this class never writes it in
	 * store, so it is recomputed on load.
	 */
	float weight;
	/**
	 * Defense rating from GameValues for level, location and rarity; it is shown in the
	 * description and appended as the last passive buff.
	 */
	float phyAbsorb;
	String name;
	String desc;
	/**
	 * Bonus lines accumulated by init; reset to empty on each run so perks are not listed twice.
	 */
	String propDesc;
	boolean textChanged = true;
	
	int equipLocation;
	
	/**
	 * Sets the inputs init reads before calling it; durability can only be filled afterwards
	 * because init creates the equipProps that supplies maxDurability.
	 */
	public Armor create(int level, int rarity, int equipLocation, ItemPerk[] perks) {
		this.level = level;
		this.rarity = rarity;
		this.equipLocation = equipLocation;
		this.perks = perks;
		init();
		durability = equipProps.maxDurability;
		textChanged = true;
		return this;
	}
	
	@Override
	protected void init() {
		equipProps = new EquipableProps(equipLocation);
		passiveProps = new PassiveProps();
		// Base weight is 20 times the location modifier; TRINKET overrides it to 0.1 before perk
		// scaling.
		weight = 20 * GameValues.equipLocationEffectMod(equipLocation);
		if(equipLocation == EquipableProps.TRINKET) weight = 0.1f;
		
		phyAbsorb = GameValues.getArmorDefRating(level, equipLocation, rarity);
		propDesc = "";
		
		float propAmnt = 0;
		
		ArrayList<AttribProp> attribProps = new ArrayList<AttribProp>();
		
		// A type 1 perk appends a line to propDesc and, for a handled subtype, an AttribProp; each
		// type 7 perk scales weight by 0.8, so two give 20 × modifier × 0.64. Other perk types
		// contribute nothing here.
		for(int i=0, len=perks.length;i<len;i++) {//iterate through all perks
			ItemPerk perk = perks[i];
			
			switch (perk.type) {
			case 1:
				// Both values are computed for every type 1 perk even when the subtype uses
				// neither; pctIncrease turns a percent into a fraction, so 10 becomes 0.1.
				float elemResist = GameValues.getArmorElemResist(level, equipLocation, rarity);
				float pctIncrease = GameValues.getArmorStatBoostPct(level, equipLocation, rarity)/100f;
				
				if(perks[i].subType == AttributeEnum.FIRE_RESIST) {
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ GUIUtil.formatNum(elemResist, 1)+"%" + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,elemResist));
				}
				else if(perks[i].subType == AttributeEnum.ICE_RESIST) {
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ GUIUtil.formatNum(elemResist, 1) +"%" + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,elemResist));
				}
				else if(perks[i].subType == AttributeEnum.LIT_RESIST) {
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ GUIUtil.formatNum(elemResist, 1) +"%" + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,elemResist));
				}
				else if(perks[i].subType == AttributeEnum.POISON_RESIST) {
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ GUIUtil.formatNum(elemResist, 1) +"%" + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,elemResist));
				}
				else if(perks[i].subType == AttributeEnum.HEALTH_MAX) {
					// The bonus is a fraction of the level's base HP, so a base of 200 with
					// pctIncrease 0.1 gives +20.
					propAmnt = GameValues.getHP(level)*pctIncrease;
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ GUIUtil.formatNum(propAmnt, 1) + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,propAmnt));
				}
				else if(perks[i].subType == AttributeEnum.MANA_MAX) {
					propAmnt = GameValues.getMP(level)*pctIncrease;
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ GUIUtil.formatNum(propAmnt, 1) + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,propAmnt));
				}
				else if(perks[i].subType == AttributeEnum.STAMINA_MAX) {
					propAmnt = GameValues.getSP(level)*pctIncrease;
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ GUIUtil.formatNum(propAmnt, 1) + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,propAmnt));
				}
				else if(perks[i].subType == AttributeEnum.SWD_SKILL_PTS || perks[i].subType == AttributeEnum.GUN_SKILL_PTS ||  perks[i].subType == AttributeEnum.SPL_SKILL_PTS || perks[i].subType == AttributeEnum.ALC_SKILL_PTS) {
					// Integer division: level 25 gives 25/12 = 2, plus 1 = 3 points, and levels 0
					// to 11 give 1.
					propAmnt = (level / 12)+1;
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ (int)propAmnt + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,propAmnt));
				}
				
				else if(perks[i].subType == AttributeEnum.GAMEKEEPING_SKILL_PTS || perks[i].subType == AttributeEnum.ARCHAEOLOGY_SKILL_PTS ||  perks[i].subType == AttributeEnum.SMITHING_SKILL_PTS) {
					propAmnt = (level / 12)+1;
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ (int)propAmnt + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,propAmnt));
				}
				else if(perks[i].subType == AttributeEnum.BREATH_MAX) {
					propAmnt = 60;
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ propAmnt + 'y' + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,propAmnt));
				}
				else if(perks[i].subType == AttributeEnum.WEIGHT_CAP) {
					propAmnt = 5;
					propDesc += "ÏÏ" + perk.getPic() +" " + perk.getName()+" +"+ propAmnt + " \n ";
					attribProps.add(new AttribProp(perks[i].subType,propAmnt));
				}
				
				
				break;
				
			case 7:
				propDesc += "ÏÏ" + perk.getPic() +" " +"WGT -20%"+" \n ";
				weight *= 0.8;
				break;
				
			}
		}
		
		// Outside location 5 the arrays get one extra slot for DEFENSE_RATING, so two attribute
		// perks give length 3 with defense at index 2; location 5 carries only perk bonuses.
		int attribPropsSize = attribProps.size();
		if(equipLocation != 5) {
			passiveProps.attributeBufType = new int[attribPropsSize+1];
			passiveProps.attributeBufAmnt = new float[attribPropsSize+1];
			
			for(int i=0;i<attribPropsSize;i++) {
				passiveProps.attributeBufType[i] = attribProps.get(i).type;
				passiveProps.attributeBufAmnt[i] = attribProps.get(i).amount;
			}
			
			passiveProps.attributeBufType[attribPropsSize] = AttributeEnum.DEFENSE_RATING;
			passiveProps.attributeBufAmnt[attribPropsSize] = phyAbsorb;
		}
		else {
			passiveProps.attributeBufType = new int[attribPropsSize];
			passiveProps.attributeBufAmnt = new float[attribPropsSize];
			
			for(int i=0;i<attribPropsSize;i++) {
				passiveProps.attributeBufType[i] = attribProps.get(i).type;
				passiveProps.attributeBufAmnt[i] = attribProps.get(i).amount;
			}
		}
		
		textChanged = false;
	}
	
	/**
	 * Rebuilt on every getDisplayName call, with a leading character chosen by location 5. An
	 * unidentified item shows only level, a question mark and the location name, hiding rarity,
	 * broken state and perks.
	 */
	private void formatName() {
		if(equipLocation != 5)
			name = "f";
		else
			name = "s";
		
		if(identified) {
			name += GUIUtil.formatLevel(level);
			name += RarityEnum.getPic(rarity);
			if(isBroken()) {
				name += 'á';
			}
			
			name += " " +equipProps.getLocName()+" ";
			
			if(equipLocation != 5)
				name += getUpgradesChar();
			
			if(perks.length > 0) {
				for(int i=0;i<perks.length;i++)
					name += perks[i].getPic();
			}
		}
		else
			name += GUIUtil.formatLevel(level)+"?"+" "+equipProps.getLocName()+" ";
	}
	
	private void formatDesc(EntityStatus status) {
		// arBase is the stored rating, and arMod adds the viewer's shield bonus percent for SHIELD
		// slots when perkman exists, so 10 with a 20 bonus displays 12 (10).
		float arBase = phyAbsorb;
		float arMod = arBase;
		if(status.perkman != null && equipLocation == EquipableProps.SHIELD) {
			arMod *= 1 + status.perkman.getShieldBonus()/100f;
		}
		
		desc = "";
		desc += 
			 "LEVEL: "+GUIUtil.formatLevel(level)+" \n "
			;
		if(equipLocation != 5) {
			desc +="LEVEL UPGRADES LEFT: "+getUpgradesChar()+" "+ upgradesLeft() + " \n ";
		}
		desc+= "QUALITY: "+RarityEnum.getPic(rarity) +" "+ RarityEnum.getName(rarity) + " \n "
			 + "WEIGHT: "+GUIUtil.formatNum(getWeight(), 1) + " \n "
			;
		if(equipLocation != 5)
			desc +="DURABILITY: "+durability + "/" + equipProps.maxDurability + " \n ";
		
		// Defense is left out for location 5; a broken item shows the modified rating scaled by
		// BROKEN_WEAPON_MULT while the bracketed base stays unscaled.
		if(identified) {
			if(equipLocation != 5) {
				if (!isBroken())
					desc += "DEFENSE RATING: \n Ï" +GUIUtil.formatNum(arMod, 1) +" (" + GUIUtil.formatNum(arBase, 1)+ ") \n ";
				else
					desc += "DEFENSE RATING: \n Ïá" +GUIUtil.formatNum(arMod * GameValues.BROKEN_WEAPON_MULT, 1) +" (" + GUIUtil.formatNum(arBase, 1)+ ") \n ";
			}
			
			desc+="BONUSES: ";
			if(perks.length > 0)
				desc += " \n "+propDesc;
			else
				desc += "NA";
		}
		else
			desc+= " \n UNIDENTIFIED";
	}
	
	@Override
	public boolean isCategory(int cat) {
		return false;
	}

	@Override
	public int getMenuSortGroup() {
		if(equipLocation != 5)
			return 5;
		else
			return 7;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public int getLevelRequirement() {
		return level;
	}

	@Override
	public boolean hasPassiveProps() {
		return true;
	}

	@Override
	public String getDisplayName() {
		formatName();
		return name;
	}
	
	@Override
	public String getSortName() {
		return equipProps.getLocName();
	}

	@Override
	public String getDescription(EntityStatus status) {
		formatDesc(status);
		return desc;
	}
	
	@Override
	public String getDescription() {
		return "(ERROR)";
	}


	@Override
	public PassiveProps getPassiveProps() {
		return passiveProps;
	}
	
	@Override
	public EquipableProps getEquipableProps() {
		return equipProps;
	}
	
	@Override
	public int getValue() {
		return getValue(level);
	}
	
	/**
	 * Unidentified items are priced as rarity 1 whatever their real rarity, so identifying an item
	 * can change its value.
	 */
	private int getValue(int valLevel) {
		float val = GameValues.getArmorValue(valLevel, rarity, equipLocation);
		if(!identified) {
			val = GameValues.getArmorValue(valLevel, 1, equipLocation);
		}
		return (int)val;
	}
	
	/**
	 * Cap on lighterUpgrades, checked by the offer loop in getUpgrades.
	 */
	static int MAX_LIGHTEN_PERKS = 2;
	static int MAX_ELEM_PERKS = 1;
	
	/**
	 * Ids stored in each offered ItemUpgrade and matched again in performUpgrade.
	 */
	public static int LEVEL_UPGRADE = 0;
	public static int LIGHTEN_UPGRADE = 1;
	public static int ELEM_FIRE_UPGRADE = 2;
	public static int ELEM_ICE_UPGRADE = 3;
	public static int ELEM_LIT_UPGRADE = 4;
	
	@Override
	public ArrayList<ItemUpgrade> getUpgrades(EntityStatus status) {
		ArrayList<ItemUpgrade> mupgrades = new ArrayList<ItemUpgrade>();

		// TRINKET items get an empty list, and no price reduction is applied.
		if(equipLocation == EquipableProps.TRINKET)
			return mupgrades;
		
		// Adds one identical offer per remaining slot: with levelUpgrades 1 and a cap of 3, two
		// LEVEL entries appear, each priced at the value one level higher.
		for(int i=levelUpgrades;i<MAX_LEVEL_UPGRADES;i++) {
			mupgrades.add(new ItemUpgrade("LEVEL (+1)",	getValue(level + 1), LEVEL_UPGRADE));
		}
		
		int curLighterPerks = countPerks(7);
		for(int i=lighterUpgrades;i<MAX_LIGHTEN_PERKS;i++) {
			// Price grows with existing type 7 perks: with one already and a value of 100, (1+1) ×
			// 100 × 0.4 = 80.
			mupgrades.add(new ItemUpgrade("LIGHTER (À)",	(int)((curLighterPerks + 1)*getValue(level)*0.4f), LIGHTEN_UPGRADE));
		}
		
		// Elemental offers appear only while no elemental upgrade has been done and the viewer has
		// enchanting active; each costs 0.75 of the current value.
		if(elementalUpgrades == 0) {
			if(status.perkman != null) {
				if(status.perkman.isEnchantingActive()) {
					mupgrades.add(new ItemUpgrade("FIRE (j)",	(int)(getValue(level)*0.75f), ELEM_FIRE_UPGRADE));
					mupgrades.add(new ItemUpgrade("ICE (i)",	(int)(getValue(level)*0.75f), ELEM_ICE_UPGRADE));
					mupgrades.add(new ItemUpgrade("ELECTRIC (l)",	(int)(getValue(level)*0.75f), ELEM_LIT_UPGRADE));
				}
			}
		}
		
		// Price adjustment runs last, after all offers are listed, using the same status.
		reducePrice(mupgrades,status);
		
		return mupgrades;
	}
	
	
	@Override
	public ItemUpgradeResult performUpgrade(ItemUpgrade upgrade, int playerLevel) {
		// Each branch updates counters and perks, then reruns init so weight, defense, text and
		// buffs reflect the change; an unrecognized id returns null.
		if(upgrade.id == LEVEL_UPGRADE) {
			
			// A level upgrade needs the item level strictly below the player's level and a free
			// slot; it also restores full durability before raising the level.
			if(level >= playerLevel) {
				return new ItemUpgradeResult(false, "YOU ARE NOT HIGH ENOUGH LEVEL.");
			}
				
			if(levelUpgrades >= MAX_LEVEL_UPGRADES)
				return new ItemUpgradeResult(false, "THIS ITEM'S LEVEL CAN NOT BE UPGRADED FURTHER.");
			
			fix();
			levelUpgrades++;
			level++;
			init();
			return new ItemUpgradeResult(true, "IMPROVED TO LEVEL "+level+".");
		}
		else if(upgrade.id == LIGHTEN_UPGRADE) {
			lighterUpgrades++;
			// The added type 7 perk makes init multiply weight by a further 0.8.
			addPerk(7,0);
			init();
			return new ItemUpgradeResult(true, "ARMOR IS NOW LIGHTER.");
		}
		else if(upgrade.id == ELEM_FIRE_UPGRADE) {
			elementalUpgrades++;
			// A type 1 perk with a resist subtype makes init add an elemental resist line and
			// buff.
			addPerk(1,AttributeEnum.FIRE_RESIST);
			init();
			return new ItemUpgradeResult(true, "ENCHANTED WITH FIRE RESISTANCE.");
		}
		else if(upgrade.id == ELEM_ICE_UPGRADE) {
			elementalUpgrades++;
			addPerk(1,AttributeEnum.ICE_RESIST);
			init();
			return new ItemUpgradeResult(true, "ENCHANTED WITH ICE RESISTANCE.");
		}
		else if(upgrade.id == ELEM_LIT_UPGRADE) {
			elementalUpgrades++;
			addPerk(1, AttributeEnum.LIT_RESIST);
			init();
			return new ItemUpgradeResult(true, "ENCHANTED WITH SHOCK RESISTANCE.");
		}
		
		return null;
	}
	
	@Override
	public boolean isMagical() {
		if(equipLocation == EquipableProps.TRINKET && rarity >= 1)
			return true;
		return super.isMagical();
	}

	@Override
	public boolean upgradeable() {
		if(equipLocation != 5)
			return true;
		return false;
	}
	
	@Override
	public float getWeight() {
		return weight;
	}

	@Override
	public boolean isBroken() {
		if(durability <= 0)
			return true;
		
		return false;
	}
	
	@Override
	public boolean isDamaged() {
		if(durability < equipProps.maxDurability)
			return true;
		
		return false;
	}
	
	@Override
	public int getRepairCost(EntityStatus status) {
		// Cost scales with missing durability: max 100, durability 40, value 200 and a reduction
		// of 10 give 200 × 0.25 × 0.9 × 0.6 = 27, and full durability costs 0.
		float repairRatio = ((float)(equipProps.maxDurability- durability))/equipProps.maxDurability;
		// perkman is null-checked here as in formatDesc and getUpgrades; without it there is no reduction.
		float priceReduce = status.perkman != null ? status.perkman.getUpgradePriceReduction() : 0;
		priceReduce = 1 - (priceReduce/100f);
		
		return (int)(getValue()*0.25f*priceReduce*repairRatio);
	}
	
	@Override
	public void takeDmg(DirectEffect def) {
		if(equipLocation == EquipableProps.TRINKET)//location 5 takes no durability damage
			return;
		
		// Damage type 13 costs 2 points, types 1 to 4 cost 1 and any other type costs none;
		// durability then clamps at 0 so it never goes negative.
		if(def.type == 13)
			durability -= 2;
		else if(def.type == 1 || def.type == 2 || def.type == 3 || def.type == 4)
			durability--;
		
		if(durability < 0)
			durability = 0;
		
		textChanged = true;
	}

	@Override
	public void fix() {
		// Restores durability to the current equipProps maximum.
		durability = equipProps.maxDurability;
		textChanged = true;
	}

	@Override
	public String verifyItemRequirements(EntityStatus status) {
		// Returns null when the item may be equipped, otherwise the message to show.
		if(status.level < getLevelRequirement())
			return "YOU MUST BE AT LEAST LEVEL "+getLevelRequirement()+" TO EQUIP THIS ITEM.";
		return null;
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Reads in the order store writes: superclass data first, then equipLocation. init then
		// rebuilds every derived field, since this class writes none of them.
		super.load(is);
		
		equipLocation = is.readInt();
		init();
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		
		os.writeInt(equipLocation);
	}

	
}
