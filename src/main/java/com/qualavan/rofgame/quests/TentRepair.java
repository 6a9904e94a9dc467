/*
 * Level 2 campmaster quest, complete after two DEER_SKIN_SOLD achievements, shown as DEER SKIN
 * SOLD.
 */
package com.qualavan.rofgame.quests;

import java.util.ArrayList;

public class TentRepair extends StandardQuest {
	public TentRepair() {
		super(2, 1, "tent repair", NPCId.CAMPMASTER);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("DEER SKIN SOLD", 2, AchievementId.DEER_SKIN_SOLD));
	}
}
