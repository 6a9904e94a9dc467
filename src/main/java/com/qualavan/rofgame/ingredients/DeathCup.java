/*
 * Edible flower named DEATH CUP; it stacks only with other DEATH CUP items.
 */
package com.qualavan.rofgame.ingredients;

public class DeathCup  extends EdibleFlower{

	   public DeathCup()
	    {
	    	name="DEATH CUP";
	    }
	
	
}
