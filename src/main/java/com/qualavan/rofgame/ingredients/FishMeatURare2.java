/*
 * Rarity-4 fish meat that grants one trade skill point when eaten, in place of FishMeat's heal.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class FishMeatURare2 extends FishMeat{

	    public FishMeatURare2()
	    {
	    	name="FISH MEAT";
	    	desc="EAT TO GAIN 1 TRADE SKILL POINT.";
	    	rarity=4;
	    }
		    
		/* (non-Javadoc)
		 * @see com.qualavan.rofgame.ingredients.FishMeat#generateSelfEffect(com.qualavan.engine3d.GameEnvironment, com.qualavan.rofgame.gamemech.EntityStatus, int, com.qualavan.engine3d.WorldVector3D, com.qualavan.math3d.Vector3D, com.qualavan.engine3d.Entity)
		 */
		@Override
		public void generateSelfEffect(GameEnvironment env, EntityStatus status,int sourceId,
				WorldVector3D pos, Vector3D dir,Entity self) {
			
			// The counter is raised directly on the status, so unlike the boon-based items no
			// perkman is needed, and each run of the effect adds exactly one point.
			status.tradeSkillPoints++;
			env.playSound(actionEffectProps.getSoundName(), pos);
		}


	

}
