/*
 * Sets up a black bear enemy with claw attacks, extra physical resistance and a poison weakness,
 * and replaces its loot with skinning products. Looting yields a pelt scaled by the player's
 * skinning bonus and a gall, and a dead bear can be raised as a bear zombie.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.BearGall;
import com.qualavan.rofgame.ingredients.BearPelt;
import com.qualavan.rofgame.items.BearClaw;

import java.util.ArrayList;

public class BaseBear extends BaseEnemy
{
	public BaseBear()
	{
		name = "BEAR";
		
		BearAnim.setDimensions(this);
		BearAnim.setAnim(this);
		
		setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
		
		scaleCreature(1);
	}
	
	@Override
	protected void createWeapons()
	{
		// The resistances are set here, after the claw is created, rather than in
		// initializeStatus.
		basicCreateWeapons(new BearClaw().create(level), null);
		
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 10);
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, -20);
	}
	
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
	}
	
	@Override
	protected void onDeath(Player player)
	{
		// nothing happens on death
	}
	
	@Override
	public ArrayList<InventoryItem> takeContents()
	{
		// Marks the body looted and returns only these two items, without calling super.
		itemsTaken = true;
		float skinning = gameEnv.getPlayer().getSkinningBonus();
		// Turns the bonus percentage into a multiplier: a bonus of 20 gives (100 + 20) / 100 =
		// 1.2.
		skinning = (100 + skinning) / 100;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new BearPelt().create(level, skinning, 4.5f)));
		items.add(new InventoryItem(new BearGall()));
		return items;
	}
	
	@Override
	public boolean isType(int typeCheck)
	{
		// A bear is zombieable only once dead.
		if (typeCheck == Entity.ZOMBIEABLE && dead)
		{
			return true;
		}
		return super.isType(typeCheck);
	}
	
	@Override
	public SummonedCreature getZombie()
	{
		return new ZombieBear();
	}
}
