/*
 * Plain ingredient named MORNING SUN; it stacks only with other MORNING SUN items.
 */
package com.qualavan.rofgame.ingredients;

public class MorningSun extends IngredientItem{

	 public MorningSun()
	    {
	    	name="MORNING SUN";
	    }
	
	
}
