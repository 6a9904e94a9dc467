/*
 * Plain ingredient named SULPHUR; it stacks only with other SULPHUR items.
 */
package com.qualavan.rofgame.ingredients;

public class Sulphur  extends IngredientItem{

	   public Sulphur()
	    {
	    	name="SULPHUR";
	    }
	
	
}
