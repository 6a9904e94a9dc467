/*
 * A level 1 enemy fish at normal scale using the trout skin; behaviour comes from BaseEnemyFish.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.FishAnim;

public class GiantGar extends BaseEnemyFish {

	public GiantGar() {
		name = "GIANT GAR";
		level = 1;
		setModel(FishAnim.MODEL,FishAnim.TROUT_SKIN);
		scaleCreature(1.0f);
	}
}
