/*
 * Defines a level 14 slime, drawn 1.5 times normal size, that attacks with a ghost fire claw. It
 * never idles while wandering, drops a spore and its gold when looted, and reports itself as
 * corrosive.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.SlimeAnim;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.Player;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.ingredients.SlimeSpore;
import com.qualavan.rofgame.items.GhostFireClaw;
import com.qualavan.rofgame.items.Gold;

import java.util.ArrayList;

public class Necroplasm extends BaseEnemy
{
	public Necroplasm()
	{
		this.name = "NECROPLASM";
		this.level =  14;
		
		SlimeAnim.setDimensions(this);
		SlimeAnim.setAnim(this);
		
		setModel(SlimeAnim.MODEL, SlimeAnim.ROT_SKIN);
		
		scaleCreature(1.5f, false);
		
		// Turns off idle pauses while it wanders.
		wanderAIKU.hasIdlePhase = false;		
	}

	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(new GhostFireClaw().create(level), null);		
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
		// Marks the body as looted before the loot list is built.
		itemsTaken = true;
		ArrayList<InventoryItem> items = new ArrayList<InventoryItem>();
		// Drops one slime spore and gold equal to status.gold.
		items.add(new InventoryItem(new SlimeSpore().create(1)));
		items.add(new InventoryItem(new Gold().create(status.gold)));
		return items;
	}
	@Override
	public boolean isType(int type)
	{
		// Always reports corrosive; all other type checks go to the parent.
		if (type == Entity.COROSIVE)
			return true;
		
		return super.isType(type);
	}
}
