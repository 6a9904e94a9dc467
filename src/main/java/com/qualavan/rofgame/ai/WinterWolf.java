/*
 * A level-6 winter wolf, enlarged 1.4 times, that gives a pelt two levels higher, attacks with an
 * ice claw scaled to its level, and has strong ice resistance and a fire weakness.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.IceAnimalClaw;

public class WinterWolf extends BaseWolf{
	public WinterWolf(){
		name = "WINTER WOLF";
		level = 6;
		peltLevelBonus = 2;
		setModel(WolfAnim.MODEL, WolfAnim.WINTER_SKIN);
		scaleCreature( 1.4f);
	}
	
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons( new IceAnimalClaw().create( level), null);
	}
	
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus( level);
		status.setBaseAttrib( AttributeEnum.ICE_RESIST, 40f);
		status.setBaseAttrib( AttributeEnum.FIRE_RESIST, -20f);
	}
}
