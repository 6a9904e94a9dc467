/*
 * Edible flower named BLOOD THISTLE; it stacks only with other BLOOD THISTLE items.
 */
package com.qualavan.rofgame.ingredients;

public class BloodThistle extends EdibleFlower{

	   public BloodThistle()
	    {
	    	name="BLOOD THISTLE";
	    }
	
}
