/*
 * A challenge that needs one pick of each of ten herbs, each tracked by its own achievement id and
 * counter, and grants one alchemy skill point. It keeps the Challenge default of silenced
 * achievement messages. Through that filter, only messages that begin with the Challenge marker
 * character reach the player.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class BotanistsGuild extends Challenge {

	public BotanistsGuild()
	{
		// Challenge stores this 0 as xpReward, so the boon is the only reward listed.
		super(0, "botanists guild");
	}
	
	protected void populateInfo()
	{
		counterInfo = new ArrayList<AchievementCounterInfo>();
		// Each herb is a separate counter with a required total of 1, so every one must be picked
		// at least once.
		counterInfo.add(new AchievementCounterInfo("DRAGON'S BEARD", 1, AchievementId.DRAGONS_BEARD_PICKED));
		counterInfo.add(new AchievementCounterInfo("GRIPHON'S PAW", 1, AchievementId.GRIPHONS_PAW_PICKED));
		counterInfo.add(new AchievementCounterInfo("PHOENIX FEATHER", 1, AchievementId.PHOENIX_FEATHER_PICKED));
		counterInfo.add(new AchievementCounterInfo("SNOW MAIDEN", 1, AchievementId.SNOW_MAIDEN_PICKED));
		counterInfo.add(new AchievementCounterInfo("MUSHROOM", 1, AchievementId.MUSHROOM_PICKED));
		counterInfo.add(new AchievementCounterInfo("BLADDERWORT", 1, AchievementId.BLADDERWORT_PICKED));
		counterInfo.add(new AchievementCounterInfo("MORNING SUN", 1, AchievementId.MORNING_SUN_PICKED));
		counterInfo.add(new AchievementCounterInfo("BLOOD THISTLE", 1, AchievementId.BLOOD_THISTLE_PICKED));
		counterInfo.add(new AchievementCounterInfo("NIGHTSHADE", 1, AchievementId.NIGHTSHADE_PICKED));
		counterInfo.add(new AchievementCounterInfo("DEATH CUP", 1, AchievementId.DEATH_CUP_PICKED));
	}
	
	public ArrayList<Boon> getBoonList()
	{
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		
		boonList.add(new Boon(AttributeEnum.ALC_SKILL_PTS, 1));
		
		return boonList;
	}
}
