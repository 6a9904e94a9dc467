/*
 * Static balance tables: most figures start from a base value times LVLPOW raised to level-1, then
 * are scaled by rarity, equipment location and a creature drift factor that steps up with each
 * four-level zone. Creature, armor and spell figures are built on getSwordDMG, getHP and
 * getLevelMult, so changing LVLPOW or START_HP shifts them together. The fields are not final, and
 * LVLPOW_SQRT and the START_ values are computed once when the class loads, so assigning LVLPOW
 * later does not update them.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.rofgame.items.Firearm;
import com.qualavan.rofgame.items.Sword;

public class GameValues {

    public static float LVLPOW = 1.3f;
    /**
     * Square root of LVLPOW, so two of these factors in drift give back about 1.3 and four give
     * about 1.69.
     */
    public static float LVLPOW_SQRT = (float) Math.sqrt(LVLPOW);

    public static float START_HP = 100;
    public static float START_MP = START_HP;
    public static float START_SP = START_HP;
    public static float START_ATK = START_HP / 8.0f;
    public static float START_GOLD_PER_KILL = 5;
    public static float DMG_PER_HIT = START_HP / 8.0f;

    public static float BROKEN_WEAPON_MULT = 0.8f;
    public static float XP_PER_LVL = 500;
    public static float KILLS_PER_LEVEL = 20;
    /**
     * 500 / 20 = 25 XP per kill at level 1; getXP and getXPToNextLevel scale by the same
     * multiplier, so twenty same-level kills fill any level.
     */
    public static float START_XP = XP_PER_LVL / KILLS_PER_LEVEL;

    private static float STAMINA_REDUCE_LIMIT = 0.3f;

    public static final int Z1=1;
    public static final int Z2=2;
    public static final int Z3=3;
    public static final int Z4=4;

    public static final float killGoldMod=1.0f;
    public static final float treasureGoldMod=0.5f;
    public static final float oreQuantityMod=0.5f;
    public static final float artifactValueMod=1.5f;
    public static final float fishValueMod=0.5f;
    public static final float peltValueMod=1.0f;
    public static final float smithPriceMod=1.4f;
    public static final float miniBossHPMod=1.5f;
    public static final float bossHPMod=2.5f;
    public static int bossWeaponLevelMod=2;

    public static float drift(int level) {
        // Creature scaling per zone: zone 1 keeps 0.8, zone 2 gives about 0.912, zone 3 about 1.04
        // and zone 4 about 1.352. Levels above 16 and levels of -3 or below fall in zones that
        // match no branch, so they keep 0.8.
        float drift=0.8f;

        int zone=getZoneForLevel(level);

        if (zone==Z1) {
            drift*=1;
        }
        if (zone==Z2) {
            drift*=LVLPOW_SQRT;
        }
        if (zone==Z3) {
            drift*=LVLPOW_SQRT*LVLPOW_SQRT;
        }
        if (zone==Z4) {
            drift*=LVLPOW_SQRT*LVLPOW_SQRT*LVLPOW_SQRT*LVLPOW_SQRT;
        }

        return drift;
    }

    // each zone spans four levels: 1-4, 5-8, 9-12, 13-16

    public static int getZoneForLevel(int level) {
        // Integer division groups levels in fours: level 4 gives (3/4)+1 = 1 and level 5 gives
        // (4/4)+1 = 2.
        return ((level-1)/4)+1;
    }

    public static int getZoneLevelStart(int zone) {
        return ((zone-1)*4)+1;
    }

    public static int getZoneLevelEnd(int zone) {
        return ((zone)*4);
    }

    public static int getZoneBulletType(int zone) {
        return zone-1;
    }

    public static int getFormulaRank(int level) {
        return GameValues.getZoneForLevel(level)-1;
    }

    public static float getLevelMult(int level) {
        // Level 1 gives 1.0 and level 3 gives 1.3^2 = 1.69; every power-curve value here is a base
        // amount times this.
        return (float)Math.pow(LVLPOW, level-1);
    }

    public static float getHP(int level) {
        // Linear, not exponential: each level adds 3.125, so level 1 has 100 HP and level 17 has
        // 150.
        return START_HP+0.5f*(level-1)*START_HP/16.0f;
    }

    public static float getMP(int level) {
        return START_MP;
    }

    public static float getSP(int level) {
        return START_SP;
    }

    public static float getSPLow() {
        return START_SP*STAMINA_REDUCE_LIMIT;
    }

    public static float getCreHP(int level) {
        return getHP(level)*drift(level)*1.6f;
    }

    public static float getCreMP(int level) {
        return getMP(level)*drift(level);
    }

    public static float getCreSP(int level) {
        return getSP(level)*drift(level);
    }

    public static float getCreWeapDMG(int level) {
        return getSwordDMG(level, 1)*drift(level);
    }

    public static float getCreWeapStamina(int level) {
        // Not scaled by drift, unlike getCreWeapDMG, so the creature's stamina cost per swing
        // follows the level curve alone.
        return getSwordDMG(level, 1)*1;
    }

    public static float getCrePoisonDMG(int level) {
        return getHP(level)*0.1f;
    }

    public static float getPlaPoisonDMG(int level) {
        return getHP(level)*0.1f;
    }

    public static float getPerkDMG(int level, int rarity) {
        return getSwordDMG(level, rarity)*0.2f;
    }

    public static float getRarityValueMod(int rarity) {
        // Covers rarities 0 to 5; any other rarity is valued like rarity 1, at 1.0.
        switch (rarity) {
            case 0: return 0.5f;
            case 1: return 1.0f;
            case 2: return 2.0f;
            case 3: return 3.0f;
            case 4: return 4.5f;
            case 5: return 6.75f;
        }

        return 1;
    }

    /**
     * Rarities outside 0 to 5 keep 1.0, the same as rarity 1.
     */
    public static float getRarityEffectMod(int rarity) {
        float rarityMod=1.0f;

        switch (rarity) {
            case 0: rarityMod=0.8f; break;
            case 1: rarityMod=1.0f; break;
            case 2: rarityMod=1.05f; break;
            case 3: rarityMod=1.1f; break;
            case 4: rarityMod=1.15f; break;
            case 5: rarityMod=1.2f; break;
        }

        return rarityMod;
    }

    public static float getSwordDMG(int level, int swordRarity) {
        // 12.5 times the level multiplier times the rarity effect; level 1 at rarity 1 gives 12.5,
        // the same as DMG_PER_HIT.
        return START_ATK*getLevelMult(level)*getRarityEffectMod(swordRarity);
    }

    public static int getSwordValue(int level, int swordRarity) {
        return getSwordValue(level, swordRarity, Sword.LG_SWORD);
    }

    /**
     * Rifles are worth 1.2 times a long sword of the same level and rarity, and other guns the
     * same as one: at level 1, rarity 1 that is 12 against 10.
     */
    public static int getFirearmValue(int level, int swordRarity, int gunType) {
        if (gunType==Firearm.RIFLE) {
            return (int)(getSwordValue(level, swordRarity, Sword.LG_SWORD)*1.2f);
        }
        return (int)(getSwordValue(level, swordRarity, Sword.LG_SWORD)*1.0f);
    }

    /**
     * Long swords use a factor of 10 and every other sword type 7, with the result truncated:
     * level 1 at rarity 0 gives 0.5 * 10 = 5.
     */
    public static int getSwordValue(int level, int swordRarity, int swordType) {
        if (swordType==Sword.LG_SWORD) {
            return (int) (getLevelMult(level)*getRarityValueMod(swordRarity)*10);
        }

        return (int) (getLevelMult(level)*getRarityValueMod(swordRarity)*7);
    }

    public static float getSwordStamina(int level) {
        return (float)15;
    }

    public static float getSwordCritical(int level, int swordRarity) {
        return 5+(level-1)*0.5f;
    }

    public static float getFirearmDMG(int level, int swordRarity) {
        return getSwordDMG(level, swordRarity)*1.25f;
    }

    public static float getFirearmCritical(int level, int swordRarity) {
        return 50+(level)*2.0f;
    }

    public static float getWeightCap(int level) {
        return 50+(level-1)*1.0f;
    }

    public static int getXP(int level) {
        return (int)(START_XP*getLevelMult(level));
    }

    public static int getGoldPerKill(int level) {
        return (int)(START_GOLD_PER_KILL*getLevelMult(level));
    }

    /**
     * Locations 0 to 5 sum to 1.0, so a full set of rarity-1 armor absorbs the whole
     * getArmorDefRating; any other location gets 0.
     */
    public static float equipLocationDMGAbsorbMod(int equipLocation) {
        switch (equipLocation) {
            case 0: return 0.20f;
            case 1: return 0.40f;
            case 2: return 0.30f;
            case 3: return 0.05f;
            case 4: return 0.05f;
            case 5: return 0.0f;
        }

        return 0;
    }

    /**
     * The same shares as damage absorption except that location 5 adds 0.25, so the six locations
     * sum to 1.25; any other location gets 0.
     */
    public static float equipLocationEffectMod(int equipLocation) {
        switch (equipLocation) {
            case 0: return 0.20f;
            case 1: return 0.40f;
            case 2: return 0.30f;
            case 3: return 0.05f;
            case 4: return 0.05f;
            case 5: return 0.25f;
        }

        return 0;
    }

    public static float getArmorDefRating(int level, int equipLocation, int armorRarity) {
        return GameValues.getArmorDefRating(level)*equipLocationDMGAbsorbMod(equipLocation)*getRarityEffectMod(armorRarity);
    }

    /**
     * 0.75 of a rarity-1 sword hit; adding the 0.25 natural share makes getTotalDefRating equal
     * getSwordDMG(level, 1), which is 12.5 at level 1.
     */
    public static float getArmorDefRating(int level) {
        return GameValues.getSwordDMG(level, 1)*0.75f;
    }

    public static float getNaturalDefRating(int level) {
        return GameValues.getSwordDMG(level, 1)*0.25f;
    }

    public static float getTotalDefRating(int level) {
        return getArmorDefRating(level)+getNaturalDefRating(level);
    }

    public static float getArmorElemResist(int level, int equipLocation, int armorRarity) {
        return (15+(level))*equipLocationEffectMod(equipLocation)*getRarityEffectMod(armorRarity);
    }

    public static float getArmorStatBoostPct(int level, int equipLocation, int armorRarity) {
        return (30+(level)*0.5f)*equipLocationEffectMod(equipLocation)*getRarityEffectMod(armorRarity);
    }

    public static int getArmorValue(int level, int swordRarity, int equipLocation) {
        // location 5 is valued like a full sword
        if (equipLocation==5) {
            return getSwordValue(level, swordRarity);
        }
        // Other locations cost their effect share doubled: level 1, rarity 1, location 1 gives 10
        // * 0.4 * 2 = 8.
        return (int) (getSwordValue(level, swordRarity)*equipLocationEffectMod(equipLocation)*2);
    }

    public static int getXPToNextLevel(int level) {
        return (int)(XP_PER_LVL*getLevelMult(level));
    }

    public static float getPotionRestorePct(int level) {
        return 30+level;
    }

    public static float getRangeSpellDMG(int level) {
        return getSwordDMG(level, 1)*0.75f;
    }

    public static float getPowerSpellDMG(int level) {
        return getSwordDMG(level, 1)*2.0f;
    }

    /**
     * Fractions of the flat 100-point mana pool: 15 for range, 35 for power and 30 for buff
     * spells, at any level.
     */
    public static float getRangeSpellMana(int level) {
        return getMP(level)*0.15f;
    }

    public static float getPowerSpellMana(int level) {
        return getMP(level)*0.35f;
    }

    public static float getBuffSpellMana(int level) {
        return getMP(level)*0.30f;
    }

    public static float getPistolPowderPerShot(int level) {
        return 3*getLevelMult(level);
    }
}
