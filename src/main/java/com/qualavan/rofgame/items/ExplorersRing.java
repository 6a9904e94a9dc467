/*
 * Creates an armor item with the same three perks as CartographersRing, one tied to
 * ARCHAEOLOGY_SKILL_PTS and two to POISON_RESIST; only the first creation argument differs.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class ExplorersRing extends Armor {

	
	public ExplorersRing create() {
		super.create(2, 2, 5, new ItemPerk[] { new ItemPerk(1, AttributeEnum.ARCHAEOLOGY_SKILL_PTS),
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
