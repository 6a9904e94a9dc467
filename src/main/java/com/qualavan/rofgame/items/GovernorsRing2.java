/*
 * Armor item passing 16, 3 and 5 to Armor.create with six perks, three ALC_SKILL_PTS and three
 * ARCHAEOLOGY_SKILL_PTS; create() returns this, so new GovernorsRing2().create() gives a complete
 * item.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GovernorsRing2 extends Armor {

	public GovernorsRing2 create ()
	{
		super.create( 16, 3, 5, new ItemPerk[] {
		
			new ItemPerk( 1, AttributeEnum.ALC_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.ALC_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.ALC_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.ARCHAEOLOGY_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.ARCHAEOLOGY_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.ARCHAEOLOGY_SKILL_PTS )
			
		} );
		return this;
	}
	public String getDisplayName() { return super.getDisplayName(); }
	public String getDescription() { return super.getDescription(); }
}
