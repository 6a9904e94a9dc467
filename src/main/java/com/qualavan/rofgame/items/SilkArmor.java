/*
 * Armor item passing 7, 2 and 1 to Armor.create with one ICE_RESIST perk and three (7, 0) perks;
 * create() returns this.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class SilkArmor extends Armor {

	public SilkArmor create ()
	{
		super.create( 7, 2, 1, new ItemPerk[] {

			new ItemPerk( 1, AttributeEnum.ICE_RESIST ),
			new ItemPerk( 7, 0 ),
			new ItemPerk( 7, 0 ),
			new ItemPerk( 7, 0 )

		} );
		return this;
	}

	public String getDisplayName() { return super.getDisplayName(); }
	public String getDescription() { return super.getDescription(); }
}
