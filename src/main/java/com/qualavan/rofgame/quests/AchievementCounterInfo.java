/*
 * Pairs a display name and achievement id with the required total and an int count that starts at
 * zero.
 */
package com.qualavan.rofgame.quests;

public class AchievementCounterInfo {

	public int count, required;
	public int achievementId;
	public String name;
	
	public AchievementCounterInfo(String name, int required, int achievementId)
	{
		this.name = name;
		this.required = required;
		this.achievementId = achievementId;
	}
	
}
