/*
 * Base for seeking projectile spells with a 40-unit range and no cooldown. init sets mana and
 * damage from level, then calls setRangedSpellValues so a subclass fixes damage type, icon, sound,
 * speed and text last. getEffect supplies the projectile. On each cast, a new effect from
 * getEffect is created toward the target id and added to the environment with perk-scaled props.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.RangedEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseRangeSpell extends BaseSpell {

    @Override
    protected void init() {
        actionProps = new ActionProps();
        actionProps.targetingType = ActionProps.SEEKING;
        actionProps.icon = 23;
        actionProps.modIcon1 = ' ';
        actionProps.chargeTime = 1000;
        actionProps.coolDownTime = 0;
        actionProps.manaCost = GameValues.getRangeSpellMana(level);
        actionProps.range = 40.0f;
        actionEffectProps = new ActionEffectProps();
        actionEffectProps.def1.amount = GameValues.getRangeSpellDMG(level);
        actionEffectProps.seeking = true;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.speedFactor = 3f;
        actionEffectProps.soundId = 0;
        // Runs last, so subclass settings override the defaults; BallLightningSpell, for example,
        // lowers speedFactor from 3 to 2.
        setRangedSpellValues();

    }

    protected abstract RangedEffect getEffect();
    protected abstract void setRangedSpellValues();

    @Override
    public String getDescription(EntityStatus status) {
        ActionEffectProps modProps = stdMod(status);
        // Lists the perk-scaled damage, then the base damage in parentheses; range 40.0 prints as
        // 40 after the int cast.
        String fulldesc = desc+" \n \n "+
                "COOLDOWN: "+ GUIUtil.formatNum(actionProps.coolDownTime/1000f, 1) + 'y' + " \n "+
                "MANA: " + GUIUtil.formatNum(actionProps.manaCost, 1) + " \n "+
                "DAMAGE: " + actionProps.modIcon1+" " + GUIUtil.formatNum(modProps.def1.amount, 1) + " "+
                "("+GUIUtil.formatNum(actionEffectProps.def1.amount, 1)+") \n "+
                "RANGE: " + (int)actionProps.range + 'x' + " \n ";
        return fulldesc;
    }

    @Override
    public boolean isCategory(int cat) {
        // Category 16 is answered false here before the base rules are consulted.
        if (cat == 16) {
            return false;
        }
        return super.isCategory(cat);
    }


    

   @Override
    public void generateSeekingEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, int targetId) {
        env.addObject(getEffect().create(sourceId, pos, dir, targetId, stdMod(status)));
    }

}
