/*
 * Builds and owns a character's full perk set, grouped by skill tree. It turns perk ranks and the
 * skill levels from EntityStatus into the bonus numbers other game code reads. The constructor
 * fills one ordered perks list and also keeps a field for each specialised perk, so getters,
 * respec and save/load all act on the same objects. Fundamental skill bonuses are computed on each
 * call from status, while spell and potion bonuses add a perk's rank bonus to those skill terms.
 * Boons are merged by type, and perk state, the magic bullet flag and the boon list are written
 * and read back in one fixed order.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;

import java.io.IOException;
import java.util.ArrayList;

public class PerkManager implements GE3DSerializable {

	/**
	 * Supplies every skill level used below and receives the point refunds and attribute resets
	 * from respec; set once in the constructor.
	 */
	EntityStatus status;

	/**
	 * The order of this list is the order perks are stored and loaded, so inserting, removing or
	 * reordering entries in the constructor changes the save layout and misaligns saves written
	 * before the change.
	 */
	public ArrayList<Perk> perks = new ArrayList<Perk>();

	/**
	 * Set by prepareMagicBullet, cleared by useMagicBullet, and saved between the perk entries and
	 * the boons.
	 */
	boolean magicBulletReady;

	/**
	 * Each typed field points to the same object the constructor also appends to perks, so a rank
	 * restored by load or cleared by respec is seen by the matching getter.
	 */
	StealthPerk stealthPerk;
	AssassinPerk assassinPerk;
	GunslingerPerk gunslingerPerk;
	MountaineerPerk mountaineerPerk;

	TinkerPerk tinkerPerk;

	ShieldMasteryPerk shieldMasteryPerk;
	SurvivalistPerk survivalistPerk;
	DeadeyePerk deadeyePerk;

	BindWoundsPerk bindWoundsPerk;

	QuickHandsPerk quickHandsPerk;
	FuryPerk furyPerk;
	MagicBulletPerk magicBulletPerk;

	FireMagePerk fireMagePerk;
	IceMagePerk iceMagePerk;
	StormMagePerk stormMagePerk;

	HealerPerk healerPerk;
	PoisonerPerk poisonerPerk;
	EnchanterPerk enchanterPerk;
	FieldRepairsPerk fieldRepairsPerk;
	ConcentratedBrew concentratedBrew;

	FieldWorkPerk fieldWorkPerk;
	AcademiaPerk academiaPerk;
	MiningPerk miningPerk;
	ResearchLibraryPerk researchLibraryPerk;

	NecromancyPerk necromancyPerk;
	SorceryPerk sorceryPerk;

	BearTrapPerk bearTrapPerk;

	/**
	 * Holds at most one entry per boon type when filled through addBoon, which sums the amounts
	 * for a repeated type.
	 */
	public ArrayList<Boon> boonList = new ArrayList<Boon>();

	public static String swordDesc = "Adding points to any of the skills below will also provide " +
			"a small increase in sword damage, critical hit chance, and stamina.";

	public static String firearmDesc = "Adding points to any of the skills below will also provide " +
			"a small increase in firearm damage and headshot bonus.";

	public static String spellDesc = "Adding points to any of the skills below will also provide " +
			"a small increase in spell damage and mana capacity.";

	public static String alchemyDesc = "Adding points to any of the skills below will also increase " +
			"potion strength and the chance to brew a double batch.";

	public static String archaelogyDesc = "Adding points to any of the skills below will also increase " +
			"to the amount of treasure found in rubble piles, the chance to identify items, and the " +
			"chance to disarm traps.";

	public static String smithingDesc = "Adding points to any of the skills below will also " +
			"decreases the cost required to improve armor and weapons.";

	public static String gamekeepingDesc = "Adding points to any of the skills below will also " +
			"increase the size of fish you catch and the value of pelts you collect.";

	public PerkManager(EntityStatus status) {

		this.status = status;

		// Each tree's Fundamentals perk gets this many identical ranks, all added with 0 as the
		// first addRank argument.
		int fundamentalCount = 12;
		Perk perk;

		// Trees are built in a fixed sequence: swords, firearms, spells, alchemy, archaeology,
		// smithing, gamekeeping, each starting with a plain Perk for Fundamentals that has no
		// typed field and is reachable only through perks.
		perk = new Perk(Perk.SWORDS, "Fundamentals");
		for (int i = 0; i < fundamentalCount; i++) {
			perk.addRank(0, "Provides a small increase in sword damage, " +
					"critical hit chance, and stamina.");
		}
		perks.add(perk);

		furyPerk = new FuryPerk();
		perks.add(furyPerk);

		shieldMasteryPerk = new ShieldMasteryPerk();
		perks.add(shieldMasteryPerk);

		bindWoundsPerk = new BindWoundsPerk();
		perks.add(bindWoundsPerk);

		stealthPerk = new StealthPerk();
		perks.add(stealthPerk);

		assassinPerk = new AssassinPerk();
		perks.add(assassinPerk);

		perk = new Perk(Perk.FIREARMS, "Fundamentals");
		for (int i = 0; i < fundamentalCount; i++) {
			perk.addRank(0, "Provides a small increase " +
					"in firearm damage and headshot bonus.");
		}
		perks.add(perk);

		quickHandsPerk = new QuickHandsPerk();
		perks.add(quickHandsPerk);

		magicBulletPerk = new MagicBulletPerk();
		perks.add(magicBulletPerk);

		deadeyePerk = new DeadeyePerk();
		perks.add(deadeyePerk);

		gunslingerPerk = new GunslingerPerk();
		perks.add(gunslingerPerk);

		perk = new Perk(Perk.SPELLS, "Fundamentals");
		for (int i = 0; i < fundamentalCount; i++) {
			perk.addRank(0, "Provides a small increase " +
					"in spell damage and mana capacity.");
		}
		perks.add(perk);

		sorceryPerk = new SorceryPerk();
		perks.add(sorceryPerk);

		fireMagePerk = new FireMagePerk();
		perks.add(fireMagePerk);

		iceMagePerk = new IceMagePerk();
		perks.add(iceMagePerk);

		stormMagePerk = new StormMagePerk();
		perks.add(stormMagePerk);

		necromancyPerk = new NecromancyPerk();
		perks.add(necromancyPerk);

		perk = new Perk(Perk.ALCHEMY, "Fundamentals");
		for (int i = 0; i < fundamentalCount; i++) {
			perk.addRank(0, "Increases the effect of potions brewed " +
					"and the chance to brew a double batch.");
		}
		perks.add(perk);

		healerPerk = new HealerPerk();
		perks.add(healerPerk);

		poisonerPerk = new PoisonerPerk();
		perks.add(poisonerPerk);

		tinkerPerk = new TinkerPerk();
		perks.add(tinkerPerk);

		concentratedBrew = new ConcentratedBrew();
		perks.add(concentratedBrew);

		perk = new Perk(Perk.ARCHAEOLOGY, "Fundamentals");
		for (int i = 0; i < fundamentalCount; i++) {
			perk.addRank(0, "Provides a small increase to the value " +
					"of artifacts found in rubble piles, " +
					"the chance to identify items, and the chance to disarm traps.");
		}
		perks.add(perk);

		fieldWorkPerk = new FieldWorkPerk();
		perks.add(fieldWorkPerk);

		academiaPerk = new AcademiaPerk();
		perks.add(academiaPerk);

		researchLibraryPerk = new ResearchLibraryPerk();
		perks.add(researchLibraryPerk);

		perk = new Perk(Perk.SMITHING, "Fundamentals");
		for (int i = 0; i < fundamentalCount; i++) {
			perk.addRank(0, "Decreases the cost to improve armor and weapons.");
		}
		perks.add(perk);

		miningPerk = new MiningPerk();
		perks.add(miningPerk);

		fieldRepairsPerk = new FieldRepairsPerk();
		perks.add(fieldRepairsPerk);

		enchanterPerk = new EnchanterPerk();
		perks.add(enchanterPerk);

		perk = new Perk(Perk.GAMEKEEPING, "Fundamentals");
		for (int i = 0; i < fundamentalCount; i++) {
			perk.addRank(0,
					"Increases the size of fish you catch and the value of pelts you collect.");
		}
		perks.add(perk);

		mountaineerPerk = new MountaineerPerk();
		perks.add(mountaineerPerk);

		survivalistPerk = new SurvivalistPerk();
		perks.add(survivalistPerk);

		bearTrapPerk = new BearTrapPerk();
		perks.add(bearTrapPerk);

	}

	public float getBackStabMultiplier() {

		return assassinPerk.getBackStabMultiplier();

	}

	public float getShieldBonus() {

		return shieldMasteryPerk.getShieldBonus();

	}

	public float getStealthSkill() {

		return stealthPerk.getStealthSkill();

	}

	public float getEdibleFlowerHealthGain() {

		return survivalistPerk.healthGain();

	}

	// dead eye perk 
	public boolean slowTime() {

		return deadeyePerk.slowTime();

	}

	public float getBindWoundsDuration() {

		return bindWoundsPerk.getDuration();

	}

	/**
	 * Returns the fixed value 2000; no perk rank or skill level affects it.
	 */
	public float getBindWoundsBuf() {

		return 2000;

	}

	public float getReloadTimeBonus() {
		return quickHandsPerk.getReloadTimeBonus();
	}

	public float getMagicBulletBonus() {
		return magicBulletPerk.getMagicBulletBonus();
	}

	public boolean isMagicBulletReady() {

		return magicBulletReady;

	}

	/**
	 * pointsAllocated is returned as the rank itself, the same 1 to 3 count the perk classes
	 * switch on.
	 */
	public int getMagicBulletRank() {

		return magicBulletPerk.pointsAllocated;

	}

	public void prepareMagicBullet() {

		magicBulletReady = true;

	}

	public void useMagicBullet() {

		magicBulletReady = false;

	}

	/**
	 * Sums the fire mage rank bonus with the spell fundamentals term of 4 per spell skill level;
	 * the ice and storm getters below follow the same pattern.
	 */
	public float getFireSpellBonus() {

		return fireMagePerk.getBonus() + getSpellDamage();

	}

	public int getFireSpellRank() {

		return fireMagePerk.pointsAllocated;

	}

	public float getIceSpellBonus() {

		return iceMagePerk.getBonus() + getSpellDamage();

	}

	public int getIceSpellRank() {

		return iceMagePerk.pointsAllocated;

	}

	/**
	 * With one storm rank and spell skill 3 this returns 10 + 4 * 3 = 22.
	 */
	public float getStormSpellBonus() {

		return stormMagePerk.getBonus() + getSpellDamage();

	}

	public int getStormSpellRank() {

		return stormMagePerk.pointsAllocated;

	}

	public int getSorcerySpellRank() {

		return sorceryPerk.pointsAllocated;

	}

	public int getNecromancySpellRank() {

		return necromancyPerk.pointsAllocated;

	}

	/**
	 * Adds the healer rank bonus to the potion effectiveness term, which is 1 per alchemy skill
	 * level.
	 */
	public float getHealerBonus() {

		return healerPerk.getBonus() + getPotionEffectivenessBonus();

	}

	public int getHealerRank() {

		return healerPerk.pointsAllocated;

	}

	/**
	 * With two poisoner ranks and alchemy skill 6 this returns 15 + 6 = 21.
	 */
	public float getPoisonerBonus() {

		return poisonerPerk.getBonus() + getPotionEffectivenessBonus();

	}

	public int getPoisonerRank() {

		return poisonerPerk.pointsAllocated;

	}

	public boolean isEnchantingActive() {

		return enchanterPerk.isEnchantingActive();

	}

	public boolean isFieldRepairsActive() {

		return fieldRepairsPerk.isFieldRepairsActive();

	}

	public float getPotionWeightReduction() {

		return concentratedBrew.getWeightReduction();

	}

	//Fundamentals
	public float getSwordCritical() {

		int skillLevel = status.getSwordSkill();

		// Half a percent per sword skill level, capped at 20, so the cap is reached at skill 40;
		// skill 10 gives 5.
		float pct = 0.5f * skillLevel;

		if (pct > 20f) {
			pct = 20f;
		}

		return pct;

	}

	public float getSwordDamage() {

		int skillLevel = status.getSwordSkill();

		return 2f * skillLevel;

	}

	public float getSwordStaminaBonus() {

		int skillLevel = status.getSwordSkill();

		// Each sword skill level adds one thirty-second of GameValues.getSP(1), that is the 1/16
		// share halved.
		return GameValues.getSP(1) / 16f * .5f * skillLevel;

	}

	//Fundamentals
	public float getFirearmCritical() {

		int skillLevel = status.getFirearmSkill();

		// Unlike the sword critical value this has no cap: 5 per firearm skill level, so skill 25
		// gives 125.
		return (5f * skillLevel);

	}

	public float getFirearmDamage() {

		int skillLevel = status.getFirearmSkill();

		return 2f * skillLevel;

	}

	//Fundamentals
	public float getSpellDamage() {

		int skillLevel = status.getSpellSkill();

		// Also feeds the fire, ice and storm spell bonus getters, so changing this factor shifts
		// all three.
		return 4f * skillLevel;

	}

	public float getSpellManaBonus() {

		int skillLevel = status.getSpellSkill();

		// Same shape as the sword stamina bonus, using GameValues.getMP(1): one thirty-second of
		// it per spell skill level.
		return GameValues.getMP(1) / 16f * .5f * skillLevel;

	}

	public float getIdentifyItemPct() {

		int skillLevel = status.getArchaeologySkill();

		// The academia bonus is added before the 95 cap, so skill and perk together cannot push
		// the result past 95; skill 5 with no academia bonus gives 10 + 15 = 25.
		float pct = 10f + 3f * skillLevel + academiaPerk.getBonus();

		if (pct > 95f) {
			pct = 95f;
		}

		return pct;

	}

	public float getExcavateBonus() {

		int skillLevel = status.getArchaeologySkill();

		// No cap applies here; the field work excavate bonus is simply added to 2.5 per
		// archaeology level.
		return 2.5f * skillLevel + fieldWorkPerk.getExcavateBonus();

	}

	public float getDisarmTrapsPct() {

		int skillLevel = status.getArchaeologySkill();

		// Base 20 plus 5 per archaeology level plus the field work trap bonus, clamped to 95;
		// skill 10 with no perk bonus gives 70.
		float pct = 20f + 5f * skillLevel + fieldWorkPerk.getTrapBonus();

		if (pct > 95f) {
			pct = 95f;
		}

		return pct;

	}

	public float getDoubleBatchPct() {

		int skillLevel = status.getAlchemySkill();

		// 4 per alchemy level, so skill 23 gives 92 and skill 24 would give 96, which the cap
		// lowers to 95.
		float pct = 4f * skillLevel;

		if (pct > 95f) {
			pct = 95f;
		}

		return pct;

	}

	public float getPotionEffectivenessBonus() {

		int skillLevel = status.getAlchemySkill();

		// Also added into the healer and poisoner bonuses above.
		return 1f * skillLevel;

	}

	public float getFishWeightBonus() {

		int skillLevel = status.getGamekeepingSkill();

		return 5f * skillLevel;

	}

	public float getLineCastDist() {

		int skillLevel = status.getGamekeepingSkill();

		// Clamping the skill rather than the result limits the cast distance to 30 + 1.5 * 16 = 54
		// from skill 16 upward.
		if (skillLevel > 16) {
			skillLevel = 16;
		}

		return 30f + 1.5f * skillLevel;

	}

	public float getLureAttractDist() {

		int skillLevel = status.getGamekeepingSkill();

		// Skill counts only up to 4 here, so the lure distance tops out at 20 + 2.5 * 4 = 30.
		if (skillLevel > 4) {
			skillLevel = 4;
		}

		return 20f + 2.5f * skillLevel;

	}

	public float getSkinningBonus() {

		int skillLevel = status.getGamekeepingSkill();

		return 2.5f * skillLevel;

	}

	public float getUpgradePriceReduction() {

		int skillLevel = status.getSmithingSkill();

		// 2.5 per smithing level, so the 95 cap is first hit at skill 38.
		float pct = 2.5f * skillLevel;

		if (pct > 95f) {
			pct = 95f;
		}

		return pct;

	}

	public float getMiningBonus() {

		return miningPerk.getBonus();

	}

	public int getGunslingerDuration() {

		return gunslingerPerk.getDuration();

	}

	public int getGunslingerRank() {

		return gunslingerPerk.pointsAllocated;

	}

	public int getFuryDuration() {

		return furyPerk.getDuration();

	}

	public float getFuryBonus() {

		return furyPerk.getBonus();

	}

	public int getFuryRank() {

		return furyPerk.pointsAllocated;

	}

	public float getBlackPowderBonus() {

		// Both skill getters return int, so the sum is multiplied as an int and widened to float
		// on return; firearm 3 and alchemy 2 give 50.
		return 10 * (status.getFirearmSkill() + status.getAlchemySkill());

	}

	public boolean isMountaineerPerkActive() {

		// Any allocated point counts as active; the rank does not matter here.
		if (mountaineerPerk.pointsAllocated > 0) {
			return true;
		}

		return false;

	}

	public float getColdResistBonus() {

		return mountaineerPerk.getColdResistBonus();

	}

	public float getBreathHoldBonus() {

		return mountaineerPerk.getBreathHoldBonus();

	}

	public float getCarryBonus() {

		return mountaineerPerk.getCarryBonus();

	}

	/**
	 * A boon whose type matches an existing entry only adds its amount to that entry, and the
	 * passed object is kept only when its type is new; either way status.recalcAttribs runs
	 * afterwards. Adding 3 to an existing entry of 5 of the same type leaves one entry holding 8.
	 */
	public void addBoon(Boon b) {

		boolean boonAdded = false;

		// The boonAdded test ends the scan at the first matching type.
		for (int i = 0; i < boonList.size() && !boonAdded; i++) {

			Boon existingBoon = boonList.get(i);

			if (existingBoon.type == b.type) {

				existingBoon.amount += b.amount;
				boonAdded = true;

			}

		}

		if (!boonAdded) {
			boonList.add(b);
		}

		status.recalcAttribs();

	}

	/**
	 * Moves each perk's allocated points back into one of three point pools on status, clears
	 * every perk, zeroes the base skill-point attribute of each of the seven trees, then
	 * recalculates attributes.
	 */
	public void respec() {

		System.out.println("status.combat1SkillPoints = " + status.combat1SkillPoints);
		System.out.println("status.combat2SkillPoints = " + status.combat2SkillPoints);
		System.out.println("status.tradeSkillPoints = " + status.tradeSkillPoints);

		for (int i = 0; i < perks.size(); i++) {

			Perk perk = perks.get(i);

			System.out.println("perk = " + perk.name + " " + perk.pointsAllocated);

			// The flags are checked in this order, so a perk marked for more than one pool refunds
			// only to the first; a perk with none of the flags has its points cleared without a
			// refund.
			if (perk.combat1Skill) {
				status.combat1SkillPoints += perk.pointsAllocated;
			}
			else if (perk.combat2Skill) {
				status.combat2SkillPoints += perk.pointsAllocated;
			}
			else if (perk.tradeSkill) {
				status.tradeSkillPoints += perk.pointsAllocated;
			}

			// Must come after the refund, since the refund reads pointsAllocated and would add
			// nothing once it is cleared.
			perk.clearPoints();

		}

		status.setBaseAttrib(AttributeEnum.SWD_SKILL_PTS, 0f);
		status.setBaseAttrib(AttributeEnum.SPL_SKILL_PTS, 0f);
		status.setBaseAttrib(AttributeEnum.GUN_SKILL_PTS, 0f);
		status.setBaseAttrib(AttributeEnum.ALC_SKILL_PTS, 0f);
		status.setBaseAttrib(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 0f);
		status.setBaseAttrib(AttributeEnum.SMITHING_SKILL_PTS, 0f);
		status.setBaseAttrib(AttributeEnum.GAMEKEEPING_SKILL_PTS, 0f);

		// Runs last so derived values see both the cleared perks and the zeroed base attributes.
		status.recalcAttribs();

	}

	/**
	 * Reads exactly what store writes, in the same order: each perk in list order, the magic
	 * bullet flag, a boon count, then that many boons, which are appended to boonList as they are
	 * read.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException {

		for (int i = 0; i < this.perks.size(); i++) {

			this.perks.get(i).load(is);

		}

		magicBulletReady = is.readBoolean();

		// This count prefix tells the loop how many Boon records follow in the stream.
		int boonListSize = is.readInt();

		for (int i = 0; i < boonListSize; i++) {

			Boon b = new Boon();
			b.load(is);
			boonList.add(b);

		}

	}

	/**
	 * Writes perks in constructor order, then the flag, then the boon count and each boon; load
	 * depends on this exact layout.
	 */
	@Override
	public void store(GE3DOutputStream os) throws IOException {

		for (int i = 0; i < perks.size(); i++) {

			perks.get(i).store(os);

		}

		os.writeBoolean(magicBulletReady);

		int boonListSize = boonList.size();
		os.writeInt(boonListSize);

		for (int i = 0; i < boonListSize; i++) {

			Boon b = boonList.get(i);
			b.store(os);

		}

	}

}
