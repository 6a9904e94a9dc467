/*
 * A level 7 mini-boss spider, the frost spider's model and stats drawn at twice the size, fighting
 * with an ice claw. Its status matches the frostbite spider: ice resistance 30, fire resistance
 * -30. Looting returns one frost crystal at its level and grants the royal silk achievement.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.FrostCrystal;
import com.qualavan.rofgame.items.IceSpiderClaw;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class FrostbiteSpiderQueen extends BaseEnemy {

	public FrostbiteSpiderQueen() {
		name = "SPIDER QUEEN";
		level = 7;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		setModel(SpiderAnim.MODEL,SpiderAnim.FROST_SKIN);
		// Doubled in size, using the two-argument scaleCreature form with false as its second
		// argument.
		scaleCreature(2.0f,false);
		isMiniBoss = true;
	}
	
	@Override
	protected void createWeapons() {
		basicCreateWeapons(new IceSpiderClaw().create(level),null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 30);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -30);
	}
	
	/**
	 * Sets itemsTaken and returns only a frost crystal at level 7, bypassing the base class loot.
	 */
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new FrostCrystal().create(level)));			
		// The achievement is processed on each call.
		gameEnv.getPlayer().processAchievement(AchievementId.ROYAL_SILK_FOUND);
		return items;
	}
}
