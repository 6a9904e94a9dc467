/*
 * Fish variant set up through initializeBasicFish with "COMMON" and the light skin, whose getMeat
 * returns a new FishMeatCommon.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatCommon;

public class FishCommon extends BaseFish  {

	public FishCommon() {
		initializeBasicFish (1, "COMMON", "fish.gama3d", FishAnim.LIGHT_SKIN, 0.5f);
	}
	
	@Override
	protected FishMeat getMeat() {
		return new FishMeatCommon();
	}
	
	
	
}
