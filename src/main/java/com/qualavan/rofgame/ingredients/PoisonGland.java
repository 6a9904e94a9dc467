/*
 * Plain ingredient named POISON GLAND; it stacks only with other POISON GLAND items.
 */
package com.qualavan.rofgame.ingredients;

public class PoisonGland  extends IngredientItem{

	   public PoisonGland()
	    {
	    	name="POISON GLAND";
	    }
	
	
}
