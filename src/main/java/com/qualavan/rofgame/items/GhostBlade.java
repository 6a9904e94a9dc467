/*
 * Sword configured by create(): Sword.create receives 15, 5, LG_SWORD and four numeric perks, two
 * of (0, 12) and two of (7, 0), and the blade returns itself.
 */
package com.qualavan.rofgame.items;

import com.qualavan.rofgame.gamemech.ItemPerk;

public class GhostBlade extends Sword {

	public GhostBlade create ()
	{		
		super.create( 15, 5, LG_SWORD, new ItemPerk[] {
		
			new ItemPerk( 0, 12 ),
			new ItemPerk( 0, 12 ),
			new ItemPerk( 7, 0 ),
			new ItemPerk( 7, 0 )
			
		} );

		return this;
	}
	public String getDisplayName() { return super.getDisplayName(); }
	public String getDescription() { return super.getDescription(); }

}
