/*
 * Assigns each attribute, buff and debuff a small integer id when the class initializes, and maps
 * some of those ids to a display glyph and an upper-case name. Creature attributes take ids 0 up
 * to CRE_ATTRIB_COUNT, and player-only ones continue up to PLA_ATTRIB_COUNT. The fields are
 * mutable statics, not constants, so the lookups compare with if chains, and neither lookup covers
 * every id.
 */
package com.qualavan.rofgame.gamemech;

/**
 *
 * this list is used for buffs, debuffs and attributes, it is separated into
 * categories to show which buffs are actually used a creature attributes
 */
public class AttributeEnum {

    /**
     * The static block never reassigns this, so it stays -1, outside the 0-based id range.
     */
    public static int NO_ATTRIBUTE = -1;
    // #############################
    // #### regenerative
    public static int HEALTH_MAX = -1;
    public static int HEALTH_REGEN = -1;
    public static int MANA_MAX = -1;
    public static int MANA_REGEN = -1;
    public static int STAMINA_MAX = -1;
    public static int STAMINA_REGEN = -1;
    // #### breath buffs
    public static int BREATH_MAX = -1;
    public static int DEFENSE_RATING = -1;
    // #### resistances
    public static int PHY_RESIST = -1;
    public static int FIRE_RESIST = -1;
    public static int ICE_RESIST = -1;
    public static int POISON_RESIST = -1;
    public static int LIT_RESIST = -1;
    public static int HOLY_RESIST = -1;
    public static int DRAIN_RESIST = -1;
    // #### movement
    public static int MOVE_SILENT = -1;
    public static int CAMOUFLAGE = -1;
    public static int DODGE = -1;
    // #### misc modifiers
    public static int MOVE_MOD = -1;
    public static int SWIM_MOD = -1;
    public static int WEIGHT_CAP = -1;
    public static int GAMEKEEPING_SKILL_PTS = -1;
    public static int SMITHING_SKILL_PTS = -1;
    public static int ARCHAEOLOGY_SKILL_PTS = -1;
    // #### weapon skills
    public static int SWD_SKILL_PTS = -1;
    public static int GUN_SKILL_PTS = -1;
    public static int SPL_SKILL_PTS = -1;
    public static int ALC_SKILL_PTS = -1;
    public static int CRE_ATTRIB_COUNT = -1;
    // ###### player/playable attributes
    // (player swd, gun and spl are the same as weapon skills)
    
    public static int PLA_ATTRIB_COUNT = -1;

    static {
        // Ids are handed out in declaration order by post-increment, so HEALTH_MAX is 0 and each
        // later line is one higher. Inserting or moving a line renumbers everything after it,
        // which changes what any stored id, such as a Boon type, refers to.
        int id = 0;
        HEALTH_MAX = id++;
        HEALTH_REGEN = id++;

        MANA_MAX = id++;
        MANA_REGEN = id++;

        STAMINA_MAX = id++;
        STAMINA_REGEN = id++;

        BREATH_MAX = id++;

        DEFENSE_RATING = id++;

        PHY_RESIST = id++;
        FIRE_RESIST = id++;
        ICE_RESIST = id++;
        POISON_RESIST = id++;
        LIT_RESIST = id++;
        HOLY_RESIST = id++;
        DRAIN_RESIST = id++;

        MOVE_SILENT = id++;
        CAMOUFLAGE = id++;
        DODGE = id++;

        MOVE_MOD = id++;
        SWIM_MOD = id++;

        // This is assigned without an increment, so it equals the next id to hand out. That is 20
        // here, the count of HEALTH_MAX through SWIM_MOD, and WEIGHT_CAP below also gets 20.
        CRE_ATTRIB_COUNT = id;
        // ### ends creature attrib

        WEIGHT_CAP = id++;
        GAMEKEEPING_SKILL_PTS = id++;
        SMITHING_SKILL_PTS = id++;
        ARCHAEOLOGY_SKILL_PTS = id++;

        SWD_SKILL_PTS = id++;
        GUN_SKILL_PTS = id++;
        SPL_SKILL_PTS = id++;
        // ALC_SKILL_PTS takes 27 and leaves id at 28, which becomes PLA_ATTRIB_COUNT. The
        // player-only ids are therefore 20 to 27.
        ALC_SKILL_PTS = id++;

        // #### ends player attrib
        PLA_ATTRIB_COUNT = id;

    }

    /**
     * Non-final statics are not constant expressions, so a switch cannot use these ids and the
     * lookup is an if chain. Ids without a branch, such as HEALTH_REGEN, DEFENSE_RATING, MOVE_MOD
     * or NO_ATTRIBUTE, return '?'.
     */
    public static char getAttribBuffPic(int subType) {
        if (subType == FIRE_RESIST) {
            return 'j';
        } else if (subType == ICE_RESIST) {
            return 'i';
        } else if (subType == LIT_RESIST) {
            return 'l';
        } else if (subType == POISON_RESIST) {
            return 'k';
        } else if (subType == HEALTH_MAX) {
            return 'o';
        } else if (subType == MANA_MAX) {
            return 'p';
        } else if (subType == STAMINA_MAX) {
            return 'q';
        } else if (subType == SWD_SKILL_PTS) {
            return 'd';
        } else if (subType == GUN_SKILL_PTS) {
            return 'e';
        } else if (subType == SPL_SKILL_PTS) {
            return 'g';
        } else if (subType == ALC_SKILL_PTS) {
            return 'c';
        }else if(subType==GAMEKEEPING_SKILL_PTS){
            return '×';
        }else if(subType==ARCHAEOLOGY_SKILL_PTS){
            return 'Ù';
        }else if(subType==SMITHING_SKILL_PTS){
            return 'Ø';
        } else if (subType == BREATH_MAX) {
            return '{';
        } else if (subType == WEIGHT_CAP) {
            return 'Ò';
        }
        return '?';
    }

    /**
     * Covers the same sixteen ids as getAttribBuffPic, and any other id returns "NO NAME". The two
     * chains must stay in step, or an id will get a glyph without a name or a name without a
     * glyph.
     */
    public static String getAttribBuffName(int subType) {
        if (subType == FIRE_RESIST) {
            return "FIRE RESIST";
        } else if (subType == ICE_RESIST) {
            return "ICE RESIST";
        } else if (subType == LIT_RESIST) {
            return "LIGHTNING RESIST";
        } else if (subType == POISON_RESIST) {
            return "POISON RESIST";
        } else if (subType == HEALTH_MAX) {
            return "HEALTH BOOST";
        } else if (subType == MANA_MAX) {
            return "MANA BOOST";
        } else if (subType == STAMINA_MAX) {
            return "STAMINA BOOST";
        } else if (subType == SWD_SKILL_PTS) {
            return "SWORD SKILL";
        } else if (subType == GUN_SKILL_PTS) {
            return "FIREARM SKILL";
        } else if (subType == SPL_SKILL_PTS) {
            return "SPELL SKILL";
        } else if (subType == ALC_SKILL_PTS) {
            return "ALCHEMY SKILL";
        } else if (subType == GAMEKEEPING_SKILL_PTS) {
            return "GAMEKEEPING SKILL";
        } else if (subType == ARCHAEOLOGY_SKILL_PTS) {
            return "ARCHEOLOGY SKILL";
        } else if (subType == SMITHING_SKILL_PTS) {
            return "SMITHING SKILL";
        } else if (subType == BREATH_MAX) {
            return "BREATH HOLD";
        } else if (subType == WEIGHT_CAP) {
            return "MAX WEIGHT";
        }
        return "NO NAME";
    }
}
