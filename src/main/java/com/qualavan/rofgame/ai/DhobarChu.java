/*
 * Defines a level 10 wolf named DHOBAR-CHU at 1.2 scale that fights with a claw matched to its
 * level. It can breathe underwater, and its lightning resistance is set to -20 after the base
 * status setup.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.AnimalClaw;

public class DhobarChu extends BaseWolf {

    public DhobarChu() {
        super();

        name = "DHOBAR-CHU";
        level = 10;

        setModel(WolfAnim.MODEL, WolfAnim.GREY_SKIN);

        scaleCreature(1.2f);
        maxWaterDepth = 2;
    }

    @Override
    protected void createWeapons() {

        // The claw is created at the creature's level, and there is no second weapon.
        basicCreateWeapons(new AnimalClaw().create(level), null);

    }

    @Override
    protected void initializeStatus() {
        basicInitializeStatus(level);

        status.isWaterBreathing = true;
        status.setBaseAttrib(AttributeEnum.LIT_RESIST, -20);
    }

}
