/*
 * Builds a pistol firearm from fixed creation arguments and three perks; the name and description
 * overrides just return Firearm's values.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ItemPerk;

public class BonegripPistol extends Firearm {
	public BonegripPistol create() {
		super.create(6, 3, Firearm.PISTOL, new ItemPerk[] { new ItemPerk(0, 12), new ItemPerk(4, 0), new ItemPerk(9, 0)});
		return this;
	}
	
	@Override public String getDisplayName() {
		return super.getDisplayName();
	}
	
	@Override
	public String getDescription() {
		return super.getDescription();
	}
}
