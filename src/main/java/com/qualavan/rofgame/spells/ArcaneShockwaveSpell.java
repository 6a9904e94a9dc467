/*
 * Sets up a touch power spell whose damage is three quarters of the level's power-spell damage.
 * Damage type 14 makes stdMod scale it by the caster's spell-damage perk bonus.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.gamemech.GameValues;

public class ArcaneShockwaveSpell extends BasePowerSpell {
    @Override
    protected void setPowerSpellValues() {
        spellSphere = SORCERY_SPHERE;
        actionProps.modIcon1 = 'm';
        actionEffectProps.def1.type = 14;
        actionEffectProps.soundId = 1;
        actionEffectProps.def1.amount = GameValues.getPowerSpellDMG(level)*0.75f;
        actionEffectProps.critical = 0;
        name = "ARCANE BLAST";
        desc = "TOUCH AN ENEMY TO DELIVER A POWERFUL BLAST OF PURE MAGICAL ENERGY.";
        rank = 0;
    }

}
