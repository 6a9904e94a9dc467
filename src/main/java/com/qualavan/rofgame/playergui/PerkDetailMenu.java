/*
 * Shows one perk, chosen by its index in the player's perk list. The header is the perk's name and
 * the body is its description, preceded by either an ADD POINT button or the text explaining which
 * requirements are unmet. Pressing the button applies the perk to the player through modifyPlayer
 * and then pops this menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.perks.Perk;

class PerkDetailMenu extends MultiMenu {

    int perkIdx;

    public PerkDetailMenu(GameEnvironment gameEnv, int perkIdx) {
        super(gameEnv);
        this.perkIdx = perkIdx;

        populateItems();
    }

    private void populateItems() {
        Perk perk = player.status.perkman.perks.get(perkIdx);
        setHeaderText(perk.getName());

        String reqText = perk.allRequirementsMet(player);

        String descTxt = "";
        // allRequirementsMet returns the string "true" when the perk can be taken; any other
        // string it returns is shown as is, in a text area, instead of the button.
        if ("true".equals(reqText)) {
            addButton("add", null, "ADD POINT", true);
            descTxt = descTxt + " \n ";
        } else {
            addTextArea(reqText);
        }
        descTxt = descTxt + perk.getDesc();
        addTextArea(descTxt);

        setFooterText("");
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);

        if ("add".equals(mmi.id)) {
            Perk perk = player.status.perkman.perks.get(perkIdx);
            perk.modifyPlayer(player, gameEnv);

            menuManager.popMenu();

        }

    }
}
