/*
 * Defines a self-cast buff that attaches one effect-over-time raising defense rating for 45
 * seconds. init derives every number from level, so creating, upgrading or loading the spell
 * rebuilds both the buff and its description text. generateSelfEffect then hands the prepared
 * effect to the caster and plays the sound.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public class ArmorSpell extends  BaseSpell {

    @Override
    protected void init() {
        actionProps = new ActionProps();
        actionProps.targetingType = ActionProps.SELF;
        actionProps.icon = 22;
        actionProps.modIcon1 = 'f';
        actionProps.coolDownTime = 10000;
        actionProps.manaCost = GameValues.getBuffSpellMana(level);
        actionEffectProps = new ActionEffectProps();
        actionEffectProps.soundId = 0;
        actionEffectProps.eot = new EffectOverTime();
        actionEffectProps.eot.cycles = 1;
        // Milliseconds; the description divides by 1000 with integer division, so 45000 shows as
        // 45.
        actionEffectProps.eot.duration = 45000;
        actionEffectProps.eot.eotType = EffectOverTime.BUF;
        actionEffectProps.eot.attributeType = AttributeEnum.DEFENSE_RATING;
        // The buff is a quarter of the level's armor defense rating.
        actionEffectProps.eot.effectAmnt = GameValues.getArmorDefRating(level)*0.25f;
        actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;

        name = "MAGIC ARMOR";
        // The text is built once here from the values above, so it only changes when init runs
        // again.
        desc = "INCREASES DEFENSE RATING BY "+GUIUtil.formatNum(actionEffectProps.eot.effectAmnt, 1)+" POINTS. \n \n "+
                "COOLDOWN: "+GUIUtil.formatNum(actionProps.coolDownTime / 1000f, 1) + 'y' + " \n "+
                "MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " \n "+
                "DURATION: " + (actionEffectProps.eot.duration / 1000) + 'y' + " \n "+
                "RANGE: SELF \n ";

    }

    @Override
    public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
        // The stored eot is added as is, without stdMod, so no perk bonus scales this buff.
        self.addEOT(actionEffectProps.eot);
        env.playSound(actionEffectProps.getSoundName(), pos);
    }

    @Override
    public boolean isCategory(int cat) {
         // Category 16 is answered true here before the base rules are consulted.
         if (cat == 16) {
             return true;
         }
        return super.isCategory(cat);
    }


}
