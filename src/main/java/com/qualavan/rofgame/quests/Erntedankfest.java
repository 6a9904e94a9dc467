/*
 * Campmaster quest with two counters: six snow-maiden-root pickups and three elk skinnings. The
 * elk counter is labelled ELK MEAT but counts ELK_SKINNED achievements.
 */
package com.qualavan.rofgame.quests;

import java.util.ArrayList;

public class Erntedankfest extends StandardQuest {

	public Erntedankfest() {
		super(5, 1.0f, "erntedankfest", NPCId.CAMPMASTER);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("SNOW MAIDEN ROOT", 6, AchievementId.SNOW_MAIDEN_PICKED));
		counterInfo.add(new AchievementCounterInfo("ELK MEAT", 3, AchievementId.ELK_SKINNED));
	}

}
