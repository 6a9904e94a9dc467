/*
 * A grey wolf enemy that fights with a level-scaled claw and no ranged weapon, yields a wolf pelt
 * when looted, and once dead can be raised as a ZombieWolf summon.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.WolfPelt;
import com.qualavan.rofgame.items.AnimalClaw;

import java.util.ArrayList;

public class BaseWolf extends BaseEnemy
{
	int peltLevelBonus = 0;
	
	public BaseWolf()
	{
		name = "WOLF";
		WolfAnim.setDimensions(this);
		WolfAnim.setAnim(this);
		setModel(WolfAnim.MODEL, WolfAnim.GREY_SKIN);
		scaleCreature(1.0f);
	}
	
	protected void createWeapons(){
		basicCreateWeapons(new AnimalClaw().create(level), null);
	}
	protected void initializeStatus(){
		basicInitializeStatus(level);
	}
	
	protected void onDeath(Player player){
	}
	public ArrayList<InventoryItem> takeContents(){
		itemsTaken=true;
		
		// The player's skinning bonus becomes a multiplier, so a bonus of 20 gives 1.2; the pelt's
		// level is the wolf's level plus peltLevelBonus.
		float skinning = gameEnv.getPlayer().getSkinningBonus();
		skinning = (100.0f + skinning) / 100.0f;
		
		ArrayList<InventoryItem> items = new ArrayList<>();
		items.add(new InventoryItem(new WolfPelt().create(level+peltLevelBonus, skinning, 2.5f)));
		return items;
	}
	public boolean isType(int typeCheck){
		if(typeCheck==Entity.ZOMBIEABLE && dead)
			return true;
		else
			return super.isType(typeCheck);
	}
	
	public SummonedCreature getZombie(){
		return new ZombieWolf();
	}
}
