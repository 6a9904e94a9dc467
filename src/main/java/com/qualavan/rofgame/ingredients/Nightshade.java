/*
 * Edible flower named NIGHTSHADE; it stacks only with other NIGHTSHADE items.
 */
package com.qualavan.rofgame.ingredients;

public class Nightshade extends EdibleFlower{

	   public Nightshade()
	    {
	    	name="NIGHTSHADE";
	    }
	
}
