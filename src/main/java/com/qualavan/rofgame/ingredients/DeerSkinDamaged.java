/*
 * Damaged deer pelt that reuses DeerSkin's pricing and category, then halves the value.
 */
package com.qualavan.rofgame.ingredients;

public class DeerSkinDamaged extends DeerSkin{
	
	 public DeerSkinDamaged()
		{
		 name="DAMAGED PELT";
		}
		@Override
		public DeerSkinDamaged create(int level,float qualityMod,float weight)
		{
			super.create(level, qualityMod, weight);
			// Integer halving after the base price, so a base of 35 becomes 17.
			value/=2;
			return this;
		}
		/* (non-Javadoc)
		 * @see com.qualavan.rofgame.gamemech.GameItem#getDescription()
		 */
		@Override
		public String getDescription() {
		
			return "THIS DEER SKIN WAS DAMAGED. IF YOU CAN TAKE THE DEER DOWN WITH A SINGLE SHOT TO THE HEAD, THE SKIN WILL BE WORTH MORE.";
		}



}
