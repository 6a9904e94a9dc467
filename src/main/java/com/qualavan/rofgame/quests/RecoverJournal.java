/*
 * Level-4 main quest. Accepting it moves the player to the goblin-lair stage, the
 * JOURNAL_RECOVERED achievement readies it, and the professor takes the turn-in. One flag, kept in
 * step with the inherited state, drives the checklist text. That flag is saved right after the
 * base quest data.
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

public class RecoverJournal extends Quest {
	
	/**
	 * Rewards are fixed when the object is built: the level-4 XP value, and three times the
	 * level-4 per-kill gold.
	 */
	int xpReward = GameValues.getXP(4);
	int goldReward = GameValues.getGoldPerKill(4) * 3;
	
	/**
	 * Only processAchievement sets this true, and load restores it from a save.
	 */
	boolean journalRecovered=false;
	
	public int getLevel() {
		return 4;
	}

	public String getTitle() {
		return "RECOVER JOURNAL";
	}

	public String getDescription(ROFPlayer player) {
		String txt="";
		// The checklist marker changes once the journal is recovered, and the localized
		// description follows after a blank line.
		if(!journalRecovered)
			txt+="( ) JOURNAL RECOVERED";
		else
			txt+="(b) JOURNAL RECOVERED";
		txt+=" \n \n ";
		txt+=AssetManager.getString("recover journal");
		return txt;
	}

	public int getNPCTurnInId() {
		return NPCId.PROFESSOR;
	}

	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId) {
		// Any other achievement is ignored and returns null, leaving the flag and state untouched.
		if(achievementId!=AchievementId.JOURNAL_RECOVERED)
			return null;
		journalRecovered=true;
		// TURN_IN is the state that lets the professor accept the quest, and the returned string
		// with the title reports the change.
		state=TURN_IN;
		return "h "+getTitle(); 
	}

	public String getTurnInMessage() {
		return AssetManager.getString("recover journal turnin");
	}

	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		player.addExp(xpReward);
		player.addMessage("RECEIVED "+xpReward+"XP");
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		rewards.add(new InventoryItem(new Gold().create(goldReward)));
		player.receiveItems(rewards);
		
		// The world flag is set after the rewards so other game logic can see the journal was
		// returned, and only then is the quest closed as COMPLETE.
		gameEnv.setWorldState(QuestWorldStateId.JOURNAL_RETURNED, "true");		
		
		state=COMPLETE;
	}

	public void processAccept(GameEnvironment gameEnv, ROFPlayer player) {
		player.setGameStage(ROFPlayer.GOBLIN_LAIR_STAGE);
	}

	public boolean isMainQuest() {
		return true;
	}

	public boolean hasMapLocation() {
		return true;
	}

	public void getQuestMapLocation(GameEnvironment gameEnv, WorldVector3D ulc, WorldVector3D lrc) {
		// Both the marker's corners come from the zone-1 boss sector with no inset, so the map
		// shows that whole sector.
		Integer bossSux = (Integer)gameEnv.getWorldInfo("z1Boss.sux");
		Integer bossSuy = (Integer)gameEnv.getWorldInfo("z1Boss.suy");
		int borderR = 0;
		setToULC(ulc, bossSux, bossSuy, borderR);
		setToLRC(lrc, bossSux, bossSuy, borderR);
	}
	
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		// Must read in the same order store writes, base fields first and then the flag, or every
		// later value in the save stream is misread.
		journalRecovered=is.readBoolean();
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeBoolean(journalRecovered);
	}
}
