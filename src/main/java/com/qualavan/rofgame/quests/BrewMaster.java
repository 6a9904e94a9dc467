/*
 * A challenge that needs 25 POTION_BREWED achievements and grants one alchemy skill point as a
 * boon.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class BrewMaster extends Challenge {

	public BrewMaster()
	{
		super(0, "brewmaster");
	}
	
	protected void populateInfo()
	{
		counterInfo = new ArrayList<AchievementCounterInfo>();
		// A single counter of 25, so brewing the same potion repeatedly counts toward it as well.
		counterInfo.add(new AchievementCounterInfo("POTIONS BREWED", 25, AchievementId.POTION_BREWED));
	}
	
	public ArrayList<Boon> getBoonList()
	{
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		
		boonList.add(new Boon(AttributeEnum.ALC_SKILL_PTS, 1));
		
		return boonList;
	}
}
