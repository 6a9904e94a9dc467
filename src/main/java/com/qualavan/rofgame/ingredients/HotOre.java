/*
 * Plain ingredient shown as GLOWSTONE; it stacks only with other HotOre items.
 */
package com.qualavan.rofgame.ingredients;

public class HotOre extends IngredientItem{

	 public HotOre()
	    {
	    	name="GLOWSTONE";
	    }
	
	
}
