/*
 * Challenge needing three long-range headshot achievements. It rewards one gun skill point and
 * turns off the silencing of its achievement messages.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class Headhunter extends Challenge {

	public Headhunter() {
		super(0, "headhunter");
		// Sets the inherited silenceAchievementMessages flag to false, overriding whatever the
		// Challenge constructor set.
		silenceAchievementMessages = false;
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("HEADSHOT 80x", 3, AchievementId.HEADSHOT_80M));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		boonList.add(new Boon(AttributeEnum.GUN_SKILL_PTS, 1.0f));
		return boonList;
	}
}
