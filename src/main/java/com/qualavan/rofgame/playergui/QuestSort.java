/*
 * Orders quests by state rank: turn-in 0, working quests 10, working challenges 15, completed 20,
 * and any other state 1000, so turn-in quests sort first. Because the ranks are small, their
 * difference cannot overflow.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.rofgame.quests.Quest;

import java.util.Comparator;

class QuestSort implements Comparator<Quest> {

    public int compare(Quest q1, Quest q2) {
        int q1SortVal = getSortValue(q1);
        int q2SortVal = getSortValue(q2);

        return q1SortVal - q2SortVal;
    }

    private int getSortValue(Quest q) {
        if (q.getState() == Quest.TURN_IN) {
            return 0;
        } else if (q.getState() == Quest.WORKING) {
            if (q.isChallenge()) {
                return 15;
            } else {
                return 10;
            }
        } else if (q.getState() == Quest.COMPLETE) {
            return 20;
        } else {
            return 1000;

        }
    }
}
