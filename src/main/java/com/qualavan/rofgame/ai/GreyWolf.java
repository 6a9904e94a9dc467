/*
 * Defines the level-5 grey wolf, a BaseWolf with the grey skin at normal scale.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;

public class GreyWolf extends BaseWolf
{
	public GreyWolf()
	{
		name = "GREY WOLF";
		level = 5;
		setModel(WolfAnim.MODEL, WolfAnim.GREY_SKIN);
		this.scaleCreature(1.0f);
	}
}
