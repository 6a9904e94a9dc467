/*
 * A level 2 grey-skinned wolf at normal scale; all behaviour comes from BaseWolf.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;

public class Fang extends BaseWolf {

	public Fang() {
		name = "BLOODFANG";
		level = 2;
		setModel(WolfAnim.MODEL,WolfAnim.GREY_SKIN);
		scaleCreature(1.0f);
	}
}
