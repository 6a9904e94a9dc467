/*
 * Defines a level 7 arctic-skinned bear at normal scale that attacks with an ice claw. Its
 * resistances favour ice and physical damage and are weak to fire and poison.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.items.BearIceClaw;

public class MountainBear extends BaseBear
{
	public MountainBear()
	{
		this.level = 7;
		this.name = "MOUNTAIN BEAR";
		
		setModel(BearAnim.MODEL, BearAnim.ARCTIC_SKIN);
		
		scaleCreature(1.0f);
	}
	@Override
	protected void createWeapons()
	{
		basicCreateWeapons(new BearIceClaw().create(level), null);
	}
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus(level);
		
		// Set after basicInitializeStatus: ice +30 and physical +10, with fire and poison both at
		// -20.
		status.setBaseAttrib(AttributeEnum.ICE_RESIST, 30.0f );
		status.setBaseAttrib(AttributeEnum.FIRE_RESIST, -20.0f );
		status.setBaseAttrib(AttributeEnum.PHY_RESIST, 10.0f );
		status.setBaseAttrib(AttributeEnum.POISON_RESIST, -20.0f );	
	}
}
