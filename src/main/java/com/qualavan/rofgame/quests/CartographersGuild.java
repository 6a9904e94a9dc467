/*
 * A challenge completed by one MAP80_EXPLORED achievement that grants one archaeology skill point.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class CartographersGuild extends Challenge {

	public CartographersGuild()
	{
		super(0, "cartographers guild");
	}
	
	protected void populateInfo()
	{
		counterInfo = new ArrayList<AchievementCounterInfo>();
		// Only the 80% mark is counted, so the MAP15 and MAP40 ids do not affect this challenge.
		counterInfo.add(new AchievementCounterInfo("MAP 80% EXPLORED", 1, AchievementId.MAP80_EXPLORED));
	}
	
	public ArrayList<Boon> getBoonList()
	{
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		
		boonList.add(new Boon(AttributeEnum.ARCHAEOLOGY_SKILL_PTS, 1));
		
		return boonList;
	}
}
