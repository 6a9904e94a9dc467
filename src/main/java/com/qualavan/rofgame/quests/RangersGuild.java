/*
 * Challenge counting ten deer killed and twenty-five fish caught. Its boon list grants one gun
 * skill point and one gamekeeping skill point, in a new list on each call.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class RangersGuild extends Challenge {

	public RangersGuild() {
		super(0, "rangers guild");
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("DEER KILLED", 10, AchievementId.DEER_KILLED));
		counterInfo.add(new AchievementCounterInfo("FISH CAUGHT", 25, AchievementId.FISH_CAUGHT));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		boonList.add(new Boon(AttributeEnum.GUN_SKILL_PTS, 1.0f));
		boonList.add(new Boon(AttributeEnum.GAMEKEEPING_SKILL_PTS, 1.0f));
		return boonList;
	}

}
