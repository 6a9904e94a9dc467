/*
 * Defines a level 9 deer, drawn 20 percent larger than normal, that can enter water up to depth
 * 1.0.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;

public class Moose extends BaseDeer
{
	public Moose()
	{
		this.name = "MOOSE";
		this.level = 9;
		
		setModel(DeerAnim.MODEL, DeerAnim.DEER_SKIN);
		
		DeerAnim.setDimensions(this);

		scaleCreature(1.2f);
		
		maxWaterDepth = 1.0f;
	}
}
