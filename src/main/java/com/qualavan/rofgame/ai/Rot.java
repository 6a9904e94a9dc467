/*
 * Defines a level-6 enemy on the slime model with the rot skin, scaled by 1.5. It attacks with a
 * SlimeAttack created at its level and reports itself as corrosive. When looted it yields one
 * slime spore and its status gold, and its death adds no action.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SlimeSpore;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.items.SlimeAttack;

import java.util.ArrayList;

public class Rot extends BaseEnemy{

	public Rot(){
		
		super();
		name = "ROT";
		level = 6;
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		setModel(SlimeAnim.MODEL,SlimeAnim.ROT_SKIN);
		scaleCreature(1.5f,false);
		
		wanderAIKU.hasIdlePhase = false;
	}

	@Override
	protected void createWeapons() { 
		basicCreateWeapons(new SlimeAttack().create(level),null);

	}

	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}
	
	/**
	 * The body is empty, so death runs no extra action here and the base onDeath is not called.
	 */
	@Override
	protected void onDeath(Player player) {
		
		
		
	}
	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Each call sets itemsTaken and returns a newly built list with the same loot: one spore
		// created at 1, whatever the level, and gold equal to status.gold.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new SlimeSpore().create(1)));
		items.add(new InventoryItem(new Gold().create(status.gold)));
		return items;
	}
	@Override
	public boolean isType(int type) {
		// Adds the COROSIVE type on top of whatever the base class reports for other types.
		if(type==Entity.COROSIVE) return true;
		return super.isType(type);
	}

}
