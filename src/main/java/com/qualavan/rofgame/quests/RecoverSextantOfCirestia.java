/*
 * Job-board quest tracked by one counter on SEXTANT_FOUND. On completion it grants XP and the
 * reward list and clears the sextant item category. Its map marker is an inset area of a fixed
 * sector.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.GameItem;

import java.util.ArrayList;

public class RecoverSextantOfCirestia extends StandardQuest {

	public RecoverSextantOfCirestia() {
		super(15, 1.0f, "sextant", NPCId.JOB_BOARD);
	}

	@Override
	protected void populateInfo() {
		counterInfo=new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("SEXTANT RECOVERED", 1, AchievementId.SEXTANT_FOUND));
	}
	
	/**
	 * Replaces the StandardQuest reward step without calling it, so this method alone decides what
	 * the player gets.
	 */
	protected void giveRewards(GameEnvironment gameEnv, ROFPlayer player) {
		player.addExp(xpReward);
		player.addMessage("RECEIVED "+xpReward+"XP");
		// Unlike the other job-board quests, this reward step also clears the sextant category
		// from the inventory before the reward list is handed over.
		player.status.inventory.dropItemInCategory(GameItem.SEXTANT_CAT);
		player.receiveItems(getRewardsList());
	}

	@Override
	public boolean hasMapLocation() {
		return true;
	}

	@Override
	public void getQuestMapLocation(GameEnvironment gameEnv, WorldVector3D ulc,
			WorldVector3D lrc) {		
		// Fixed sector (1, -1) inset by 10000 on each side, so the map area is the sector less a
		// one-tile margin.
		setToULC(ulc, 1, -1, World.TILE_SIZE);
		setToLRC(lrc, 1, -1, World.TILE_SIZE);
	}
}
