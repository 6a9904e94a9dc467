/*
 * Spell perk with three ranks whose text names the necromancy spell tier unlocked; it adds no
 * getter and no items of its own.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;

public class NecromancyPerk extends Perk
{
	public NecromancyPerk()
	{
		super(Perk.SPELLS,"Necromancy");
		addRank(3,"You are able to cast Rank 1 (adept) necromancy spells.");
		addRank(5,"You are able to cast Rank 2 (expert) necromancy spells.");
		addRank(7,"You are able to cast Rank 3 (master) necromancy spells.");
	}	
	
	/**
	 * Only delegates, so taking a rank just raises the count and spell skill and spends a combat1
	 * point.
	 */
	@Override
	public void modifyPlayer(ROFPlayer player)
	{
		super.modifyPlayer(player);
		
	}
	
}
