/*
 * Sword configured like GhostBlade but with 13 instead of 15 and one fewer (0, 12) perk; create()
 * returns this for chaining.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ItemPerk;

public class GhostBladeWeak extends Sword {

	public GhostBladeWeak create ()
	{		
		super.create( 13, 5, LG_SWORD, new ItemPerk[] {
		
			new ItemPerk( 0, 12 ),
			new ItemPerk( 7, 0 ),
			new ItemPerk( 7, 0 )
			
		} );

		return this;
	}
	public String getDisplayName() { return super.getDisplayName(); }
	public String getDescription() { return super.getDescription(); }

}
