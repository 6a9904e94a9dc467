/*
 * Defines a winter-skinned wolf mini-boss on top of BaseWolf. The constructor sets its level, pelt
 * bonus, speed and double scale, while createWeapons and initializeStatus give it an ice claw and
 * shifted ice and fire resistances. The kill is recorded when the body is looted, not at death:
 * takeContents grants the achievement and marks the quest complete but returns no items.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.IceAnimalClaw;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;

import java.util.ArrayList;

public class DireWolf extends BaseWolf {
	public DireWolf() {
		name = "DIRE WOLF";
		level = 7;
		peltLevelBonus = 2;
		setModel(WolfAnim.MODEL, WolfAnim.WINTER_SKIN);
		customSpeed = 0.5f;

		isMiniBoss = true;

		scaleCreature(2f, false);
	}
	
	protected void createWeapons() {
		basicCreateWeapons(new IceAnimalClaw().create(level), null);
	}

	protected void initializeStatus() {
		basicInitializeStatus(level);
		
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 40);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20);
	}
	
	/**
	 * Answers false to the ZOMBIEABLE check; every other type query falls through to BaseWolf.
	 */
	public boolean isType(int typeCheck) {
		if (typeCheck == Entity.ZOMBIEABLE)
			return false;
		return super.isType(typeCheck);
	}
	
	protected void onDeath(Player player) {
		
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		// Runs on each call, so looting again repeats the achievement and the world-state write.
		gameEnv.getPlayer().processAchievement(AchievementId.DIRE_WOLF_KILLED);
		gameEnv.setWorldState(QuestWorldStateId.SLAY_DIRE_WOLF_COMPLETE, "true");
		
		return new ArrayList<InventoryItem>();
	}

}
