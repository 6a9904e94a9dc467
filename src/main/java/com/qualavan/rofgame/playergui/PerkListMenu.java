/*
 * Lists the player's perks of one skill type as buttons, each showing the perk name and its
 * allocated/max points. The given description appears after the first matching perk. Each button's
 * data is the perk's index in the full perk list, not its position in this menu, so the detail
 * menu opens the right perk. The list is cleared and rebuilt when a child closes, so the point
 * counts shown stay current.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.perks.Perk;

import java.util.ArrayList;

class PerkListMenu extends MultiMenu {

    int skillType;
    String title;
    String desc;

    public PerkListMenu(GameEnvironment gameEnv, String title, String desc,
            int skillType) {
        super(gameEnv);
        this.skillType = skillType;
        this.title = title;
        this.desc = desc;

        populateItems();
    }

    private void populateItems() {
        setHeaderText(title);

        int perksAdded = 0;
        ArrayList<Perk> perks = player.status.perkman.perks;
        int perksSize = perks.size();
        for (int i = 0; i < perksSize; i++) {
            Perk perk = perks.get(i);
            if (perk.getSkillType() == skillType) {
                perksAdded++;
                addButton(
                        "perk",
                        new Integer(i),
                        GUIUtil.twoPartMenuString(perk.getName(), perk.getPointsAllocated() + "/" + perk.getMaxPoints(), MultiMenuItemComponent.BTN_MAX_CHARS),
                        true);
                // The description is added right after the first matching button, so it sits under
                // that perk; if no perk matches the skill type, no description is shown at all.
                if (perksAdded == 1) {
                    addTextArea(" \n \n" + desc.toUpperCase());
                }
            }
        }

        setFooterText("");
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);

        if ("perk".equals(mmi.id)) {
            int perkIdx = ((Integer) mmi.data);
            menuManager.pushMenu(new PerkDetailMenu(gameEnv, perkIdx));
        }
    }

    public void handleChildClosed(MultiMenu childMenu) {
        items.clear();
        populateItems();
    }
}
