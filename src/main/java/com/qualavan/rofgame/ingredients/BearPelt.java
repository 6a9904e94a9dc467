/*
 * Bear pelt trade good priced at four times the level's gold per kill, scaled by quality.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class BearPelt  extends ValueGoodsItem{
	
	 public BearPelt()
	 {
		 name="BEAR PELT";
	 }
	public BearPelt create(int level,float qualityMod,float weight)
	{
		quantity=1;
		// With 10 gold per kill and quality 1.0, the value is 40.
		value= (int) ((float)GameValues.getGoldPerKill(level)*qualityMod*4*1.0f);
		this.weight=weight;
		return this;
	}


}
