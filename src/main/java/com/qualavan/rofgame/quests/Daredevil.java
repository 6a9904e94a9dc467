/*
 * A challenge needing one FREEDIVER and one DEATHWISH achievement that raises maximum health by 5
 * as a boon. Its progress messages are not silenced.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class Daredevil extends Challenge {

	public Daredevil()
	{
		super(0, "daredevil");
		// Setting this to false after super() lets every StandardQuest message through the
		// Challenge filter.
		silenceAchievementMessages = false;
	}
	
	protected void populateInfo()
	{
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("FREEDIVER", 1, AchievementId.FREEDIVER));
		counterInfo.add(new AchievementCounterInfo("DEATHWISH", 1, AchievementId.DEATHWISH));
	}
	
	public ArrayList<Boon> getBoonList()
	{
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		
		boonList.add(new Boon(AttributeEnum.HEALTH_MAX, 5));
		
		return boonList;
	}
}
