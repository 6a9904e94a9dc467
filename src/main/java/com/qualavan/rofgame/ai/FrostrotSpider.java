/*
 * A level 8 frost spider that matches the frostbite spider in model, weapon and resistances,
 * except for its level and name. Looting yields one frost crystal at level 8 instead of the base
 * class loot.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.FrostCrystal;
import com.qualavan.rofgame.items.IceSpiderClaw;

import java.util.ArrayList;

public class FrostrotSpider extends BaseEnemy {

	public FrostrotSpider() {
		name = "FROSTROT SPIDER";
		
		// The level also sets the claw and frost crystal strength, since both are created from it.
		level = 8;
		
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
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 30);
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -30);
	}
	
	/**
	 * Sets itemsTaken and returns a new list with one frost crystal at the spider's level, without
	 * calling the base class.
	 */
	public ArrayList<InventoryItem> takeContents() {
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new FrostCrystal().create(level)));	
		return items;
	}
}
