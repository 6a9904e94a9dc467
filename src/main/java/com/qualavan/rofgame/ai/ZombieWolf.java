/*
 * A wolf zombie with the wolf model, zombie skin and wolf animations but dimensions taken from
 * BearAnim, armed with the small claw and stored as the wolf zombie type.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.assets.animinfo.WolfAnim;
import com.qualavan.rofgame.ROFPlayer;

public class ZombieWolf extends ZombieBase {
	public ZombieWolf()
	{
		name = "ZOMBIE";
		
		BearAnim.setDimensions(this);
		setModel(WolfAnim.MODEL, WolfAnim.ZOMBIE_SKIN);
		walkAnim = WolfAnim.walkAnim;
		runAnim = WolfAnim.runAnim;
		meleeAnim = WolfAnim.attackAnim;
		rangedAnim = WolfAnim.attackAnim;
		dyingAnim = WolfAnim.dieAnim;
		deadAnim = WolfAnim.deadAnim;
		
		scaleCreature( 1f);
		
		zombieType = ROFPlayer.WOLF_ZOMBIE;
	}
}
