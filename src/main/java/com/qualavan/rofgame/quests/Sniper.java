/*
 * Challenge counting HEADSHOT_60M achievements, passed 3, whose boon is one gun-skill point. Its
 * achievement messages are left visible.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class Sniper extends Challenge {

	public Sniper() {
		super(0, "deadeye");
		// Set after super() so it overrides whatever value the Challenge constructor chose.
		silenceAchievementMessages=false;
	}

	@Override
	protected void populateInfo() {
		counterInfo=new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("HEADSHOT 60x", 3, AchievementId.HEADSHOT_60M));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		boonList.add(new Boon(AttributeEnum.GUN_SKILL_PTS, 1.0f));
		return boonList;
	}
}
