/*
 * A level-one deer with the deer model and dimensions; its behavior comes from BaseDeer.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.DeerAnim;

public class WhitetailDeer extends BaseDeer
{
	public WhitetailDeer()
	{
		name = "WHITETAIL DEER";
		level = 1;
		
		setModel( DeerAnim.MODEL, DeerAnim.DEER_SKIN);
		
		DeerAnim.setDimensions( this);
	}
	
	
}
