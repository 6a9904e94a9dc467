/*
 * Edible flower named DRAGON'S BEARD; it stacks only with other DRAGON'S BEARD items.
 */
package com.qualavan.rofgame.ingredients;

public class DragonsBeard extends EdibleFlower{

	   public DragonsBeard()
	    {
	    	name="DRAGON'S BEARD";
	    }
	
	
}
