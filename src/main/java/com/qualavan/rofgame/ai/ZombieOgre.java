/*
 * An ogre zombie made from the goblin model and kobold skin scaled up 1.8 times, armed with the
 * big claw and stored as the ogre zombie type.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.rofgame.ROFPlayer;

public class ZombieOgre extends ZombieBase {
	public ZombieOgre(){
		name = "ZOMBIE";
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		setModel(GoblinAnim.MODEL, GoblinAnim.KOBOLD_SKIN);
		scaleCreature( 1.8f);
		
		zombieType = ROFPlayer.OGRE_ZOMBIE;
		bigClaw = true;
	}
}
