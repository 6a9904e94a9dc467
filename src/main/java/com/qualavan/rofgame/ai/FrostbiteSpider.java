/*
 * A level 7 frost spider on the spider model at normal scale, fighting with an ice claw. It starts
 * from the level-based status defaults with ice resistance 30 and fire resistance -30. Looting
 * yields one frost crystal at its level instead of the base class loot.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.FrostCrystal;
import com.qualavan.rofgame.items.IceSpiderClaw;

import java.util.ArrayList;

public class FrostbiteSpider extends BaseEnemy {

	public FrostbiteSpider() {
		name = "FROSTBITE SPIDER";
		level = 7;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		setModel(SpiderAnim.MODEL,SpiderAnim.FROST_SKIN);
		scaleCreature(1.0f);
	}
	
	@Override
	protected void createWeapons() {
		basicCreateWeapons(new IceSpiderClaw().create(level),null);
	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		// Only ice and fire resistances differ from the defaults: +30 against ice and -30 against
		// fire.
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 30);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -30);
	}
	
	/**
	 * Sets itemsTaken and returns a fresh list holding a single frost crystal made at the spider's
	 * level; the base class loot is not used.
	 */
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new FrostCrystal().create(level)));			
		return items;
	}
}
