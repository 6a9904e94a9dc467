/*
 * Base for touch power spells with a range of 5. init fills shared defaults, including a
 * power-type cooldown and level-based mana and damage. It then calls setPowerSpellValues so a
 * subclass can set its damage type, icon, sound, text and rank last. Each cast spawns a
 * TouchSpellEffect carrying perk-scaled props, and the description shows both the scaled and the
 * base damage.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.TouchSpellEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BasePowerSpell extends BaseSpell  {

    @Override
    protected void init() {
        spellSphere = SORCERY_SPHERE;
        rank = 1;
        actionProps = new ActionProps();
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.icon = 24;
        actionProps.modIcon1 = ' ';
        actionProps.chargeTime = 1000;
        actionProps.coolDownTime = ActionProps.REQ_POWER_COOLDOWN;
        actionProps.manaCost = GameValues.getPowerSpellMana(level);
        actionProps.range = 5.0f;
        actionProps.cooldownType = ActionProps.POWER_COOLDOWN;
        actionEffectProps = new ActionEffectProps();
        actionEffectProps.def1.type = 0;
        actionEffectProps.def1.amount = GameValues.getPowerSpellDMG(level);
        actionEffectProps.seeking = false;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.speedFactor = 3f;
        actionEffectProps.soundId = 0;
        // Runs last so subclass values win; ArcaneShockwaveSpell, for one, replaces the damage
        // amount with 75 percent of it.
        setPowerSpellValues();
    }

    protected abstract void setPowerSpellValues();


    @Override
    public String getDescription(EntityStatus status) {
        // Scaled for the given caster on each call; the text reads RANGE: TOUCH whatever
        // actionProps.range holds.
        ActionEffectProps modProps = stdMod(status);
        String fulldesc = desc+" \n \n "+
                "COOLDOWN: "+ GUIUtil.formatNum(actionProps.coolDownTime/1000f, 1) + 'y' + " \n "+
                "MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " \n "+
                "DAMAGE: " + actionProps.modIcon1+" " + GUIUtil.formatNum(modProps.def1.amount, 1) + " "+
                "("+GUIUtil.formatNum(actionEffectProps.def1.amount, 1)+") \n "+
                "RANGE: TOUCH \n ";
        return fulldesc;
    }

    @Override
    public void generateAimedEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir) {
       // A new TouchSpellEffect is built per cast from the aimed position and direction, using
       // stdMod props.
       env.addObject(new TouchSpellEffect().create(sourceId, pos, dir, stdMod(status)));
    }

   
    @Override
    public boolean isCategory(int cat) {
         return super.isCategory(cat);
    }

}
