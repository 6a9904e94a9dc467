/*
 * Contract for the player entity. It covers input handling, camera look and zoom, messages and
 * mail, achievements, map features, experience, quests and received items. It also covers fishing
 * state and callbacks, skill bonuses used by gathering actions, stealth, and hooks for enemy
 * deaths and stored zombies.
 */
package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.quests.Quest;

import java.util.ArrayList;
import java.util.Collection;

public interface Player extends Entity {
	public void handleInput(GE3DEnvironment env);
	public float getZoomFactor();
	/**
	 * The result is written into the caller's vector rather than returned, so callers can reuse
	 * one instance.
	 */
	public void getLookDir(Vector3D lookDir);
	public void addMessage(String message);
	public void addMail(String message);
	public void processAchievement(int achievementId);
	/**
	 * Keyed by the sector coordinates of the achievement.
	 */
	public void processDynaQuestAchievement(int sux, int suy);
	public Collection<MappedTerrainFeature> getMapFeatures();
	public void addMapFeature(MappedTerrainFeature mapFeature);
	public void addExp(int exp);
	public void addQuest(Quest quest);
	public void receiveItems(ArrayList<InventoryItem> items);
	public boolean hasQuest(Quest quest);
	public void setGameStage(int stage);
	/**
	 * Fishing callbacks: a nibble, a catch with the caught creature and its weight, and an escape.
	 * isFishing and isPullingLine report the current line state.
	 */
	public void fishNibbling();
	public boolean isFishing();
	public boolean isPullingLine();
	public void fishCaught(Creature creature, float weight);
	public void fishEscaped();
	/**
	 * Like getLookDir, this fills the caller's position object instead of allocating a new one.
	 */
	public void getLureLocation(WorldVector3D location);
	public float getLureAttractionDistance();
	/**
	 * These bonuses and the stealth skill are plain floats, and the interface does not fix their
	 * range.
	 */
	public float getSkinningBonus();
	public float getExcavateBonus();
	public float getFishingBonus();
	public float getStealthSkill();
	public float getMiningBonus();
	public void onEnemyDeath();
	/**
	 * Records a zombie's type, level and remaining duration.
	 */
	public void storeZombie(int type, int level, int duration);
}
