/*
 * Sellable loot item priced from a level and a quality modifier; create sets quantity, value and
 * weight and returns the same instance for chaining.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class Artifacts extends ValueGoodsItem{
	

	 public Artifacts()
	 {
		 name="ARTIFACTS";
	 }
	  public Artifacts create(int level,float qualityMod,float weight)
		{
			quantity=1;
			// The value is gold per kill times quality times 1.5, truncated by the int cast. With
			// 10 gold and quality 1.0 it comes to 15.
			value= (int) ((float)GameValues.getGoldPerKill(level)*qualityMod*1.5f);
			this.weight=weight;
			return this;
		}



		
		/* (non-Javadoc)
		 * @see com.qualavan.rofgame.gamemech.GameItem#getDescription()
		 */
		@Override
		public String getDescription() {
		
			return "RANDOM ARTIFACTS FOUND IN A RUBBLE PILE. YOU CAN SELL THEM BACK AT CAMP FOR PROFIT.";
		}
		@Override
		public boolean isCategory(int cat)
		{
			if(cat==ARTIFACT_CAT)
				return true;
			return super.isCategory(cat);
		}
}
