/*
 * Configures an Armor item: create() passes 7, 3 and 3 to Armor.create with perks for
 * GAMEKEEPING_SKILL_PTS, GUN_SKILL_PTS and two ICE_RESIST entries, then returns this so
 * construction can be chained.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GamekeepersGloves extends Armor {

	public GamekeepersGloves create ()
	{		
		super.create( 7, 3, 3, new ItemPerk[] {
		
			new ItemPerk( 1, AttributeEnum.GAMEKEEPING_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.GUN_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.ICE_RESIST ),
			new ItemPerk( 1, AttributeEnum.ICE_RESIST )
			
		} );

		return this;
	}
	public String getDisplayName() { return super.getDisplayName(); }
	public String getDescription() { return super.getDescription(); }

}
