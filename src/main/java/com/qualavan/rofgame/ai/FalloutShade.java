/*
 * A level 14 incorporeal enemy on the ghost model and skeleton, scaled to 0.8, that fights with
 * one fire claw weapon. Its status starts from the level-based defaults, then takes 85% of normal
 * creature health, high physical resistance, poison and drain resistance of 100, and weakness to
 * ice. Looting it grants an achievement before the normal loot is returned, and it always renders
 * as transparent.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GhostAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.items.GhostFireClaw;
import com.qualavan.rofgame.quests.AchievementId;

import java.util.ArrayList;

public class FalloutShade extends BaseEnemy {

	public FalloutShade() {
		name = "FALLOUT SHADE";
		level = 14;
		GhostAnim.setDimensions(this);
		GhostAnim.setAnim(this);
		setModel(GhostAnim.MODEL,GhostAnim.SHADE_SKIN);
		scaleCreature(0.8f);
		isIncorporeal = true;
	}
	
	@Override
	protected void createWeapons() {
		basicCreateWeapons(new GhostFireClaw().create(level), null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		// Health is 85% of the standard creature health for its level, replacing the default set
		// by basicInitializeStatus.
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, GameValues.getCreHP(status.level)*0.85f);
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 50);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.DRAIN_RESIST, 100);
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, -20);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, 10);
		status.isWaterBreathing = true;
		status.isAirBreathing = true;
	}
	
	@Override
	public ArrayList<InventoryItem> takeContents() {
		// The achievement is processed on each call, before the base class hands over the loot.
		gameEnv.getPlayer().processAchievement(AchievementId.SHADE_RESIDUE_FOUND);
		return super.takeContents();
	}
	@Override
	public boolean isTransparent()
	{
		return true;
	}
}
