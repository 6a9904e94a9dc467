/*
 * Defines a quest NPC that is always posed as dead yet can be spoken to until die() marks it a
 * corpse. While it is alive it offers talk, and getAttention moves the player into the final
 * battle stage. After die(), the context action switches to items and the name to CORPSE. Taking
 * its contents then yields one human corpse, marks the harvest in world state and deactivates the
 * NPC.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.ProfessorAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.HumanCorpse;
import com.qualavan.rofgame.quests.DefeatGovernor;
import com.qualavan.rofgame.quests.NPCId;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.QuestWorldStateId;

import java.io.IOException;
import java.util.ArrayList;

public class DyingProfessor extends ROFCreature implements GameNPC, ItemContainer {
	public DyingProfessor() {
		ProfessorAnim.setDimensions(this);
		setModel(ProfessorAnim.MODEL, ProfessorAnim.TECH_SKIN);
		
		// The head and torso points are moved to the dead-body point to match the lying pose.
		headLocation.setTo(deadLocation);
		torsoLocation.setTo(deadLocation);
		
		scaleCreature(0.7f);
	}
	
	/**
	 * The seed is not used; init runs after base creation, just as it does after load.
	 */
	public void create(WorldVector3D initPos, SpawnPointId spid, long seed)  {
		super.createROFCreature("NPC", initPos, spid);
		
		init();
	}
	
	public void load(GE3DInputStream is) throws IOException {
		super.load(is);
		
		init();
	}
	
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os); 
	}
	
	@Override public boolean isType(int typeCheck) {
		if (typeCheck == Entity.DYING_PROFESSOR_TYPE)
			return true;
		return super.isType(typeCheck);
	}
	
	@Override public int getContextAction() {
		if (dead)
			return ContextActions.ITEMS_AVAILABLE;
		return ContextActions.NPC_TALK;
	}
	
	@Override public void update(long timeElapsed, WorldVector3D observer) {
		// Only re-applies the dead animation; the base creature update is never called.
		setAnim(ProfessorAnim.deadAnim);
	}
	
	public String getDisplayName() {
		if (dead)
			return "CORPSE";
		return "PROFESSOR";
	}	
	
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		// The NPC is deactivated as soon as its contents are taken, and each call also sets
		// CORPSE_HARVESTED.
		active = false;
		
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new HumanCorpse()));
		
		gameEnv.setWorldState(QuestWorldStateId.CORPSE_HARVESTED, "true");

		return items;
	}
	
	@Override public int getNPCId() { return NPCId.PROFESSOR; }
	
	@Override public ArrayList<Quest> getQuests() {
		ArrayList<Quest> quests = new ArrayList<Quest>();

		// Any non-null value unlocks DefeatGovernor, and a new list and quest object are built on
		// every call.
		if (gameEnv.getWorldState(QuestWorldStateId.BOOK_RETURNED) != null) {
			quests.add(new DefeatGovernor());
		}

		return quests;
	}
	
	@Override public boolean hasScholarSkills() { return false; }
	@Override public boolean hasMagicInventory() { return false; }
	@Override public boolean hasWeaponInventory() { return false; }
	@Override public boolean hasQuests() { return true; }
	@Override public boolean hasSmithSkills() { return false; }

	@Override public boolean hasRestAction() { return false; }
	@Override public boolean hasLibrarySkills() { return false; }
	
	public float getHealthPct() { return -1f; }
	
	public void getAttention() {
		gameEnv.getPlayer().setGameStage(ROFPlayer.FINAL_BATTLE_STAGE);
	}

	public void die() { dead = true; }
	@Override public ArrayList<InventoryItem> getInventory() { return new ArrayList<InventoryItem>(); }
}
