/*
 * A challenge met by three HEADSHOT_100M achievements, which grants one gun skill point as a boon.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class AngelOfDeath extends Challenge {

	public AngelOfDeath()
	{
		super(0, "angel of death");
		// Overrides the Challenge default of true, so processAchievement passes on every message
		// from StandardQuest instead of filtering them.
		silenceAchievementMessages = false;
	}
	
	protected void populateInfo()
	{
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("HEADSHOT 100x", 3, AchievementId.HEADSHOT_100M));
	}
	
	
	public ArrayList<Boon> getBoonList()
	{
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		
		boonList.add(new Boon(AttributeEnum.GUN_SKILL_PTS, 1));
		
		return boonList;
	}
}
