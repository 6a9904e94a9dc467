/*
 * Armor item passing 12, 3 and 5 to Armor.create with four perks: BREATH_MAX, two SPL_SKILL_PTS
 * and ARCHAEOLOGY_SKILL_PTS. create() returns this for chaining.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class PearlRing extends Armor {

	public PearlRing create ()
	{		
		super.create( 12, 3, 5, new ItemPerk[] {
		
			new ItemPerk( 1, AttributeEnum.BREATH_MAX ),
			new ItemPerk( 1, AttributeEnum.SPL_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.SPL_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.ARCHAEOLOGY_SKILL_PTS )
			
		} );
		return this;
	}
	public String getDisplayName() { return super.getDisplayName(); }
	public String getDescription() { return super.getDescription(); }

}
