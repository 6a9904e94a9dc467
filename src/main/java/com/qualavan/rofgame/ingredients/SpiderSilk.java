/*
 * Light trade good worth exactly the level's gold per kill, with a fixed weight of 0.1 and no
 * quality modifier.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class SpiderSilk extends ValueGoodsItem{
	
	 public SpiderSilk()
	 {
		 name="SPIDER SILK";
	 }
	public SpiderSilk create(int level)
	{
		quantity=1;
		value= GameValues.getGoldPerKill(level);
		weight=0.1f;
		return this;
	}


}
