/*
 * Job-board quest tracked by one DIRE_WOLF_KILLED counter. Turn-in follows the standard flow, and
 * the map marks an inset area of sector (2, 3). The reward list holds gamekeeper's boots and
 * gloves, built fresh on each call.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.GamekeepersBoots;
import com.qualavan.rofgame.items.GamekeepersGloves;

import java.util.ArrayList;

public class SlayDireWolf extends StandardQuest {	

	public SlayDireWolf() {
		super(7, 1.0f, "dire wolf", NPCId.JOB_BOARD);
	}

	@Override
	protected void populateInfo() {
		counterInfo=new ArrayList<AchievementCounterInfo>();
		counterInfo.add(new AchievementCounterInfo("DIRE WOLF HIDE", 1, AchievementId.DIRE_WOLF_KILLED));
	}
	
	@Override
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		// Adds nothing to StandardQuest's turn-in and only forwards the call, so the behaviour
		// matches the base class.
		super.processTurnIn(gameEnv, player);
	}

	public boolean hasMapLocation() {
		return true;
	}

	public void getQuestMapLocation(GameEnvironment gameEnv, WorldVector3D ulc, WorldVector3D lrc) {
		// Sector (2, 3) inset by 50000 on each side still gives a wide search area on the map.
		setToULC(ulc, 2, 3, 50000);
		setToLRC(lrc, 2, 3, 50000);
	}

	@Override
	protected ArrayList<InventoryItem> getRewardsList() {
		// Two separate entries, boots then gloves, each created anew per call so items are never
		// reused.
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		rewards.add(new InventoryItem(new GamekeepersBoots().create()));
		rewards.add(new InventoryItem(new GamekeepersGloves().create()));
		return rewards;
	}
}
