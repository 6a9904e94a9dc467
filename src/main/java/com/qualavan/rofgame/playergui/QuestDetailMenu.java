/*
 * Shows one quest, chosen by its index into player.quests. The header depends on its kind: journal
 * entry, challenge or quest. There is an optional SHOW ON MAP button, then a single text area:
 * completed non-talk quests get their turn-in message and a divider before the description.
 * Pressing the map button makes that quest the only active one, flags the map to redraw, and pops
 * the menu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;

class QuestDetailMenu extends MultiMenu {

    int questIdx;

    public QuestDetailMenu(GameEnvironment gameEnv, int questIdx) {
        super(gameEnv);
        this.questIdx = questIdx;

        Quest quest = player.quests.get(questIdx);

        String txt = "";

        //actions:
        if (quest.hasMapLocation() && !quest.isChallenge() && !quest.isActive() && quest.getState() != Quest.COMPLETE) {
            addButton("makeactive", new Integer(questIdx), "SHOW ON MAP", true);
            txt = txt + " \n ";
        }

        if (quest.isTalk()) {
            setHeaderText("JOURNAL ENTRY");
        } else if (quest.isChallenge()) {
            setHeaderText("CHALLENGE");
        } else {
            setHeaderText("QUEST");
        }

        if (quest.getState() == Quest.COMPLETE
                && !quest.isTalk()) {
            txt = txt + quest.getTurnInMessage();
            txt = txt + " \n \n ------------------------- \n \n ";
        }

        txt = txt + quest.getDescription(player);

        addTextArea(txt);
        setFooterText("");

    }

    public void handleMenuPress(int idx, GE3DEnvironment gs) {
        MultiMenuItem mmi = items.get(idx);

        if (mmi.data != null) {
            ArrayList<Quest> list = player.quests;
            int questsSize = list.size();
            addSecHeader("ACTIVE");
            // Every quest is deactivated before the chosen one is activated, which leaves exactly
            // one active quest.
            for (int i = 0; i < questsSize; i++) {
                list.get(i).setActive(false);
            }

            int questIdx = ((Integer) mmi.data);
            player.quests.get(questIdx).setActive(true);
            gui.map.redrawMap = true;

            menuManager.popMenu();
        }
    }
}
