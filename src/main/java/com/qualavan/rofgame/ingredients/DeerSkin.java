/*
 * Deer pelt trade good priced at 3.5 times the level's gold per kill, scaled by quality. It also
 * answers to the deer skin category, which its subclasses inherit.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class DeerSkin  extends ValueGoodsItem{
	
	 public DeerSkin()
	 {
		 name="DEER PELT";
	 }
	public DeerSkin create(int level,float qualityMod,float weight)
	{
		quantity=1;
		// With 10 gold per kill and quality 1.0, the value is 35; the extra 1.0f factor leaves it
		// unchanged.
		value= (int) ((float)GameValues.getGoldPerKill(level)*qualityMod*3.5f*1.0f);
		this.weight=weight;
		return this;
	}



	
	/* (non-Javadoc)
	 * @see com.qualavan.rofgame.gamemech.GameItem#getDescription()
	 */
	@Override
	public String getDescription() {
	
		return "A FINE DEER SKIN.";
	}
	@Override
	public boolean isCategory(int cat)
	{
		if(cat==DEER_SKIN_CAT)
			return true;
		return super.isCategory(cat);
	}
}
