/*
 * Plain ingredient named DEER HEART; it stacks only with other DEER HEART items.
 */
package com.qualavan.rofgame.ingredients;

public class DeerHeart  extends IngredientItem{

	   public DeerHeart()
	    {
	    	name="DEER HEART";
	    }
	
	
}
