/*
 * Abstract base for journal entries. Subclasses supply the level, texts and turn-in NPC, plus
 * handlers for achievements, accept and turn-in. The base keeps a state (WORKING, TURN_IN,
 * COMPLETE) and an active flag, and serializes only those two. Kind queries default to false and
 * are overridden by special entries. Map boxes are given in world units as two corners computed
 * from sector coordinates.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;

import java.io.IOException;

public abstract class Quest implements GE3DSerializable{
	public static int WORKING = 0;
	public static int TURN_IN = 1;
	public static int COMPLETE = 2;
	
	protected int state = WORKING;
	protected boolean active;
	
	public int getState(){
		return state;
	}
	
	public abstract int getLevel();
	
	public abstract String getTitle();
	public abstract String getDescription(ROFPlayer player);
	public abstract String getTurnInMessage();
	public abstract int getNPCTurnInId();
	public abstract String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId);
	public abstract void processTurnIn(GameEnvironment gameEnv, ROFPlayer player);
	public abstract void processAccept(GameEnvironment gameEnv, ROFPlayer player);
	
	/**
	 * Quests count as the same when their runtime classes are equal, so progress fields are
	 * ignored; a null argument throws NullPointerException.
	 */
	public boolean isSameQuest(Quest quest){
		if(this.getClass() == quest.getClass()){
			return true;
		}
		return false;
	}
	
	public boolean isTalk(){
		return false;
	}
	
	public boolean isChallenge(){
		return false;
	}
	
	public boolean isDynaQuest(){
		return false;
	}
	
	public boolean isActive(){
		return active;
	}
	
	public void setActive(boolean active){
		this.active = active;
	}

	public boolean hasMapLocation() {
		return false;
	}
	
	public boolean isMainQuest(){
		return false;
	}
	
	/**
	 * The default box spans all of sector (-16, -16). Callers should check
	 * hasMapLocation first.
	 */
	public void getQuestMapLocation(GameEnvironment gameEnv, WorldVector3D ulc, WorldVector3D lrc) {
		setToULC(ulc, -16, -16, 0);
		setToLRC(lrc, -16, -16, 0);
	}
	
	/**
	 * Upper-left corner: x is the sector's low edge plus the inset, y its high edge minus the
	 * inset. Example: sector (-3, 3) with inset 0 gives x = -3*SECTOR_SIZE and y = 4*SECTOR_SIZE.
	 * Only wux and wuy are written.
	 */
	protected void setToULC(WorldVector3D wv, int sux, int suy, int inset){
		   wv.wux = sux*World.SECTOR_SIZE + inset;
		   wv.wuy = (suy+1)*World.SECTOR_SIZE - inset;
	}
	
	/**
	 * Mirrors setToULC: x is the high edge minus the inset and y the low edge plus it. An inset
	 * above half a sector makes the corners cross.
	 */
	protected void setToLRC(WorldVector3D wv, int sux, int suy, int inset){
		   wv.wux = (sux+1)*World.SECTOR_SIZE - inset;
		   wv.wuy = suy*World.SECTOR_SIZE + inset;
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Subclasses that add fields call this first and then read their own, in the same order
		// their store writes them.
		state = is.readInt();
		active = is.readBoolean();
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(state);
		os.writeBoolean(active);
	}
	
}
