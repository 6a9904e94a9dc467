/*
 * Armor item passing 16, 2 and 1 to Armor.create with eight perks: one each of ICE_RESIST,
 * FIRE_RESIST, LIT_RESIST and POISON_RESIST, then four (7, 0) entries. create() returns this for
 * chaining.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ItemPerk;

public class GovernorsCloak extends Armor {

	public GovernorsCloak create ()
	{
		super.create( 16, 2, 1, new ItemPerk[] {
		
			new ItemPerk( 1, AttributeEnum.ICE_RESIST ),
			new ItemPerk( 1, AttributeEnum.FIRE_RESIST ),
			new ItemPerk( 1, AttributeEnum.LIT_RESIST ),
			new ItemPerk( 1, AttributeEnum.POISON_RESIST ),
			new ItemPerk( 7, 0 ),
			new ItemPerk( 7, 0 ),
			new ItemPerk( 7, 0 ),
			new ItemPerk( 7, 0 )
				
		} );
		return this;
	}
	public String getDisplayName() { return super.getDisplayName(); }
	public String getDescription() { return super.getDescription(); }
}
