/*
 * Defines a level 10 green slime that lurks until the player comes within range. While it is in
 * either lurk state, its torso, head and damage points are placed higher. When looted it gives a
 * spore and its gold, and it reports itself as corrosive.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SlimeSpore;
import com.qualavan.rofgame.items.Gold;
import com.qualavan.rofgame.items.SlimeAttack;

import java.util.ArrayList;

public class Mold extends BaseEnemy
{
	public Mold()
	{
		this.name = "MOLD";
		this.level = 10;
		
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		
		setModel(SlimeAnim.MODEL, SlimeAnim.GREEN_SKIN);
		
		scaleCreature(1.95f, false);
		
		// Lurking is enabled, with activation triggered at a distance of 16.
		hasLurkPhase = true;  
		lurkActivateDistance = 16;
		
		// Turns off idle pauses while it wanders.
		wanderAIKU.hasIdlePhase = false;
	}

	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(new SlimeAttack().create(level), null);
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
	public void getTorsoLocation(WorldVector3D torsoLocWV)
	{
		super.getTorsoLocation(torsoLocWV);
		//while lurking, raise the torso location
		if (state == LURK || state == LURK_ACTIVATE)
		{
			// Adds the same raise to the torso as the head gets below, so both targets move up
			// together.
			torsoLocWV.h += Dungeon.tileSize - 1.5f;
		}
	}
	@Override
	public void getHeadLocation(WorldVector3D headLocWV)
	{
		super.getHeadLocation(headLocWV);
		//while lurking, raise the head location
		if (state == LURK || state == LURK_ACTIVATE)
		{
			// Keeps the head in step with the torso raise above.
			headLocWV.h += Dungeon.tileSize - 1.5f;
		}
	}
	@Override
	public void update(long timeElapsed, WorldVector3D observer)
	{	
		//if lurking, then raise the damage points
		if (state == LURK || state == LURK_ACTIVATE)
		{
			// Damage points sit 5 units higher while it lurks (6.6 compared with 1.6). They are
			// set before super.update so that this update uses them.
			dmgPt1.z = 6.6f;
			dmgPt2.z = 6.6f;
		}
		else
		{
			dmgPt1.z = 1.6f; 
			dmgPt2.z = 1.6f;
		}
		
		// Called last, so the damage-point heights chosen above are already in place.
		super.update(timeElapsed, observer);
	}
	@Override
	public ArrayList<InventoryItem> takeContents()
	{
		// Drops one slime spore plus gold equal to status.gold.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		items.add(new InventoryItem(new SlimeSpore().create(1)));
		items.add(new InventoryItem(new Gold().create(status.gold)));
		return items;
	}
	@Override
	public boolean isType(int type)
	{
		// Always reports corrosive; every other type check goes to the parent.
		if (type == Entity.COROSIVE)
			return true;
		
		return super.isType(type);
	}
}
