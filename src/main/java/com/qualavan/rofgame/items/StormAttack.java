/*
 * A creature weapon whose init fills aimed-attack settings, taking stamina cost and damage from
 * level-based GameValues lookups.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class StormAttack extends BaseCreatureWeapon
{
    protected void init()
    {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.staminaCost = GameValues.getCreWeapStamina(level);
        actionProps.range = 3.0f;
        actionProps.chargeTime = 800;

        actionEffectProps.def1.amount = GameValues.getCreWeapDMG(level);
        actionEffectProps.critical = 5.0f;
        actionEffectProps.def1.type = 4;
        // The effect's reach is copied from the action range, so both stay at 3.0.
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = 6;
    }
}
