/*
 * Defines a seeking thrown-axe attack that costs twice a ranged spell's mana and deals the level's
 * sword damage. init sets ranged-style defaults, then setRangedSpellValues overrides some of them,
 * then the stat lines are appended to the description. Each cast spawns a new AxeEffect aimed at
 * the target id, with perk-scaled properties.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.AxeEffect;
import com.qualavan.rofgame.effects.RangedEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public class AxeThrowSpell extends BaseSpell {

    @Override
    protected void init() {
        actionProps = new ActionProps();
        actionProps.targetingType = ActionProps.SEEKING;
        actionProps.icon = 23;
        actionProps.modIcon1 = ' ';
        actionProps.chargeTime = 1000;
        actionProps.coolDownTime = 0;
        actionProps.manaCost = GameValues.getRangeSpellMana(level)*2f;
        actionProps.range = 40.0f;
        actionEffectProps = new ActionEffectProps();
        actionEffectProps.def1.amount = GameValues.getSwordDMG(level, 0);
        actionEffectProps.def1.type = 1;
        actionEffectProps.seeking = true;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.speedFactor = 3f;
        actionEffectProps.soundId = 0;
        // Must run before the append below, because it replaces desc with the bare name; it also
        // overrides speedFactor to 2 and soundId to 3, so the values set just above do not last.
        setRangedSpellValues();
        // Range is cast to int, so 40.0 prints as 40; the zero cooldown prints through formatNum
        // as a one-decimal figure.
        desc += " \n \n "+
                "COOLDOWN: "+ GUIUtil.formatNum(actionProps.coolDownTime/1000f, 1) + 'y' + " \n "+
                "MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " \n "+
                "DAMAGE: " + actionProps.modIcon1+" " + GUIUtil.formatNum(actionEffectProps.def1.amount, 1) + " \n "+
                "RANGE: " + (int)actionProps.range + 'x' + " \n ";
    }

    protected RangedEffect getEffect() {
        return new AxeEffect();
    }
    protected void setRangedSpellValues() {
        actionProps.modIcon1 = ' ';
        actionEffectProps.def1.type = 1;
        actionEffectProps.soundId = 3;
        actionEffectProps.speedFactor = 2f;
        name = "AXE";
        desc = "AXE";
    }

    @Override
    public void generateSeekingEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, int targetId) {
        // stdMod builds a fresh props object on every call, so perk bonuses follow the caster's
        // status at the moment of casting.
        env.addObject(getEffect().create(sourceId, pos, dir, targetId, stdMod(status)));
    }

}
