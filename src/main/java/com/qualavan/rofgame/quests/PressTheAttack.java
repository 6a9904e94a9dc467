/*
 * Job-board quest needing three goblin elites killed, with no overrides beyond its counter.
 */
package com.qualavan.rofgame.quests;

import java.util.ArrayList;

public class PressTheAttack extends StandardQuest {

	public PressTheAttack() {
		super(2, 1.0f, "press attack", NPCId.JOB_BOARD);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("GOBLIN ELITES KILLED", 3, AchievementId.GOBLIN_ELITE_KILLED));
	}

}
