/*
 * Challenge on the POISONED achievement, passed 10, whose single boon adds 5.0 to poison
 * resistance.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;

import java.util.ArrayList;

public class SpiderBlood extends Challenge {

	public SpiderBlood() {
		// Unlike Sniper, it leaves silenceAchievementMessages at whatever Challenge sets.
		super(0, "spider blood");
	}

	@Override
	protected void populateInfo() {
		counterInfo=new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("POISONED", 10, AchievementId.POISONED));
	}

	@Override
	public ArrayList<Boon> getBoonList() {
		ArrayList<Boon> boonList = new ArrayList<Boon>();
		boonList.add(new Boon(AttributeEnum.POISON_RESIST, 5.0f));
		return boonList;
	}
}
