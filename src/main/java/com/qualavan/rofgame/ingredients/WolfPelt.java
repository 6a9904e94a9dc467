/*
 * Wolf pelt trade good priced at 3.5 times the level's gold per kill, scaled by quality.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class WolfPelt extends ValueGoodsItem{
	
	 public WolfPelt()
	 {
		 name="WOLF PELT";
	 }
	public WolfPelt create(int level,float qualityMod,float weight)
	{
		quantity=1;
		// With 10 gold per kill and quality 1.0, the value is 35.
		value= (int) ((float)GameValues.getGoldPerKill(level)*qualityMod*3.5f*1.0f);
		this.weight=weight;
		return this;
	}


}
