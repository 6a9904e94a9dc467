/*
 * Moldy deer pelt that keeps DeerSkin's category and pricing formula, then cuts the value to a
 * third.
 */
package com.qualavan.rofgame.ingredients;

public class RuinedPelt extends DeerSkin{
	
	 public RuinedPelt()
		{
		 name="RUINED PELT";
		}
		@Override
		public RuinedPelt create(int level,float qualityMod,float weight)
		{
			super.create(level, qualityMod, weight);
			// Integer division on the base price, so a base of 35 becomes 11.
			value/=3;
			return this;
		}



		
		/* (non-Javadoc)
		 * @see com.qualavan.rofgame.gamemech.GameItem#getDescription()
		 */
		@Override
		public String getDescription() {
		
			return "A MOLDY RUINED PELT.";
		}



}
