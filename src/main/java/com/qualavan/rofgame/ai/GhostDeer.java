/*
 * A level 1 deer with a ghost skin whose behaviour comes from BaseDeer. Looting calls the base
 * loot, discards it, and returns a deer skin scaled to the player's level plus ghost deer meat.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.DeerSkin;
import com.qualavan.rofgame.ingredients.GhostDeerMeat;

import java.util.ArrayList;

public class GhostDeer extends BaseDeer {

	public GhostDeer() {
		name = "GHOST DEER";
		level = 1;
		setModel(DeerAnim.MODEL,DeerAnim.GHOST_SKIN);
		DeerAnim.setDimensions(this);
	}
	
	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Base loot is still requested so its side effects occur, but its items are cleared.
		ArrayList<InventoryItem> items = super.takeContents();
		items.clear();
		// The skin is created from the player's level, not the deer's.
		items.add(new InventoryItem(new DeerSkin().create(gameEnv.getPlayer().getLevel(),5,2)));
		// Meat value comes from the sword value formula at the deer's level 1.
		int meatValue = GameValues.getSwordValue(level,1);
		items.add(new InventoryItem(new GhostDeerMeat().create(meatValue,0.2f)));
		return items;
	}

}
