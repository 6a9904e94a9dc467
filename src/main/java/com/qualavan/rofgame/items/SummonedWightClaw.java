/*
 * A creature claw whose init sets up an aimed strike plus a disease effect over time. The hit and
 * the over-time effect both use the same level-based poison damage.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

public class SummonedWightClaw extends BaseCreatureWeapon
{
    protected void init()
    {
        actionProps.targetingType = ActionProps.AIMED;
        // The stamina cost is fixed at 10 and does not scale with level.
        actionProps.staminaCost = 10;
        actionProps.range = 5.0f;
        actionProps.chargeTime = 800;

        actionEffectProps.def1.amount = GameValues.getCrePoisonDMG(level);
        actionEffectProps.critical = 5.0f;
        actionEffectProps.def1.type = 1;
        actionEffectProps.maxRange = actionProps.range;
        actionEffectProps.soundId = 5;

        actionEffectProps.eotPct = 100.0f;
        // Each weapon gets its own EffectOverTime, so instances do not share cycle settings.
        actionEffectProps.eot = new EffectOverTime();
        actionEffectProps.eot.effectAmnt = GameValues.getCrePoisonDMG(level);
        // Five cycles, one every 6000 ms, so 30000 ms in total.
        actionEffectProps.eot.cycles = 5;
        actionEffectProps.eot.duration = 6000;
        actionEffectProps.eot.eotType = EffectOverTime.DISEASE;
    }
}
