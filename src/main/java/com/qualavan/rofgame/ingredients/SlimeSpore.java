/*
 * Plain ingredient named SLIME SPORE; it stacks only with other SLIME SPORE items.
 */
package com.qualavan.rofgame.ingredients;

public class SlimeSpore extends IngredientItem{

	   public SlimeSpore()
	    {
	    	name="SLIME SPORE";
	    }
	
	
}
