/*
 * Level-16 main quest returned to the professor. Accepting moves the player to the lost-ruins
 * stage, activates and maps a gatestone placed from world info, and hands over two items. The
 * BOOK_RECOVERED achievement moves the state to TURN_IN. Turn-in grants XP, sets BOOK_RETURNED and
 * completes the quest. The map box covers the sector recorded for the z4 boss, and the recovered
 * flag is saved after the base fields.
 */
package com.qualavan.rofgame.quests;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.CureDiseasePotion;
import com.qualavan.rofgame.spells.ElementalImmunitySpell;

import java.io.IOException;
import java.util.ArrayList;

public class RecoverBook extends Quest{
	/**
	 * Computed once per instance from the same 16 that getLevel returns. It is not saved, so
	 * loading recomputes it.
	 */
	int xpReward = GameValues.getXP(16);
	boolean bookRecovered = false;

	@Override
	public int getLevel() {
		return 16;
	}

	@Override
	public String getTitle() {
		return "BOOK OF LIES";
	}
	
	public boolean isMainQuest(){
		return true;
	}
	
	@Override
	public String getDescription(ROFPlayer player) {
		String txt = "";
		// The marker changes from "( )" to "(b)" once the book is recovered, and the asset text
		// follows after the spaced line breaks.
		if(!bookRecovered)txt += "( ) BOOK RECOVERED";
		else txt += "(b) BOOK RECOVERED";
		txt +=  " \n \n ";
		txt = txt + AssetManager.getString("recover book");
		return txt;
	}

	@Override
	public String getTurnInMessage() {
		return AssetManager.getString("recover book turnin");
	}

	@Override
	public int getNPCTurnInId() {
		return NPCId.PROFESSOR;
	}

	@Override
	public String processAchievement(GameEnvironment gameEnv, ROFPlayer player, int achievementId) {
		// Any other achievement returns null and changes nothing. A repeated BOOK_RECOVERED sets
		// TURN_IN again and returns "h " plus the title.
		if(achievementId != AchievementId.BOOK_RECOVERED)return null;
		bookRecovered = true;
		state = TURN_IN;
		return "h "+this.getTitle();
	}

	@Override
	public void processTurnIn(GameEnvironment gameEnv, ROFPlayer player) {
		// Turn-in does not check state: it grants and reports the XP, then marks the book returned
		// and the quest complete.
		player.addExp(xpReward);
		player.addMessage("RECEIVED "+xpReward+"XP");
		gameEnv.setWorldState(QuestWorldStateId.BOOK_RETURNED,"true");
		state = COMPLETE;
	}

	@Override
	public void processAccept(GameEnvironment gameEnv, ROFPlayer player) {
		player.setGameStage(ROFPlayer.LOST_RUINS_STAGE);
		// Each value must be stored as an Integer; a null would throw on unboxing into int.
		int z4GatestoneSux = (Integer) gameEnv.getWorldInfo("z4GatestoneSux");
		int z4GatestoneSuy = (Integer) gameEnv.getWorldInfo("z4GatestoneSuy");
		int z4GatestoneWux = (Integer) gameEnv.getWorldInfo("z4GatestoneWux");
		int z4GatestoneWuy = (Integer) gameEnv.getWorldInfo("z4GatestoneWuy");
		// The spawn point is level 0, seqid 0 in the gatestone's sector, and its state key is set
		// to "activated".
		SpawnPointId spid = new SpawnPointId();
		spid.sux = z4GatestoneSux;
		spid.suy = z4GatestoneSuy;
		spid.level = 0;
		spid.seqid = 0;
		gameEnv.setWorldState(spid.getStateKey(), "activated");
		// The map feature reuses the spawn point's sector and seqid with the world coordinates
		// read above. It is added through gameEnv.getPlayer() rather than the player argument.
		MappedTerrainFeature mapFeature = new MappedTerrainFeature(spid.sux, spid.suy,
					spid.seqid, z4GatestoneWux, z4GatestoneWuy,
					MappedTerrainFeature.GATESTONE, 0, "GATESTONE");
		gameEnv.getPlayer().addMapFeature(mapFeature);
		
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new CureDiseasePotion().create(0, true)));
		// The spell is created at the player's level at the moment of accepting.
		items.add(new InventoryItem(new ElementalImmunitySpell().create(player.getLevel())));
		player.receiveItems(items);
	}

	public boolean hasMapLocation() {
		return true;
	}

	public void getQuestMapLocation(GameEnvironment gameEnv, WorldVector3D ulc, WorldVector3D lrc) {
		// These stay boxed here, but setToULC takes int, so a null still throws when unboxed.
		// Inset 0 makes the box cover the whole sector.
		Integer bossSux = (Integer)gameEnv.getWorldInfo("z4Boss.sux");
		Integer bossSuy = (Integer)gameEnv.getWorldInfo("z4Boss.suy");
		setToULC(ulc, bossSux, bossSuy, 0);
		setToLRC(lrc, bossSux, bossSuy, 0);
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		// Reads the base state and active first, then bookRecovered, mirroring store.
		super.load(is);
		bookRecovered = is.readBoolean();
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		super.store(os);
		os.writeBoolean(bookRecovered);
	}

}
