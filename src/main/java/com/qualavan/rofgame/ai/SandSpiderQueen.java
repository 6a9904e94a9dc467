/*
 * Defines the spider queen, a level-16 enemy that shares the sand spider's model, skin, claw and
 * silk drop but is scaled by 2. Because the claw and silk are created from level, both come out at
 * 16 instead of 15.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SpiderSilk;
import com.qualavan.rofgame.items.SandSpiderClaw;

import java.util.ArrayList;

public class SandSpiderQueen extends BaseEnemy{

	public SandSpiderQueen(){
		
		super();
		name = "SPIDER QUEEN";
		level = 16;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
        setModel(SpiderAnim.MODEL,SpiderAnim.SAND_SKIN);
		
		scaleCreature(2,false);
		
		
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new SandSpiderClaw().create(level),null);
			
	}
	
	@Override
	public ArrayList<InventoryItem> takeContents() {

		// Each call builds a new one-item list. Repeated calls keep returning silk.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new SpiderSilk().create(level)));
		return items;
	}
	@Override
	protected void initializeStatus() {
		basicInitializeStatus(level);
	}
	
}
