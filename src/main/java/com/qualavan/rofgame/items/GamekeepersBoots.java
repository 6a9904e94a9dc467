/*
 * Configures an Armor item: create() hands Armor.create the values 7, 3 and 4 plus four one-point
 * perks and returns this, so new GamekeepersBoots().create() yields a ready item.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GamekeepersBoots extends Armor {

	public GamekeepersBoots create ()
	{		
		// ICE_RESIST is given as two separate perk entries.
		super.create( 7, 3, 4, new ItemPerk[] {
		
			new ItemPerk( 1, AttributeEnum.GAMEKEEPING_SKILL_PTS ),
			new ItemPerk( 1, AttributeEnum.WEIGHT_CAP ),
			new ItemPerk( 1, AttributeEnum.ICE_RESIST ),
			new ItemPerk( 1, AttributeEnum.ICE_RESIST )
			
		} );
		return this;
	}
	public String getDisplayName() { return super.getDisplayName(); }
	public String getDescription() { return super.getDescription(); }

}
