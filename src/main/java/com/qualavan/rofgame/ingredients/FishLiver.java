/*
 * Plain ingredient named FISH LIVER; it stacks only with other FISH LIVER items.
 */
package com.qualavan.rofgame.ingredients;

public class FishLiver extends IngredientItem{

	 public FishLiver()
	    {
	    	name="FISH LIVER";
	    }
	
	
}
