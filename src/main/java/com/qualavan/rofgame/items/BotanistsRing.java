/*
 * Creates an armor item from fixed arguments with a single perk tied to ALC_SKILL_PTS; the display
 * name and description overrides just return Armor's.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class BotanistsRing extends Armor {

	
	public BotanistsRing create() {
		super.create(1, 2, 5, new ItemPerk[] { new ItemPerk(1, AttributeEnum.ALC_SKILL_PTS)});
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
