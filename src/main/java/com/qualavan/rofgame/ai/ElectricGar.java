/*
 * Defines a level-11 fish enemy with a trout skin and an electric attack, whose lightning
 * resistance is set to 90 after the base fish status is applied.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.FishAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.ElectricAttack;

public class ElectricGar extends BaseEnemyFish {
	public ElectricGar() {
		name = "ELECTRIC GAR";
		level = 11;
		
		setModel(FishAnim.MODEL, FishAnim.TROUT_SKIN);
		scaleCreature(1f);
	}
	
	protected void createWeapons() {
		basicCreateWeapons(new ElectricAttack().create(level), null);
	}
	
	protected void initializeStatus() {
		super.initializeStatus();
		status.setBaseAttrib(AttributeEnum.LIT_RESIST, 90f);
	}
}
