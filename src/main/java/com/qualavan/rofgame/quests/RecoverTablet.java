/*
 * Level-8 main quest. Accepting it moves the player to the frozen-palace stage, and the
 * TABLET_RECOVERED achievement marks it ready for the professor. Turn-in grants XP and gold, sets
 * a world flag and completes it. A single flag shapes the checklist text and is persisted after
 * the base quest data.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.Gold;

import java.io.IOException;
import java.util.ArrayList;

public class RecoverTablet extends Quest {
	
	/**
	 * Computed once per instance from GameValues at level 8, with gold worth three level-8 kills.
	 */
	int xpReward = GameValues.getXP(8);
	int goldReward = GameValues.getGoldPerKill(8) * 3;
	
	/**
	 * Changes only in processAchievement and load.
	 */
	boolean tabletRecovered=false;
	
	public int getLevel() {
		return 8;
	}

	public String getTitle() {
		return "RECOVER TABLET";
	}

	public String getDescription(ROFPlayer player) {
		// The checklist marker reflects the flag, and the localized text is appended after a blank
		// line.
		String txt="";
		if(!tabletRecovered)
			txt+="( ) TABLET RECOVERED";
		else
			txt+="(b) TABLET RECOVERED";
		txt+=" \n \n ";
		txt+=AssetManager.getString("recover tablet");
		return txt;
	}

	public int getNPCTurnInId() {
		return NPCId.PROFESSOR;
	}

	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId) {
		// Unrelated achievements return null and change nothing.
		if(achievementId!=AchievementId.TABLET_RECOVERED)
			return null;
		tabletRecovered=true;
		// Setting TURN_IN lets the professor finish the quest, and the title string tells the
		// caller it advanced.
		state=TURN_IN;
		return "h "+getTitle(); 
	}

	public String getTurnInMessage() {
		return AssetManager.getString("recover tablet turnin");
	}

	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		player.addExp(xpReward);
		player.addMessage("RECEIVED "+xpReward+"XP");
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		rewards.add(new InventoryItem(new Gold().create(goldReward)));
		player.receiveItems(rewards);		
		
		// Stored as the string "true" in the world state, after the rewards are given and before
		// the state becomes COMPLETE.
		gameEnv.setWorldState(QuestWorldStateId.TABLET_RETURNED, "true");		
		
		state=COMPLETE;
	}

	public void processAccept(GameEnvironment gameEnv, ROFPlayer player) {
		player.setGameStage(ROFPlayer.FROZEN_PALACE_STAGE);
	}

	public boolean isMainQuest() {
		return true;
	}
	
	public boolean hasMapLocation() {
		return true;
	}

	public void getQuestMapLocation(GameEnvironment gameEnv, WorldVector3D ulc, WorldVector3D lrc) {
		// The marker covers the zone-2 boss sector with zero inset, so the box is that whole
		// sector.
		Integer bossSux = (Integer)gameEnv.getWorldInfo("z2Boss.sux");
		Integer bossSuy = (Integer)gameEnv.getWorldInfo("z2Boss.suy");
		int borderR = 0;
		setToULC(ulc, bossSux, bossSuy, borderR);
		setToLRC(lrc, bossSux, bossSuy, borderR);
	}
	
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		// Must mirror store: super data first, then this boolean, or the save stream is
		// misaligned.
		tabletRecovered=is.readBoolean();
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeBoolean(tabletRecovered);
	}
}
