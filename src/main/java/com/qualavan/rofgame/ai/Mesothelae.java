/*
 * Defines a level 13 spider enemy that is drawn at twice normal size and attacks with a spider
 * claw. Its loot is a fixed single poison gland.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SpiderAnim;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.PoisonGland;
import com.qualavan.rofgame.items.SpiderClaw;

import java.util.ArrayList;

public class Mesothelae extends BaseEnemy
{
	public Mesothelae()
	{
		this.name = "MESOTHELAE";
		this.level = 13;
		
		SpiderAnim.setDimensions(this);
		SpiderAnim.setAnim(this);
		
		setModel(SpiderAnim.MODEL, SpiderAnim.WOLF_SKIN);
		
		scaleCreature(2.0f);		
	}
	@Override
	protected void createWeapons()
	{		
		basicCreateWeapons(new SpiderClaw().create(level), null);
				
	}
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
	}
	@Override
	protected void onDeath(Player player)
	{
	}
	@Override
	public ArrayList<InventoryItem> takeContents()
	{
		// Marks the body as looted before the list is built.
		itemsTaken = true;
		// The loot list always holds exactly one poison gland and never includes gold.
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new PoisonGland()));		
		return items;
	}
}
