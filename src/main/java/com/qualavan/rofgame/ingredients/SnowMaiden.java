/*
 * Edible flower named SNOW MAIDEN; it stacks only with other SNOW MAIDEN items.
 */
package com.qualavan.rofgame.ingredients;

public class SnowMaiden extends EdibleFlower{

	   public SnowMaiden()
	    {
	    	name="SNOW MAIDEN";
	    }
	
	
}
