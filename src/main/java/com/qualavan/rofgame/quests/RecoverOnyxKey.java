/*
 * Main quest for the professor. Accepting it advances the player to the seaside-lair stage. Only
 * the ONYX_KEY_RECOVERED achievement moves it to TURN_IN. At turn-in it pays XP and gold and sets
 * a world flag for the returned key. The recovered flag is saved and loaded after the base quest
 * fields.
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

/**
 * Main quest for level 12; the flag tracks the onyx key.
 */
public class RecoverOnyxKey extends Quest {
	
	/**
	 * Both amounts come from GameValues at level 12 when the quest object is created: plain XP,
	 * and per-kill gold times three.
	 */
	int xpReward = GameValues.getXP(12);
	int goldReward = GameValues.getGoldPerKill(12) * 3;
	
	boolean keyRecovered=false;
	
	public int getLevel() {
		return 12;
	}

	public String getTitle() {
		return "THE ONYX KEY";
	}

	public String getDescription(ROFPlayer player) {
		// Builds the checklist line, whose marker depends on the flag, then a blank line and the
		// localized quest text.
		String txt="";
		if(!keyRecovered)
			txt+="( ) ONYX KEY RECOVERED";
		else
			txt+="(b) ONYX KEY RECOVERED";
		txt+=" \n \n ";
		txt+=AssetManager.getString("recover key");
		return txt;
	}

	public int getNPCTurnInId() {
		return NPCId.PROFESSOR;
	}

	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId) {
		// Returns null for every other achievement so the caller can tell the quest was not
		// affected.
		if(achievementId!=AchievementId.ONYX_KEY_RECOVERED)
			return null;
		keyRecovered=true;
		// Changing state here is what makes the quest ready to hand in, and the non-null result
		// signals that change.
		state=TURN_IN;
		return "h "+getTitle(); 
	}

	public String getTurnInMessage() {
		return AssetManager.getString("recover key turnin");
	}

	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		player.addExp(xpReward);
		player.addMessage("RECEIVED "+xpReward+"XP");
		ArrayList<InventoryItem> rewards = new ArrayList<InventoryItem>();
		rewards.add(new InventoryItem(new Gold().create(goldReward)));
		player.receiveItems(rewards);
		
		// Recording ONYX_KEY_RETURNED in the world state makes the return visible outside this
		// quest before it is marked COMPLETE.
		gameEnv.setWorldState(QuestWorldStateId.ONYX_KEY_RETURNED, "true");		
		
		state=COMPLETE;
	}

	public void processAccept(GameEnvironment gameEnv, ROFPlayer player) {
		player.setGameStage(ROFPlayer.SEASIDE_LAIR_STAGE);
	}

	public boolean isMainQuest() {
		return true;
	}

	public boolean hasMapLocation() {
		return true;
	}

	public void getQuestMapLocation(GameEnvironment gameEnv, WorldVector3D ulc, WorldVector3D lrc) {
		// The marker covers the zone-3 boss sector with zero inset, so the box is that whole
		// sector.
		Integer bossSux = (Integer)gameEnv.getWorldInfo("z3Boss.sux");
		Integer bossSuy = (Integer)gameEnv.getWorldInfo("z3Boss.suy");
		int borderR = 0;
		setToULC(ulc, bossSux, bossSuy, borderR);
		setToLRC(lrc, bossSux, bossSuy, borderR);
	}
	
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		// Reads the flag right after the base data, matching store's write order, so saves
		// round-trip.
		keyRecovered=is.readBoolean();
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeBoolean(keyRecovered);
	}
}
