/*
 * Fish variant set up with "EMERALD" and the green skin, with sparkle turned on after
 * initialization; getMeat returns FishMeatURare1.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatURare1;

public class FishURare1 extends BaseFish  {

	public FishURare1() {
		initializeBasicFish(1, "EMERALD", "fish.gama3d", FishAnim.GREEN_SKIN, 0.5f);
		sparkle = true;
	}
	
	@Override
	protected FishMeat getMeat() {
		return new FishMeatURare1();
	}
	
	
	
}
