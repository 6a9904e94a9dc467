/*
 * Challenge counting twenty goblin kills, using the same GOBLIN_KILLED achievement id that
 * GoblinPatrol counts. Its boon adds 5.0 to maximum health.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class GoblinSlayer extends Challenge {

	public GoblinSlayer() {
		super(0, "goblin slayer");
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("GOBLINS KILLED", 20, AchievementId.GOBLIN_KILLED));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		boonList.add(new Boon(AttributeEnum.HEALTH_MAX, 5.0f));
		return boonList;
	}
}
