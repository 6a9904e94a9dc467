/*
 * Plain ingredient named BEAR GALL; it stacks only with other BEAR GALL items.
 */
package com.qualavan.rofgame.ingredients;

public class BearGall extends IngredientItem{
	
	 public BearGall()
	 {
		 name="BEAR GALL";
	 }

	
	
}
