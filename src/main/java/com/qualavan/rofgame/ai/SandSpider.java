/*
 * Defines a level-15 sand-skinned spider enemy at normal scale. It fights with a SandSpiderClaw
 * and drops spider silk when looted. Both the claw and the silk are created from level, so both
 * come out at 15.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SpiderSilk;
import com.qualavan.rofgame.items.SandSpiderClaw;

import java.util.ArrayList;

public class SandSpider extends BaseEnemy{

	public SandSpider(){
		
		super();
		name = "SAND SPIDER";
		level = 15;
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
        setModel(SpiderAnim.MODEL,SpiderAnim.SAND_SKIN);
		
		scaleCreature(1);
		
		
	}

	@Override
	protected void createWeapons() {
		basicCreateWeapons(new SandSpiderClaw().create(level),null);
			
	}
	
	@Override
	public ArrayList<InventoryItem> takeContents() {
		// Marks the body as looted and returns silk only. No gold entry is added, unlike the
		// slime-type enemies.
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
