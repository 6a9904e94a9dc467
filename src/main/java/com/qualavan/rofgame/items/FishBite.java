/*
 * Sets a creature's bite attack: an aimed, short-range attack whose stamina cost and damage scale
 * with level.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.GameValues;

public class FishBite extends BaseCreatureWeapon
{
    public FishBite()
    {
    }

    protected void init()
    {
        actionProps.targetingType = ActionProps.AIMED;
        actionProps.staminaCost = GameValues.getCreWeapStamina( level );
        actionProps.range = 5.0f;
        actionProps.chargeTime = 2000;
        actionEffectProps.def1.amount = GameValues.getCreWeapDMG( level );
        actionEffectProps.critical = 5.0f;
        actionEffectProps.def1.type = 1;
        // The effect's reach matches the 5.0 attack range.
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = 6;
    }
}
