/*
 * The top skills menu has three sections: primary, secondary and trade. Each section header
 * carries the player's unspent points for that group, and each skill gets one button showing its
 * base skill level. Pressing a skill button pushes a new perk menu for that skill. When the child
 * closes, the whole list is rebuilt so the point counts and levels reflect any points spent.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;

public class PerksMenu extends MultiMenu {

    public PerksMenu(GameEnvironment gameEnv) {
        super(gameEnv);

        populateItems();
    }

    private void populateItems() {
        setHeaderText("SKILLS");

        // The leading " \n " puts a blank line above each section header, and the number in
        // parentheses is that group's point pool, e.g. 3 unspent primary points shows "PRIMARY
        // SKILLS (3)".
        addSecHeader(" \n PRIMARY SKILLS (" + player.status.combat1SkillPoints + ")");
        // The button ids here are the keys matched in handleMenuPress, so an id changed in one
        // place must change in the other; the data is null because the id alone picks the submenu.
        addButton("swords",
                null,
                GUIUtil.twoPartMenuString("d SWORDS", player.status.getBaseSwordSkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS),
                true);
        addButton("spells",
                null,
                GUIUtil.twoPartMenuString("g SPELLS", player.status.getBaseSpellSkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS),
                true);

        addSecHeader(" \n SECONDARY SKILLS (" + player.status.combat2SkillPoints + ")");
        addButton("guns",
                null,
                GUIUtil.twoPartMenuString("e FIREARMS", player.status.getBaseFirearmSkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS),
                true);
        addButton("alchemy",
                null,
                GUIUtil.twoPartMenuString("c ALCHEMY", player.status.getBaseAlchemySkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS),
                true);

        addSecHeader(" \n TRADE SKILLS (" + player.status.tradeSkillPoints + ")");
        addButton("archaeology",
                null,
                GUIUtil.twoPartMenuString("\u00d9 ARCHAEOLOGY", player.status.getBaseArchaeologySkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS),
                true);
        addButton("gamekeeping",
                null,
                GUIUtil.twoPartMenuString("\u00d7 GAMEKEEPING", player.status.getBaseGamekeepingSkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS),
                true);
        addButton("smithing",
                null,
                GUIUtil.twoPartMenuString("\u00d8 SMITHING", player.status.getBaseSmithingSkill() + "", MultiMenuItemComponent.BTN_MAX_CHARS),
                true);

        setFooterText("");
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);

        // Each branch constructs a new perk menu, so the submenu builds its contents from the
        // player's state at the time of the press.
        if ("swords".equals(mmi.id)) {
            menuManager.pushMenu(new SwordPerkMenu(gameEnv));
        } else if ("guns".equals(mmi.id)) {
            menuManager.pushMenu(new FirearmPerkMenu(gameEnv));
        } else if ("spells".equals(mmi.id)) {
            menuManager.pushMenu(new SpellPerkMenu(gameEnv));
        } else if ("alchemy".equals(mmi.id)) {
            menuManager.pushMenu(new AlchemyPerkMenu(gameEnv));
        } else if ("archaeology".equals(mmi.id)) {
            menuManager.pushMenu(new ArchaeologyPerkMenu(gameEnv));
        } else if ("gamekeeping".equals(mmi.id)) {
            menuManager.pushMenu(new GamekeepingPerkMenu(gameEnv));
        } else if ("smithing".equals(mmi.id)) {
            menuManager.pushMenu(new SmithingPerkMenu(gameEnv));
        }


    }

    public void handleChildClosed(MultiMenu childMenu) {
        // items must be cleared first because populateItems only appends; without the clear, every
        // child close would duplicate the whole list.
        items.clear();
        populateItems();
    }
}
