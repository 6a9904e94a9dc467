/*
 * Edible flower named MUSHROOM; it stacks only with other MUSHROOM items.
 */
package com.qualavan.rofgame.ingredients;

public class Mushroom extends EdibleFlower{

	   public Mushroom()
	    {
	    	name="MUSHROOM";
	    }
	
}
