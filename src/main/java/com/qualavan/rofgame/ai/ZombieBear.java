/*
 * A bear-shaped zombie with bear dimensions and animations and the bear model in its zombie skin,
 * stored as the bear zombie type and armed with the big claw.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.BearAnim;
import com.qualavan.rofgame.ROFPlayer;

public class ZombieBear extends ZombieBase{
	public ZombieBear()
	{
		name = "ZOMBIE";
		
		BearAnim.setDimensions(this);
		setModel(BearAnim.MODEL, BearAnim.ZOMBIE_SKIN);
		walkAnim = BearAnim.walkAnim;
		runAnim = BearAnim.runAnim;
		meleeAnim = BearAnim.attackAnim;
		rangedAnim = BearAnim.attackAnim;
		dyingAnim = BearAnim.dieAnim;
		deadAnim = BearAnim.deadAnim;
		
		scaleCreature( 1f);
		
		zombieType = ROFPlayer.BEAR_ZOMBIE;
		bigClaw = true;
	}
}
