/*
 * Builds the quest journal with four passes over player.quests. The sections come in this order:
 * turn-in and then working quests, then working challenges, then completed entries. Each entry is
 * a button whose data is the quest's index, which the detail menu uses to open it. The list is
 * cleared and rebuilt when the detail menu closes, so a quest newly set active shows its marker.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;

class QuestsMenu extends MultiMenu {

    public QuestsMenu(GameEnvironment gameEnv) {
        super(gameEnv);

        populateItems();
    }

    private void populateItems() {
        setHeaderText("QUEST JOURNAL");

        ArrayList<Quest> list = player.quests;
        int questsSize = list.size();

        addSecHeader("QUESTS");
        // Two separate passes list all turn-in quests before all working quests under the same
        // QUESTS header.
        for (int i = 0; i < questsSize; i++) {
            Quest quest = list.get(i);
            if (quest.getState() == Quest.TURN_IN
                    && !quest.isChallenge()) {
                displayQuestButton(quest, i);
            }
        }

        for (int i = 0; i < questsSize; i++) {
            Quest quest = list.get(i);
            if (quest.getState() == Quest.WORKING
                    && !quest.isChallenge()) {
                displayQuestButton(quest, i);
            }

        }

        addSecHeader("CHALLENGES");
        for (int i = 0; i < questsSize; i++) {
            Quest quest = list.get(i);
            if (quest.getState() == Quest.WORKING
                    && quest.isChallenge()) {
                displayQuestButton(quest, i);
            }

        }

        addSecHeader("COMPLETED");
        for (int i = 0; i < questsSize; i++) {
            Quest quest = list.get(i);
            // This pass has no challenge filter, so completed quests and completed challenges are
            // listed together.
            if (quest.getState() == Quest.COMPLETE) {
                displayQuestButton(quest, i);
            }
        }

        setFooterText("");
    }

    /**
     * The label is built from single-character prefixes picked by the active flag and the state,
     * then the title, plus the level when it is above zero; e.g. an active turn-in quest at level
     * 3 gives "gh Title (L3)".
     */
    private void displayQuestButton(Quest quest, int idx) {
        String txt = "";
        if (quest.isActive()) {
            txt = txt + 'g';
        }

        if (quest.getState() == Quest.WORKING) {
            if (quest.isChallenge()) {
                txt = txt + '\u00d9';
            } else {
                txt = txt + '\u00d0';
            }
        } else if (quest.getState() == Quest.TURN_IN) {
            txt = txt + 'h';
        } else if (quest.getState() == Quest.COMPLETE) {
            txt = txt + 'b';
        }

        if (quest.getLevel() > 0) {
            txt = txt + " " + quest.getTitle() + " (L" + quest.getLevel() + ")";
        } else {
            txt = txt + " " + quest.getTitle();
        }

        addButton("quest",
                new Integer(idx),
                txt, true);
    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);
        if (mmi.data != null) {
            int questIdx = ((Integer) mmi.data);
            menuManager.pushMenu(new QuestDetailMenu(gameEnv, questIdx));
        }
    }

    public void handleChildClosed(MultiMenu childMenu) {
        // Clear first, since populateItems appends; the rebuild picks up any activation made in
        // the detail menu.
        items.clear();
        populateItems();
    }
}
