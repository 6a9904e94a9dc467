/*
 * Level 5 job-board quest, complete once five OGRE_KILLED achievements are counted, shown as OGRE
 * NOSES.
 */
package com.qualavan.rofgame.quests;

import java.util.ArrayList;

public class StrangeRequest extends StandardQuest {
	public StrangeRequest() {
		super(5, 1, "strange request", NPCId.JOB_BOARD);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("OGRE NOSES", 5, AchievementId.OGRE_KILLED));
	}
}
