/*
 * Smithing perk with one rank at skill 5 that reports whether repairs away from the forge are
 * allowed.
 */
package com.qualavan.rofgame.perks;

public class FieldRepairsPerk extends Perk
{
	public FieldRepairsPerk()
	{
		super(Perk.SMITHING,"Field Repairs");
		addRank(5,"Allows you to repair weapons and armor even if away from the forge.");
		
	}
	
	public boolean isFieldRepairsActive()
	{
		if(pointsAllocated>=1) return true;
		return false;
	}
}
