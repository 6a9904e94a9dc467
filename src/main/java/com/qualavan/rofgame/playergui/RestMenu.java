/*
 * Offers a paid rest, priced in gold by the player's level, that refills health, mana and stamina
 * to their maximums and adds a well-rested effect over time. restCost is computed once, when the
 * menu is created. The price on the button and the price charged on press are therefore the same.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.GameValues;

class RestMenu extends MultiMenu {

    /**
     * This is six times the level multiplier, truncated to an int. A multiplier of 1.5 gives a
     * cost of 9 gold.
     */
    int restCost = (int) (3f * 2f * GameValues.getLevelMult(player.status.level));

    public RestMenu(GameEnvironment gameEnv) {
        super(gameEnv);
        setHeaderText("REST");

        addButton("rest", null,         "REST HERE FOR " + restCost + "G", true);
        addButton("cancel", null,       "CANCEL", true);

        String bodyText = "RESTING WILL INCREASE HEALTH, MANA,";
        bodyText += " AND STAMINA REGENERATION BY 50% FOR 5 MINUTES.";

        addTextArea(" \n " + bodyText);
        setFooterText("GOLD: " + player.status.gold);
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);

        if ("rest".equals(mmi.id)) {
            if (player.status.gold >= restCost) {
                player.status.gold = player.status.gold - restCost;
                player.status.health = player.status.getMaxHealth();
                player.status.mana = player.status.getMaxMana();
                player.status.stamina = player.status.getMaxStamina();
                EffectOverTime eot = new EffectOverTime();

                // The effect changes no attribute amount and runs a single cycle over its
                // duration. Its type and source mark it as the well-rested blessing.
                eot.effectAmnt = 0;
                eot.cycles = 1;
                // 300000 ms is the five minutes promised in the text above.
                eot.duration = 300000;
                eot.eotType = EffectOverTime.WELL_RESTED;
                eot.attributeType = AttributeEnum.NO_ATTRIBUTE;
                eot.source = EffectOverTime.BLESS_SOURCE;

                player.addEOT(eot);
                player.playUISound("chimes");

                menuManager.popMenu();
            } else {
                // With too little gold an OK dialog is pushed on top, and this menu stays open
                // beneath it.
                menuManager.pushMenu(new OkMenu(gameEnv, "NOT ENOUGH GOLD", "", "YOU DO NOT HAVE ENOUGH MONEY FOR THIS SERVICE."));
            }
        } else {
            // Any button other than rest, cancel included, just closes the menu.
            menuManager.popMenu();
        }
    }
}
