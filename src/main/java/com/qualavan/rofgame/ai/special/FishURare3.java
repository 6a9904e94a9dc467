/*
 * Fish variant set up with "MAGIC" and the trout skin, with sparkle turned on after
 * initialization; getMeat returns FishMeatURare3.
 */
package com.qualavan.rofgame.ai.special;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.ingredients.FishMeat;
import com.qualavan.rofgame.ingredients.FishMeatURare3;

public class FishURare3 extends BaseFish  {

	public FishURare3() {
		initializeBasicFish(1, "MAGIC", "fish.gama3d", FishAnim.TROUT_SKIN, 0.5f);
		sparkle = true;
	}
	
	@Override
	protected FishMeat getMeat() {
		return new FishMeatURare3();
	}

	
	
	
}
