/*
 * Firearms perk with two ranks that grants a magic bullet ability item and reports its headshot
 * bonus percentage.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.spells.MagicBulletAbility;

import java.util.ArrayList;

public class MagicBulletPerk extends Perk
{
	public MagicBulletPerk()
	{
		super(Perk.FIREARMS,"Magic Bullet");
		addRank(3,"Receive ability that increases headshot bonus by 100% for the next bullet.");
		addRank(5,"Receive ability that increases headshot bonus by 200% for the next bullet.");		
	}
	
	/**
	 * One point returns 100, two return 200, and any other count returns 0.
	 */
	public float getMagicBulletBonus()
	{
		if(pointsAllocated==1) return 100;
		if(pointsAllocated==2) return 200;
		return 0;
	}
	
	/**
	 * Each allocation adds an ability item, then super.modifyPlayer raises pointsAllocated, the
	 * skill and spends a pool point.
	 */
	@Override
	public void modifyPlayer(ROFPlayer player)
	{
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		
		items.add(new InventoryItem(new MagicBulletAbility().create(1)));
		player.receiveItems(items);
		
		super.modifyPlayer(player);
		
	}
	
}
