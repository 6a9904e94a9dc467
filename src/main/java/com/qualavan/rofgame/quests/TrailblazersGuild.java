/*
 * Challenge with three counters: single-step goals for exploring 40% of the map and climbing a
 * mountain, plus fifteen dungeon discoveries.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class TrailblazersGuild extends Challenge {
	public TrailblazersGuild() {
		super(0, "trailblazers guild");
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("MAP 40% EXPLORED", 1, AchievementId.MAP40_EXPLORED));
		counterInfo.add(new AchievementCounterInfo("CLIMB A MOUNTAIN", 1, AchievementId.ABOVE_150M));
		counterInfo.add(new AchievementCounterInfo("DUNGEONS DISCOVERED", 15, AchievementId.DUNGEON_DISCOVERED));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		// The single boon adds 1.0 to archaeology skill points.
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		boonList.add(new Boon(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 1.0f));
		return boonList;
	}
}
