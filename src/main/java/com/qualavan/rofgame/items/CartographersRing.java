/*
 * Creates an armor item from fixed arguments with three perks, one tied to ARCHAEOLOGY_SKILL_PTS
 * and two to POISON_RESIST; name and description come from Armor unchanged.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class CartographersRing extends Armor {

	
	public CartographersRing create() {
		super.create(6, 2, 5, new ItemPerk[] { new ItemPerk(1, AttributeEnum.ARCHAEOLOGY_SKILL_PTS),
												new ItemPerk(1, AttributeEnum.POISON_RESIST),
												new ItemPerk(1, AttributeEnum.POISON_RESIST)});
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
