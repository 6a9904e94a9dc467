/*
 * Challenge with three counters: three gatestone activations, five dungeon discoveries and one
 * 15%-map-explored achievement. Its boon list grants one archaeology skill point.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class ExplorersGuild extends Challenge {

	public ExplorersGuild() {
		super(0, "explorers guild");
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("GATESTONES ACTIVATED", 3, AchievementId.GATESTONE_ACTIVATED));
		counterInfo.add(new AchievementCounterInfo("DUNGEONS DISCOVERED", 5, AchievementId.DUNGEON_DISCOVERED));
		counterInfo.add(new AchievementCounterInfo("MAP 15% EXPLORED", 1, AchievementId.MAP15_EXPLORED));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		// A new list is built on every call, so a caller can change it without affecting later
		// calls.
		boonList.add(new Boon(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 1.0f));
		return boonList;
	}

}
