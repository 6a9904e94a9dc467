/*
 * Plain ingredient named BONE; it stacks only with other BONE items.
 */
package com.qualavan.rofgame.ingredients;

public class Bone  extends IngredientItem{

	   public Bone()
	    {
	    	name="BONE";
	    }
	
	
}
