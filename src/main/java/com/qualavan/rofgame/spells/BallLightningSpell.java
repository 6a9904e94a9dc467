/*
 * Supplies the lightning projectile and its values for the shared ranged-spell setup. Damage type
 * 4 makes stdMod scale damage by the caster's storm spell bonus.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.rofgame.effects.BallLightningEffect;
import com.qualavan.rofgame.effects.RangedEffect;

public class BallLightningSpell extends BaseRangeSpell {

    @Override
    protected RangedEffect getEffect() {
        return new BallLightningEffect();
    }

    @Override
    protected void setRangedSpellValues() {
        spellSphere = SORCERY_SPHERE;
        actionProps.modIcon1 = 'l';
        actionEffectProps.def1.type = 4;
        actionEffectProps.soundId = 7;
        actionEffectProps.speedFactor = 2f;
        name = "BALL LIGHTNING";
        desc = "SHOOT A BALL OF LIGHTNING AT AN ENEMY.";
    }
}
