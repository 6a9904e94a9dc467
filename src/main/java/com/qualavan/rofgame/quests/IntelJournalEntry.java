/*
 * Journal entry that only shows intel text, with no progress or NPC. Title and text come from
 * asset strings keyed by the stored intel id. The entry is complete and inactive from creation,
 * and ignores achievements, accept and turn-in. It serializes its id ahead of the base fields.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;

import java.io.IOException;

public class IntelJournalEntry extends Quest {
	String intelId;
	
	public static boolean isIntel(String msgId){
		// Matches any id that contains "intel" anywhere, not only as a prefix; a null msgId throws
		// NullPointerException.
		if(msgId.contains("intel"))return true;
		return false;
	}
	
	/**
	 * Initializer that returns this so it can chain after the constructor. It skips the WORKING
	 * and TURN_IN states entirely.
	 */
	public IntelJournalEntry create(String intelId){
		this.intelId = intelId;
		active = false;
		state = COMPLETE;
		return this;
	}

	public int getLevel() {
		return 0;
	}
	
	public boolean isTalk() {
		return true;
	}

	public String getTitle() {
		return AssetManager.getString(intelId+" msg title");
	}

	public String getDescription(ROFPlayer player) {
		// The text key is the intel id plus " msg text", and the result is upper-cased; the title
		// is not.
		return AssetManager.getString(intelId+" msg text").toUpperCase();
	}

	public String getTurnInMessage() {
		return null;
	}

	public int getNPCTurnInId(){
		return NPCId.NA;
	}
	
	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId) {
		return null;
	}

	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player){
		
	}

	public void processAccept(GameEnvironment gameEnv, ROFPlayer player) {
		
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Reads the base fields itself instead of calling Quest.load, so the layout is id, state,
		// active, which store must match.
		intelId = is.readString();
		state = is.readInt();
		active = is.readBoolean();
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeString(intelId);
		os.writeInt(state);
		os.writeBoolean(active);
	}

}
