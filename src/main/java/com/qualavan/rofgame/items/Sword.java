/*
 * Models a melee weapon whose combat properties are derived from level, rarity, sword type and
 * perks, and rebuilt by init() whenever those inputs change: on create, on each upgrade and after
 * load. The name and description strings are rebuilt on demand from those properties, plus the
 * holder's perk bonuses. On an attack, generateAimedEffectMulti applies perk, stamina, durability,
 * underwater, second-hit and poison modifiers to a separate props object and spawns a MeleeEffect.
 * Durability loss and poisoning change state between attacks, and sword type and poison fields are
 * persisted after the superclass state.
 */
package com.qualavan.rofgame.items;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.MeleeEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.ItemUpgrade;
import com.qualavan.rofgame.gamemech.ItemUpgradeResult;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.playergui.GUIUtil;
import com.qualavan.rofgame.potions.BasePoison;
import com.qualavan.rofgame.potions.Venom;

import java.io.IOException;
import java.util.ArrayList;

public class Sword extends CombatItem {

	/**
	 * Sword type codes held in swordType; in this class only SM_SWORD is tested, while every type
	 * is passed to GameValues.getSwordValue.
	 */
	public static int SM_SWORD = 0;
	public static int LG_SWORD = 1;
	public static int H2_SWORD = 3;
	
	/**
	 * Small-sword multipliers applied in init, e.g. a charge time of 800 becomes 800*0.8 = 640.
	 */
	public static float SM_DMG_MOD = 0.6f;
	public static float SM_SPD_MOD = 0.8f;
	public static float SM_STA_MOD = 0.75f;
	
	/**
	 * Scales elemental perk damage for every sword type, not only small swords.
	 */
	public static float SM_PRKDMG_MOD = 0.75f;
	
	/**
	 * Both are replaced with new objects on each init call, so changes made to them outside init
	 * last only until the next rebuild.
	 */
	ActionProps actionProps;
	ActionEffectProps actionEffectProps;
	
	float weight;
	
	String name;
	String typeName;
	
	String desc;
	String propDesc;
	
	boolean textChanged = true;
	
	int swordType;
	
	//BasePoison.NO_POISON means no poison
	int poisonType;
	float poisonEffectiveness;
	int poisonDuration;

	public Sword create(int level, int rarity, int swordType){
		return create(level, rarity, swordType, new ItemPerk [0]);
	}

	/**
	 * The inputs must be set before init because init reads level, rarity, swordType and perks;
	 * durability is then taken from the freshly built actionProps, and any poison is cleared.
	 * Returns this for chaining.
	 */
	public Sword create(int level, int rarity, int swordType, ItemPerk [] perks){
		this.level = level;
		this.rarity = rarity;
		this.swordType = swordType;
		this.perks = perks;
		
		init();
		
		durability = actionProps.maxDurability;
		poisonType = BasePoison.NO_POISON;
		
		textChanged = true;
		return this;
	}
	
	/**
	 * Starts from fixed defaults, applies small-sword scaling, then applies perks in array order,
	 * so perk effects compound on the scaled values.
	 */
	@Override
	protected void init(){
		actionProps = new ActionProps();
		actionEffectProps = new ActionEffectProps();
		
		//DEFAULTS
		actionProps.targetingType = ActionProps.AIMED;
		actionProps.modIcon1 = ' ';
		actionProps.manaCost=0;
		actionProps.range = 5;
		typeName = "SWORD";
		weight = 6;
		actionProps.icon = 14;
		actionProps.chargeTime = 800;
		actionProps.staminaCost = GameValues.getSwordStamina(level);

		actionEffectProps.def1.amount = GameValues.getSwordDMG(level, rarity);
		actionEffectProps.critical = GameValues.getSwordCritical(level, rarity);
		actionEffectProps.def1.type = DirectEffect.PHY;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.soundId = ActionEffectProps.SWORD_SOUND;
		actionEffectProps.eotPct = 100f;
		
		if(swordType == SM_SWORD){
			//Small swords are fast
			weight = 2.5f;
			actionProps.icon = 13;
			actionProps.chargeTime *= SM_SPD_MOD;
			actionEffectProps.def1.amount *= SM_DMG_MOD;
			actionProps.staminaCost *= SM_STA_MOD;
			typeName = "DAGGER";
		}
		
		propDesc = "";
		
		// Perk types other than 0, 5, 6 and 7 add nothing; each type 0 perk overwrites the def2
		// amount and type but increments def2Mult, so repeated elemental perks multiply the
		// displayed amount.
		int pSZ = perks.length;
		for(int i = 0;  i < pSZ;i ++){
			ItemPerk perk = perks[i];
			
			switch(perk.type){
				case 0:
					float amnt = GameValues.getPerkDMG(level, rarity)*SM_PRKDMG_MOD;
					propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName() 
							+ " " + GUIUtil.formatNum(amnt, 1) + " \n ";
					actionEffectProps.def2.amount = amnt;
					actionEffectProps.def2.type = perk.subType;
					actionEffectProps.def2Mult ++;
					actionProps.modIcon1 = perk.getPic();
					break;
				case 5:
					propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName() + " +10% \n ";
					// The result is truncated: a small sword at 640 becomes (int)(640*0.9) = 576.
					actionProps.chargeTime = (int)((float)actionProps.chargeTime*.9f);
					break;
				case 6:
					propDesc += "ÏÏ" + perk.getPic() + " " + perk.getName() 
							+ " +3% \n ";
					// Critical is a percentage, so this adds three points.
					actionEffectProps.critical += 3f;
					break;
				case 7:
					propDesc += "ÏÏ" + perk.getPic() + " " + "WGT -20%, STA -10% \n ";
					// Weight 6 becomes 4.8, and a dagger's 2.5 becomes 2.0.
					actionProps.staminaCost *= .9f;
					weight *= .8;
					break;
			}
		}

		textChanged = false;
	}
	
	/**
	 * Identified swords show rarity, a broken marker, upgrade count and perk icons; unidentified
	 * ones hide rarity and perks.
	 */
	private void formatName(){
		if(identified){
			name = "d" +GUIUtil.formatLevel(level) + RarityEnum.getPic(rarity);
			if(isBroken())name += 'á';
			name += " " + typeName;
			name += " " + getUpgradesChar();
		
			
			if(perks.length > 0){
				for(int i = 0; i < perks.length;i++){
					name += perks[i].getPic();
				}
			}
		}else{
			name = "d" +GUIUtil.formatLevel(level) + "?";
			name += " " + typeName;
		}
	}
	
	/**
	 * status must be non-null. The bracketed numbers are the sword's own values and the leading
	 * ones include the holder's perks, e.g. base damage 10 with a 20% sword-damage perk shows 12
	 * (10).
	 */
	private void formatDesc(EntityStatus status){
		float dmgBase = actionEffectProps.def1.amount;
		float dmgMod  = dmgBase;
		float critBase = actionEffectProps.critical;
		float critMod = critBase;
		
		if(status.perkman != null){
			dmgMod *= (1f+status.perkman.getSwordDamage()/100f);
			critMod += status.perkman.getSwordCritical();
		}
		
		desc = "";
		
		desc += "LEVEL: " + GUIUtil.formatLevel(level) + " \n ";
		desc += "LEVEL UPGRADES LEFT: " + getUpgradesChar() + " " + upgradesLeft() + " \n ";
		desc += "QUALITY: " + RarityEnum.getPic(rarity) + " " + RarityEnum.getName(rarity) + " \n ";
		desc += "WEIGHT: " + GUIUtil.formatNum(getWeight(), 1) + " \n ";

		if(identified){
			desc += "STAMINA: " + GUIUtil.formatNum(actionProps.staminaCost, 1)+ " \n ";
			if(!isBroken()){
				desc += "ATTACK RATING: \n Ïr" + GUIUtil.formatNum(dmgMod, 1)+
						" (" + GUIUtil.formatNum(dmgBase, 1) + ")";
			}else{
				// Broken weapons show the reduced damage they will actually deal, while the
				// bracketed base stays unreduced.
				desc += "ATTACK RATING: \n Ïár" + GUIUtil.formatNum(dmgMod*GameValues.BROKEN_WEAPON_MULT, 1)+
						" (" + GUIUtil.formatNum(dmgBase, 1) + ")";
			}
			if(actionEffectProps.def2.type != 0)
			desc += ", " + actionEffectProps.def2.getPic() 
					+ GUIUtil.formatNum(actionEffectProps.def2.amount*actionEffectProps.def2Mult, 1);
			desc += " \n ";
			// chargeTime is shown divided by 1000, so 800 displays as 0.8.
			desc += "SPEED: " + GUIUtil.formatNum((float)actionProps.chargeTime/1000f, 1) + 'y'+" \n ";
			desc += "CRITICAL: " + GUIUtil.formatNum(critMod, 1) 
					+ "% (" + GUIUtil.formatNum(critBase, 1)+"%)\n ";
			desc += "DURABILITY: " + durability + "/" + actionProps.maxDurability+" \n ";
			desc += "BONUSES: " ;
			if(perks.length > 0){
				desc += " \n " + propDesc ;
			}else{
				desc += "NA";
			}
		}else{
			desc += " \n UNIDENTIFIED";
		}
	}

	@Override
	public int getLevelRequirement() {
		return level;
	}

	@Override
	public boolean isCategory(int cat) {
		// Small swords also count as poisonable blades and daggers; every other category check is
		// left to the superclass.
		if(cat == POISONABLE_BLADE_CAT && swordType == SM_SWORD)return true;
		if(cat == DAGGER_CAT && swordType == SM_SWORD)return true;
		return super.isCategory(cat);
	}

	@Override
	public int getMenuSortGroup() {
		return 0;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public String getDisplayName() {
		formatName();
		return name;
	}

	@Override
	public String getDescription(EntityStatus status) {
		formatDesc(status);
		return desc;
	}

	@Override
	public String getSortName() {
		return typeName;
	}

	@Override
	public String getDescription() {
		return "(ERROR)";
	}

	@Override
	public ActionProps getActionProps() {
		return actionProps;
	}

	@Override
	public int getValue() {
		return getValue(level);
	}
	
	/**
	 * Taking the level as a parameter lets getUpgrades price a level upgrade at level+1.
	 */
	private int getValue(int valLevel){
		float val = GameValues.getSwordValue(valLevel, rarity, swordType);
		
		if(identified == false){
			//unidentified items are valued at rarity 1
			val = GameValues.getSwordValue(valLevel, 1, swordType);
		}
		
		return (int)val;
	}
	
	/**
	 * Caps compared against the criticalUpgrades counter in getUpgrades.
	 */
	static int MAX_SHARPEN_PERKS = 1;
	static int MAX_ELEM_PERKS = 1;
	
	/**
	 * Ids carried by each ItemUpgrade and matched in performUpgrade.
	 */
	static int LEVEL_UPGRADE = 0;
	static int SHARPEN_UPGRADE = 1;
	static int ELEM_FIRE_UPGRADE = 2;
	static int ELEM_ICE_UPGRADE = 3;
	static int ELEM_LIT_UPGRADE = 4;
	

	/**
	 * Builds every upgrade currently available, priced from getValue, then applies reducePrice to
	 * the whole list.
	 */
	@Override
	public ArrayList<ItemUpgrade> getUpgrades(EntityStatus status){
		ArrayList<ItemUpgrade> upgrades = new ArrayList<ItemUpgrade>();
		//level upgrade
		for(int i = levelUpgrades; i < MAX_LEVEL_UPGRADES; i++){
			upgrades.add(new ItemUpgrade("LEVEL (+1)", getValue(level+1), LEVEL_UPGRADE));
		}
		
		//sharpen upgrade
		int curCritPerks = countPerks(6);
		
		for(int i = criticalUpgrades; i < MAX_SHARPEN_PERKS; i++){
			upgrades.add(new ItemUpgrade("SHARPER (Î)", 
				(int)((((float)(curCritPerks+1))*getValue(level)*.5f)), SHARPEN_UPGRADE));
		}
		
		//elemental upgrades
		boolean existingElemPerk;

		// Elemental upgrades are offered only before any elemental upgrade is done and when
		// enchanting is active. If the sword already has an elemental perk, only that element is
		// offered (the last type 0 perk decides), each costing value*0.75, e.g. 150 for a value of
		// 200.
		if(elementalUpgrades == 0 && status.perkman != null && status.perkman.isEnchantingActive()){
			existingElemPerk = false;
			int existingElemPerkType = 0;
			for(int i = 0; i < perks.length; i++){
				if(perks[i].type == 0){
					existingElemPerk = true;
					existingElemPerkType = perks[i].subType;
				}
			}
				
			//Fire damage
			if(!existingElemPerk || (existingElemPerk && existingElemPerkType == 2)){
				upgrades.add(new ItemUpgrade("FIRE (j)", (int)((float)getValue(level)*.75f), ELEM_FIRE_UPGRADE));
			}

			//Ice damage
			if(!existingElemPerk || (existingElemPerk && existingElemPerkType == 3)){
				upgrades.add(new ItemUpgrade("ICE (i)", (int)((float)getValue(level)*.75f), ELEM_ICE_UPGRADE));
			}
			
			//Lightning damage
			if(!existingElemPerk || (existingElemPerk && existingElemPerkType == 4)){
				upgrades.add(new ItemUpgrade("ELECTRIC (l)", (int)((float)getValue(level)*.75f), ELEM_LIT_UPGRADE));
			}
		}
		
		reducePrice(upgrades, status);
		
		return upgrades;
	}

	/**
	 * A level upgrade is refused when the sword's level is not below playerLevel or the level cap
	 * is reached; otherwise it restores durability, raises level and rebuilds. Other ids add the
	 * matching perk and rebuild so it takes effect; an unknown id returns null.
	 */
	@Override
	public ItemUpgradeResult performUpgrade(ItemUpgrade upgrade, int playerLevel){
		if(upgrade.id == LEVEL_UPGRADE){
			if(level >= playerLevel){
				return new ItemUpgradeResult(false, "YOU ARE NOT HIGH ENOUGH LEVEL.");
			}
			if(levelUpgrades >= MAX_LEVEL_UPGRADES){
				return new ItemUpgradeResult(false, "THIS ITEM'S LEVEL CAN NOT BE UPGRADED FURTHER.");
			}
			this.fix();
			levelUpgrades++;
			level++;
			init();
			
			return new ItemUpgradeResult(true, "IMPROVED TO LEVEL " + level+".");
		}else if(upgrade.id == SHARPEN_UPGRADE){
			criticalUpgrades++;
			addPerk(6, 0);
			init();
			return new ItemUpgradeResult(true, "SWORD IS NOW SHARPER.");
		}else if(upgrade.id == ELEM_FIRE_UPGRADE){
			elementalUpgrades++;
			addPerk(0, 2);
			init();
			return new ItemUpgradeResult(true, "ENCHANTED WITH FIRE DAMAGE.");
		}else if(upgrade.id == ELEM_ICE_UPGRADE){
			elementalUpgrades++;
			addPerk(0, 3);
			init();
			return new ItemUpgradeResult(true, "ENCHANTED WITH ICE DAMAGE.");
		}else if(upgrade.id == ELEM_LIT_UPGRADE){
			elementalUpgrades++;
			addPerk(0, 4);
			init();
			return new ItemUpgradeResult(true, "ENCHANTED WITH ELECTRIC DAMAGE.");
		}
		return null;
	}

	@Override
	public boolean upgradeable() {
		return true;
	}
	
	@Override
	public void generateAimedEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir) {
		// With fury active, two hits are spawned at twists of -20 and +20, and the second deals
		// half damage.
		if(status.furyAbilityActive){
			//dual attack
			generateAimedEffectMulti(env, status, sourceId, pos, dir, true, -20f, false);
			generateAimedEffectMulti(env, status, sourceId, pos, dir, true, 20f, true);
		}else{
			//single attack
			generateAimedEffectMulti(env, status, sourceId, pos, dir, false, 0f, false);
		}
	}
		
	public void generateAimedEffectMulti(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, boolean forceTwist, float twist, boolean isSecondHit) {
		// All modifiers go into modProps, a separate object set from actionEffectProps, so the
		// sword's base values are not changed by an attack.
		ActionEffectProps modProps = new ActionEffectProps();
		float dmgBonus = 0f;
		float critBonus = 0f;
		
		if(status.perkman != null){ 
			dmgBonus = status.perkman.getSwordDamage();
			critBonus =status.perkman.getSwordCritical();
			if(status.furyAbilityActive)dmgBonus += status.perkman.getFuryBonus();
		}
		
		modProps.setTo(actionEffectProps);

		// The damage bonus is a percentage: 10 damage with a 20% bonus becomes 12, and the fury
		// bonus adds to that percentage.
		modProps.def1.amount *= (1f + dmgBonus / 100f);
		modProps.critical += critBonus;
		
		// When stamina plus this attack's cost is at or below the low threshold, damage is halved
		// and critical chance is removed.
		if(status.stamina+actionProps.staminaCost <= GameValues.getSPLow()){
			modProps.def1.amount *= .5f;
			modProps.critical = 0f;
			env.getPlayer().addMail("low stamina");
		}
		
		if(durability <= 0)modProps.def1.amount *= GameValues.BROKEN_WEAPON_MULT;
		
		// Subtype 2, the one the fire upgrade adds, is dropped under water.
		if(status.isUnderWater && modProps.def2.type == 2){
			modProps.def2.type = 0;
			modProps.def2.amount = 0f;
		}
		
		if(isSecondHit){
			modProps.def1.amount *= 0.5f;
			modProps.def2.amount *= 0.5f;
		}
		
		// The poison stays on the blade until takeDmg clears it. Basic poison deals damage in
		// Venom's cycles; every other type is a single-cycle debuff, and it targets no attribute
		// unless the type is one of the three resistance weaknesses.
		if(isPoisoned()){
			modProps.eotPct = 100f;
			modProps.eot = new EffectOverTime();
			modProps.eot.source = EffectOverTime.ATTACK_SOURCE;

			modProps.eot.effectAmnt = poisonEffectiveness;
			modProps.eot.isPoison = true;
			
			if(poisonType == BasePoison.BASIC_POISON){
				//damage over time
				modProps.eot.cycles = Venom.poisonCycles;
				modProps.eot.eotType = EffectOverTime.POISONED;
				modProps.eot.duration = Venom.poisonCycleDuration;
			}else{
				//debuf
				modProps.eot.cycles = 1;
				modProps.eot.eotType = EffectOverTime.DEBUF;
				modProps.eot.attributeType = AttributeEnum.NO_ATTRIBUTE;
				modProps.eot.duration = 20000;
			
				if(poisonType == BasePoison.WEAKNESS_TO_FIRE_POISON){
					modProps.eot.attributeType = AttributeEnum.FIRE_RESIST;
				}else if(poisonType == BasePoison.WEAKNESS_TO_ICE_POISON){
					modProps.eot.attributeType = AttributeEnum.ICE_RESIST;
				}else if(poisonType == BasePoison.WEAKNESS_TO_SHOCK_POISON){
					modProps.eot.attributeType = AttributeEnum.LIT_RESIST;
				}
			}
		}
		// Only small swords take the perk backstab multiplier; other swords keep 1.
		modProps.backstab = 1f;
		if(status.perkman != null && swordType == SM_SWORD){
			modProps.backstab = status.perkman.getBackStabMultiplier();
		}
		
		// Lets the effect refer back to the weapon that produced it.
		modProps.meleeSrcItmRef = this;
		
		if(forceTwist){
			env.addObject(new MeleeEffect().create(sourceId, pos, dir, modProps, twist));
		}else{
			env.addObject(new MeleeEffect().create(sourceId, pos, dir, modProps));
		}

	}

	@Override
	public float getWeight() {
		return weight;
	}
	
	@Override
	public boolean isBroken(){
		if(durability <= 0)return true;
		return false;
	}
	
	@Override
	public boolean isDamaged(){
		if(durability < actionProps.maxDurability)return true;
		return false;
	}
	
	@Override
	public int getRepairCost(EntityStatus status){
		// The ratio is 0 at full durability and 1 when durability is 0.
		float repairRatio = ((float)(actionProps.maxDurability-durability)/(float)actionProps.maxDurability);

		// Without a perk manager no price reduction applies.
		// Example: with 40% lost durability, a 20% reduction and a value of 100, the cost is
		// 100*0.25*0.8*0.4 = 8.
		float priceReduce = 0f;
		if(status.perkman != null)priceReduce = status.perkman.getUpgradePriceReduction();
		
		priceReduce = (1f-priceReduce/100f);

		return (int)(getValue()*0.25f*priceReduce*repairRatio);
	}
	
	@Override
	public void fix(){
		durability = actionProps.maxDurability;
		textChanged=true;
	}
	
	public void broken(){
		durability = 0;
		textChanged=true;
	}
	
	@Override
	public boolean isPoisoned(){
		if(poisonType != BasePoison.NO_POISON)return true;
		return false;
	}
	
	@Override
	public void applyPoison(int poisonType, float poisonEffectiveness){
		this.poisonType = poisonType;
		this.poisonEffectiveness = poisonEffectiveness;
		textChanged=true;
	}
	
	@Override
	public String verifyItemRequirements(EntityStatus status){
		if(status.level < getLevelRequirement()){
			return "YOU MUST BE AT LEAST LEVEL " + getLevelRequirement()+ " TO EQUIP THIS ITEM.";	
		}
		return null;
	}
	
	@Override
	public void takeDmg(DirectEffect def){
		// Type 13 hits cost 2 durability and all others cost 1; any hit wipes the poison, and
		// clamping at 0 keeps the repair ratio at most 1.
		if(def.type == 13){
			durability -= 2;
			System.out.println("CORODE SWORD FOR "+(int)(def.amount+1f));
		}else{
		System.out.println("DAMAGE SWORD FOR 1");
			durability --;
		}
		poisonType = BasePoison.NO_POISON;
		
		if(durability < 0)durability = 0;
		
		textChanged = true;
	}

	/**
	 * Reads in the same order store writes, after the superclass state; init runs last because
	 * derived properties are not stored and depend on the loaded swordType.
	 */
	@Override
	public void load(GE3DInputStream is)throws IOException{
		super.load(is);
		
		swordType = is.readInt();
		poisonType = is.readInt();
		poisonEffectiveness = is.readFloat();
		poisonDuration = is.readInt();

		init();
	}

	/**
	 * Field order must match load.
	 */
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		
		os.writeInt(swordType);
		os.writeInt(poisonType);
		os.writeFloat(poisonEffectiveness);
		os.writeInt(poisonDuration);
	}
}
