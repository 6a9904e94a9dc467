/*
 * Heavy ingredient that always reports weight 155, whatever its quantity, and cannot be dropped.
 */
package com.qualavan.rofgame.ingredients;

public class HumanCorpse extends IngredientItem{

	 public HumanCorpse()
	    {
	    	name="HUMAN CORPSE";
	    }
	 
	 
		@Override
	public float getWeight() {
		
		return 155;
	}

		@Override
		public boolean isDroppable() {
			return false;
		}
}
