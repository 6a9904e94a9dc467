/*
 * Smithing perk with one rank at skill 7 that reports whether enchanting is unlocked.
 */
package com.qualavan.rofgame.perks;

public class EnchanterPerk extends Perk
{
	public EnchanterPerk()
	{
		super(Perk.SMITHING,"Enchanter");
		addRank(7,"Allows you to enchant armor and weapons with elemental powers.");
	}
	
	public boolean isEnchantingActive()
	{
		if(pointsAllocated>=1) return true;
		return false;
	}
}
