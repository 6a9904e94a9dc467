/*
 * Light trade good worth exactly the level's gold per kill and weighing 0.1, with no quality
 * scaling.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class Pearl extends ValueGoodsItem{
	
	 public Pearl()
	 {
		 name="PEARL";
	 }
	public Pearl create(int level)
	{
		quantity=1;
		value= GameValues.getGoldPerKill(level);
		weight=0.1f;
		return this;
	}


}
