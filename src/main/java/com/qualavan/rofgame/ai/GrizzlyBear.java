/*
 * Defines a level 11 bear that uses the black bear skin and is drawn 10 percent larger than normal
 * scale.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;

public class GrizzlyBear extends BaseBear
{
	public GrizzlyBear()
	{
		this.level = 11;
		this.name = "GRIZZLY BEAR";
		
		setModel(BearAnim.MODEL, BearAnim.BLACK_SKIN);
		
		scaleCreature(1.1f);	
	}
}
