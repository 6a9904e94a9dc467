/*
 * Creates an armor item from fixed arguments with five perks, three tied to BREATH_MAX and two to
 * LIT_RESIST, each listed as its own array entry; name and description come from Armor unchanged.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class DivingHelmet extends Armor {

	
	public DivingHelmet create() {
		super.create(2, 2, 0, new ItemPerk[] { new ItemPerk(1, AttributeEnum.BREATH_MAX),
												new ItemPerk(1, AttributeEnum.BREATH_MAX),
												new ItemPerk(1, AttributeEnum.BREATH_MAX),
												new ItemPerk(1, AttributeEnum.LIT_RESIST),
												new ItemPerk(1, AttributeEnum.LIT_RESIST),});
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
