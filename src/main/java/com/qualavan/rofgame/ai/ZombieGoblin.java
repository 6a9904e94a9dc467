/*
 * A goblin-shaped zombie in kobold skin at normal size, armed with the small claw and stored as
 * the goblin zombie type.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.animinfo.GoblinAnim;
import com.qualavan.rofgame.ROFPlayer;

public class ZombieGoblin extends ZombieBase{
	public ZombieGoblin(){
		name = "ZOMBIE";
		GoblinAnim.setDimensions(this);
		GoblinAnim.setAnim(this);
		setModel(GoblinAnim.MODEL, GoblinAnim.KOBOLD_SKIN);
		scaleCreature( 1f);
		
		zombieType = ROFPlayer.GOBLIN_ZOMBIE;
	}
}
