/*
 * Defines the level-4 goblin chief boss, a shaman-skinned goblin scaled to 1.25 with a sword and
 * an axe-throw spell. Its death hook awards the goblin and journal achievements, sets the journal
 * world state and hands the player a journal item. It reports no dynamic collision and writes
 * nothing into intersection results. Its zombie and headshot hooks match the other goblins.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinChiefAnim;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.CreSword;
import com.qualavan.rofgame.items.FriendsJournal;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.spells.AxeThrowSpell;

import java.util.ArrayList;

public class GoblinChief extends BaseEnemy
{
	public GoblinChief()
	{
		name = "GOBLIN CHIEF";
		level = 4;
		
		GoblinChiefAnim.setDimensions(this);
		GoblinChiefAnim.setAnim(this);
		setModel(GoblinChiefAnim.MODEL,GoblinChiefAnim.SHAMAN_SKIN,GoblinChiefAnim.AXE_MODEL,GoblinChiefAnim.AXE_TEX);
		
		scaleCreature(1.25f);
	}
	
	protected void createWeapons()
	{
		// Both weapons are created at the chief's level minus GameValues.bossWeaponLevelMod. The
		// third slot is null and the ability is NO_ABILITY.
		basicCreateWeapons(new CreSword().create(level - GameValues.bossWeaponLevelMod),false,
						   new AxeThrowSpell().create(level - GameValues.bossWeaponLevelMod), false,
						   null, false,
						   BaseEnemy.NO_ABILITY);
	}
	
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		
		// Experience is multiplied only after basicInitializeStatus has set it, so the chief
		// yields four times the base for its level.
		status.exp *= 4;

		// Health is the level's creature HP scaled by GameValues.bossHPMod.
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.bossHPMod*GameValues.getCreHP(status.level));
	}
	
	protected void onDeath(Player player)
	{
		player.processAchievement(AchievementId.GOBLIN_KILLED);
		player.processAchievement(AchievementId.JOURNAL_RECOVERED);
		gameEnv.setWorldState(QuestWorldStateId.JOURNAL_RECOVERED,"true");

		// The journal goes straight into the player's inventory through receiveItems, not into the
		// chief's contents.
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new FriendsJournal()));

		player.receiveItems(items);

	}

	public boolean hasDynamicCollision()
	{
		return false;
	}

	/**
	 * The empty body leaves res unchanged, so intersection tests record no hit on this creature.
	 */
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,CollisionResult res)
	{
	}

	public boolean isType(int typeCheck)
	{
		if(typeCheck == Entity.ZOMBIEABLE && dead)
		{
			return true;
		}
		return super.isType(typeCheck);
	}

	public SummonedCreature getZombie() { return new ZombieGoblin(); }

	public void onPlayerHeadshotKill(float distance)
	{
		super.onPlayerHeadshotKill(distance);

		if(distance >= 100) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_100M);
		if(distance >= 80) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_80M);
		if(distance >= 60) gameEnv.getPlayer().processAchievement(AchievementId.HEADSHOT_60M);
	}
}
