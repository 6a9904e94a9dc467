/*
 * Level 8 fish enemy drawn with the trout skin at normal scale.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.FishAnim;

public class Barracuda extends BaseEnemyFish
{
	public Barracuda()
	{
		name = "BARRACUDA";
		level = 8;
		
		setModel(FishAnim.MODEL, FishAnim.TROUT_SKIN);
		scaleCreature(1.0f);
	}
}
