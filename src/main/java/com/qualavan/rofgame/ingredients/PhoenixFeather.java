/*
 * Edible flower named PHOENIX FEATHER; it stacks only with other PHOENIX FEATHER items.
 */
package com.qualavan.rofgame.ingredients;

public class PhoenixFeather extends EdibleFlower{

	   public PhoenixFeather()
	    {
	    	name="PHOENIX FEATHER";
	    }
	
	
}
