/*
 * Fish variant set up through initializeBasicFish with "RUBY" and the red skin, whose getMeat
 * returns a new FishMeatRare.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatRare;

public class FishRare extends BaseFish  {

	public FishRare() {
		initializeBasicFish(1, "RUBY", "fish.gama3d", FishAnim.RED_SKIN, 0.5f);
	}
	
	@Override
	protected FishMeat getMeat() {
		return new FishMeatRare();
	}
	
	
	
}
