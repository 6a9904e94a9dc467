/*
 * Ingredient base that answers true only for the edible flower category.
 */
package com.qualavan.rofgame.ingredients;

public class EdibleFlower extends IngredientItem{

	   public EdibleFlower()
	    {

	    }
	
	   @Override
		public boolean isCategory(int cat) {
			if(cat==EDIBLE_FLOWER_CAT)
				return true;
			else
				return false;
		}
	
}
