/*
 * Base for self-cast barrier spells that apply a 30-second MAGIC_MAILLE effect whose strength is
 * three quarters of the level's sword damage. init fills the shared settings and then calls
 * setMailleValues, so a subclass sets its own values last. Casting and the description both go
 * through this class's stdMod, which scales the effect amount instead of direct damage.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseMailleSpell extends BaseSpell {
    String dmgTypeName = "NONE";

    @Override
    protected void init() {
        spellSphere = SORCERY_SPHERE;
        rank = 2;
        actionProps = new ActionProps();
        actionProps.targetingType = ActionProps.SELF;
        actionProps.icon = 22;
        actionProps.modIcon2 = '\u00dd';
        actionProps.chargeTime = 1000;
        actionProps.manaCost = GameValues.getBuffSpellMana(level);
        actionEffectProps = new ActionEffectProps();
        actionEffectProps.soundId = 0;
        actionEffectProps.eot = new EffectOverTime();
        actionEffectProps.eot.cycles = 1;
        // Milliseconds, with a single cycle covering the whole duration.
        actionEffectProps.eot.duration = 30000;
        actionEffectProps.eot.eotType = EffectOverTime.MAGIC_MAILLE;
        actionEffectProps.eot.effectAmnt = GameValues.getSwordDMG(level, 1)*0.75f;
        actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;

        // Runs last so subclass values override the defaults above.
        setMailleValues();
    }

    public abstract void setMailleValues();

    @Override
    protected ActionEffectProps stdMod(EntityStatus status) {
        ActionEffectProps modProps = new ActionEffectProps();
        modProps.setTo(actionEffectProps);
        if (status.perkman != null) {
            if (modProps.eot.attributeType == DirectEffect.FIRE) {
                modProps.eot.effectAmnt *= (1+status.perkman.getFireSpellBonus()/100f);
            }
           else
            if (modProps.eot.attributeType == DirectEffect.ICE) {
                modProps.eot.effectAmnt *= (1+status.perkman.getIceSpellBonus()/100f);
            }

            else
            if (modProps.eot.attributeType == DirectEffect.LIT) {
                modProps.eot.effectAmnt *= (1+status.perkman.getStormSpellBonus()/100f);
            }
        }
        return modProps;

    }

    @Override
    public String getDescription(EntityStatus status) {
        // Shows the perk-scaled damage first and the unscaled base in parentheses, for example 36
        // (30).
        ActionEffectProps modProps = stdMod(status);
        String fulldesc = "CREATES A MAGICAL BARRIER THAT DAMAGES ATTACKERS. \n \n "+
                "COOLDOWN: "+ GUIUtil.formatNum(actionProps.coolDownTime/1000f, 1) + 'y' + " \n "+
                "MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " \n "+
                "DAMAGE: " + actionProps.modIcon1+" " + GUIUtil.formatNum(modProps.eot.effectAmnt, 1) + " "+
                "("+GUIUtil.formatNum(actionEffectProps.eot.effectAmnt, 1)+") \n "+
                "RANGE: SELF \n ";
        return fulldesc;
    }

    @Override
    public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, Entity self) {
        ActionEffectProps modProps = stdMod(status);
        // Scaling happens at cast time, so perk changes apply to the next barrier without running
        // init again.
        self.addEOT(modProps.eot);
        env.playSound(modProps.getSoundName(), pos);


    }

    @Override
    public boolean isCategory(int cat) {
         if (cat == 16) {
             return true;
         }
        return super.isCategory(cat);
    }


}
