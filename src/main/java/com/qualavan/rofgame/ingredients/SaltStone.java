/*
 * Plain ingredient named SALTSTONE; it stacks only with other SALTSTONE items.
 */
package com.qualavan.rofgame.ingredients;

public class SaltStone extends IngredientItem{

	   public SaltStone()
	    {
	    	name="SALTSTONE";
	    }
	
	
}
