/*
 * Tracks one running effect over time: its own EffectOverTime settings plus how many cycles have
 * finished and the time gathered in the current cycle. load and store exchange the settings first
 * and then the two counters. getDisplayIcons turns these values into a short glyph string: one
 * progress marker followed by one or more type glyphs.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class ActiveEOT implements GE3DSerializable {

    /**
     * This initializer means eot is never null. The copying constructor and load fill this
     * instance rather than replacing it, so eotInit itself is not held.
     */
    public EffectOverTime eot = new EffectOverTime();

    int cyclesComplete;
    int timeSinceLastCycle;

    public ActiveEOT() {
    }

    public ActiveEOT(EffectOverTime eotInit) {
        this.eot.setTo(eotInit);
    }

    @Override
    public void load(GE3DInputStream is) throws IOException {
        this.eot.load(is);

        cyclesComplete = (int) is.readFloat();    // stored as float but kept as int
        timeSinceLastCycle = is.readInt();
    }

    @Override
    public void store(GE3DOutputStream os) throws IOException {
        this.eot.store(os);
        // The int is widened to float on write, which matches the readFloat in load. Counts above
        // 2^24 would lose precision in that conversion.
        os.writeFloat(cyclesComplete);
        os.writeInt(timeSinceLastCycle);
    }

    public String getDisplayIcons() {
        // Both times are in eot.duration units. For example, duration 1000, cycles 4,
        // cyclesComplete 1 and timeSinceLastCycle 500 give 4000 and 1500, so pct becomes 37.5.
        int totalDuration = eot.duration * eot.cycles;
        int eleapseTime = eot.duration * cyclesComplete + timeSinceLastCycle;
        // The float cast makes this a float division. When totalDuration is 0 the result is NaN or
        // infinity, which matches none of the bands below and ends in 'z'.
        float pct = (float) 100 * eleapseTime / totalDuration;
        String icons = "";

        // There are five bands, each with an inclusive upper bound. The 37.5 from the example
        // lands in the second band and yields '@'. Negative values and anything above 87.5,
        // including values over 100, give 'z'.
        if (pct >= 0 && pct <= 12.5f) {
            icons += '_';
        } else if (pct > 12.5 && pct <= 37.5f) {
            icons += '@';
        } else if (pct > 37.5 && pct <= 62.5f) {
            icons += '#';
        } else if (pct > 62.5 && pct <= 87.5f) {
            icons += '$';
        } else {
            icons += 'z';
        }

        // The second part depends on eotType alone, except for MAGIC_MAILLE, BUF and DEBUF, which
        // also check attributeType. An eotType that matches no branch adds nothing, leaving only
        // the progress marker.
        if (eot.eotType == EffectOverTime.POISONED) {
            icons += 'k';
        } else if (eot.eotType == EffectOverTime.ON_FIRE) {
            icons += 'j';
        } else if (eot.eotType == EffectOverTime.SLOWED) {
            icons += 'i';
        } else if (eot.eotType == EffectOverTime.DUAL_WIELD) {
            icons += "ee";
        } else if (eot.eotType == EffectOverTime.FURY) {
            icons += "dd";
        } else if (eot.eotType == EffectOverTime.WELL_RESTED) {
            icons += '}';
        } else if (eot.eotType == EffectOverTime.MAGIC_MAILLE) {
            // A maille adds its own glyph, then a damage-type glyph only for FIRE, ICE or LIT. Any
            // other type leaves the maille glyph alone.
            icons += 'Ý';
            // For a maille, attributeType holds the damage type, not an attribute id.
            if (eot.attributeType == DirectEffect.FIRE) {
                icons += 'j';
            } else if (eot.attributeType == DirectEffect.ICE) {
                icons += 'i';
            } else if (eot.attributeType == DirectEffect.LIT) {
                icons += 'l';
            }
        } else if (eot.eotType == EffectOverTime.BUF) {
            // Many BUF entries pair an attribute glyph with a trailing 'v'. Ids with no entry
            // here, such as PHY_RESIST or SWIM_MOD, fall back to "?v".
            if (eot.attributeType == AttributeEnum.BREATH_MAX) {
                icons += '{';
            } else if (eot.attributeType == AttributeEnum.DEFENSE_RATING) {
                icons += "fv";
            } else if (eot.attributeType == AttributeEnum.LIT_RESIST) {
                icons += "lv";
            } else if (eot.attributeType == AttributeEnum.ICE_RESIST) {
                icons += "iv";
            } else if (eot.attributeType == AttributeEnum.FIRE_RESIST) {
                icons += "jv";
            } else if (eot.attributeType == AttributeEnum.HEALTH_REGEN) {
                icons += 'o';
            } else if (eot.attributeType == AttributeEnum.MANA_REGEN) {
                icons += 'p';
            } else if (eot.attributeType == AttributeEnum.STAMINA_REGEN) {
                icons += 'q';
            } else if (eot.attributeType == AttributeEnum.WEIGHT_CAP) {
                icons += "Òv";
            } else if (eot.attributeType == AttributeEnum.SWD_SKILL_PTS) {
                icons += 'd';
            } else if (eot.attributeType == AttributeEnum.GUN_SKILL_PTS) {
                icons += 'e';
            } else if (eot.attributeType == AttributeEnum.SPL_SKILL_PTS) {
                icons += 'g';
            } else if (eot.attributeType == AttributeEnum.HEALTH_MAX) {
                icons += "ov";
            } else if (eot.attributeType == AttributeEnum.MANA_MAX) {
                icons += "pv";
            } else if (eot.attributeType == AttributeEnum.STAMINA_MAX) {
                icons += "qv";
            } else if (eot.attributeType == AttributeEnum.MOVE_MOD) {
                icons += "Âv";
            } else if (eot.attributeType == AttributeEnum.ALC_SKILL_PTS) {
                icons += "cv";
            } else if (eot.attributeType == AttributeEnum.ARCHAEOLOGY_SKILL_PTS) {
                icons += "Ùv";
            } else if (eot.attributeType == AttributeEnum.DRAIN_RESIST) {
                icons += "nv";
            }else{
                icons += "?v";
            }
        } else if (eot.eotType == EffectOverTime.DEBUF) {
            // DEBUF covers only four resistances and MOVE_MOD, each with a trailing 'w'. Any other
            // attribute gives "?w".
            if (eot.attributeType == AttributeEnum.LIT_RESIST) {
                icons += "lw";
            } else if (eot.attributeType == AttributeEnum.ICE_RESIST) {
                icons += "iw";
            } else if (eot.attributeType == AttributeEnum.FIRE_RESIST) {
                icons += "jw";
            } else if (eot.attributeType == AttributeEnum.POISON_RESIST) {
                icons += "kw";
            }else if (eot.attributeType == AttributeEnum.MOVE_MOD) {
                icons += "Âw";
            }else{
                icons += "?w";
            }
        } else if (eot.eotType == EffectOverTime.DISEASE) {
            icons += 'n';
        }
        return icons;
    }
}
