/*
 * Defines a lurking, water-breathing undead boss that drives a shared dungeon flood level while it
 * fights. Each update reads the flood level from world state, raises it while the creature lives
 * below three quarters of its health, lowers it once it is dead, writes it back, and then runs the
 * base enemy update. While it is lurking or in its initial state it hides its name, level and
 * health. Its death hands the onyx key straight to the player, and its corpse yields a stack of
 * bladder wort.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WightAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.DungeonExplorer;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.BladderWort;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.items.OnyxKey;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;

import java.util.ArrayList;

public class Draugr extends BaseEnemy {

	public Draugr() {
		name = "DRAUGR";
		level = 12;
		lurkActivateDistance = 8f;
		hasLurkPhase = true;
		
		WightAnim.setDimensions(this);
		WightAnim.setAnim(this);
		setModel(WightAnim.MODEL, WightAnim.DRAUGR_SKIN);
		scaleCreature(1f);

		maxWaterDepth = 30f;
		
		wanderAIKU.hasIdlePhase = true;
	}
	
	public void update(long timeElapsed, WorldVector3D observer) {
		float floodLevel = 0f;
		String floodLevelStr = gameEnv.getWorldState(DungeonExplorer.SET_DUNGEON_FLOOD_LEVEL);
		if (floodLevelStr != null)
			floodLevel = Float.parseFloat(floodLevelStr);

		// The flood only changes below 75% health; with a maximum of 200 the threshold is 150.
		// While alive, each 3000 of elapsed time adds 1, up to a cap of 10. Once dead, each 500
		// removes 1, down to 0, so draining runs six times faster than filling.
		float healthThreshold = status.getAttrib(AttributeEnum.HEALTH_MAX) * 0.75f;
		if (status.health < healthThreshold) {
			if (status.isDead) {
				floodLevel -= timeElapsed / 500f;
				if (floodLevel < 0)
					floodLevel = 0f;
			} else {
				floodLevel += timeElapsed / 3000f;
				if (floodLevel > 10f)
					floodLevel = 10f;
			}
		}
		// The level is written on every update, even when it has not changed, so the world state
		// always holds the latest value as text.
		gameEnv.setWorldState(DungeonExplorer.SET_DUNGEON_FLOOD_LEVEL, String.valueOf(floodLevel));
		
		super.update(timeElapsed, observer);
	}

	public boolean isType(int typeCheck) {
		if (typeCheck == 1)
			return true;
		return super.isType(typeCheck);
	}
	
	protected void createWeapons() {
		basicCreateWeapons(new CreSword().create(level - GameValues.bossWeaponLevelMod), null);
	}
	
	protected void initializeStatus() {
		basicInitializeStatus(level);
		status.exp *= 4;
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 10);
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, -10);
		status.isWaterBreathing = true;
		status.isAirBreathing = true;
        spin(180);
        status.gold = 0;
        // Replaces the maximum health set by basicInitializeStatus with the boss-scaled creature
        // value, so this line must stay after that call.
        status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level)*GameValues.bossHPMod);
	}
	
	protected void onDeath(Player player) {
		player.processAchievement(AchievementId.ONYX_KEY_RECOVERED);
		gameEnv.setWorldState(QuestWorldStateId.ONYX_KEY_RECOVERED, "true");
		
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new OnyxKey()));
		player.receiveItems(items);
	}

	public String getDisplayName() {
		if (state == LURK || state == INITIAL)
			return "";
		return name;
	}
	
	public int getLevel() {
		if (state == LURK || state == INITIAL)
			return 0;
		return super.getLevel(); 
	}

	public float getHealthPct() {
		if (state == LURK || state == INITIAL)
			return -1f;
		return super.getHealthPct();
	}

	@Override
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		InventoryItem newItem = new InventoryItem(new BladderWort());
		newItem.info.addQuantity(9);
		items.add(newItem);

		return items;
	}
}
