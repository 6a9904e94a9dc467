/*
 * Defines a level-2 water-dwelling enemy on the slime model with the sea jelly skin. It attacks
 * with an ElectricAttack created at its level and drops a pearl when looted. Its status breathes
 * water only, has altered PHY_RESIST and LIT_RESIST values and carries no gold.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.Pearl;
import com.qualavan.rofgame.items.ElectricAttack;

import java.util.ArrayList;

public class SeaJelly extends BaseEnemy{

	public SeaJelly(){
		
		super();
		name = "SEA JELLY";
		level = 2;
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		setModel(SlimeAnim.MODEL,SlimeAnim.SEAJELLY_SKIN);
		scaleCreature(1.5f,false);
		maxWaterDepth = 100;
        
        wanderAIKU.hasIdlePhase = false;
		
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new ElectricAttack().create(level),null);
	}
	
	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
		// These are set after basicInitializeStatus, so they override whatever it set: it breathes
		// water only and not air.
		status.isWaterBreathing = true;
		status.isAirBreathing = false;
		// Sets the PHY_RESIST base to -20 and the LIT_RESIST base to 50, replacing the values from
		// the level setup.
		status.setBaseAttrib(AttributeEnum.PHY_RESIST,-20.0f);
		status.setBaseAttrib(AttributeEnum.LIT_RESIST,50.0f);
		
		// Gold is zeroed last, and takeContents returns only a level-2 pearl, so this creature
		// yields no gold.
		status.gold=0;
	}
	@Override
	protected void onDeath(Player player) {
		
		
		
	}
	@Override
	public ArrayList<InventoryItem> takeContents() {

		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new Pearl().create(level)));
		return items;
	}
	

}
