/*
 * Armor item created with the same 16, 3 and 5 arguments as GovernorsRing2, but with four
 * identical SPL_SKILL_PTS perks in place of that item's ALC_SKILL_PTS and ARCHAEOLOGY_SKILL_PTS
 * mix; create() returns this.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GovernorsRing1 extends Armor {

	/**
	 * All four perks add SPL_SKILL_PTS, two points each at level 16.
	 */
	public GovernorsRing1 create ()
	{
		super.create( 16, 3, 5, new ItemPerk[] {
		
			new ItemPerk( 1, AttributeEnum.SPL_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.SPL_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.SPL_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.SPL_SKILL_PTS )
				
		} );
		return this;
	}
	public String getDisplayName() { return super.getDisplayName(); }
	public String getDescription() { return super.getDescription(); }
}
