/*
 * Campmaster quest needing five fish sold, which also reports a map location. The location is a
 * box inside sector (-3, 3).
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public class FeedTheCamp extends StandardQuest {

	public FeedTheCamp() {
		super(1, 1.0f, "feed camp", NPCId.CAMPMASTER);
	}

	@Override
	protected void populateInfo() {
		counterInfo = new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("FISH SOLD", 5, AchievementId.FISH_SOLD));
	}

	public boolean hasMapLocation() {
		return true;
	}

	public void getQuestMapLocation(GameEnvironment gameEnv, WorldVector3D ulc, WorldVector3D lrc) {
		// Both corners use sector (-3, 3) with an inset of eight tiles, so the box is that sector
		// shrunk by eight tiles on every side (see Quest.setToULC and setToLRC).
		setToULC(ulc, -3, 3, World.TILE_SIZE * 8);
		setToLRC(lrc, -3, 3, World.TILE_SIZE * 8);
	}
}
