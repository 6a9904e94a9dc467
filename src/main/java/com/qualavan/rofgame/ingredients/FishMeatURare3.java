/*
 * Rarity-5 fish meat that, when eaten, adds one point each to the trade, combat1 and combat2 skill
 * counters instead of healing.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class FishMeatURare3 extends FishMeat{

	    public FishMeatURare3()
	    {
	    	name="FISH MEAT";
	    	desc="EAT TO GAIN A SKILL POINT FOR PRIMARY, SECONDARY, AND TRADE SKILLS.";
	    	rarity=5;
	    }
		    
		/* (non-Javadoc)
		 * @see com.qualavan.rofgame.ingredients.FishMeat#generateSelfEffect(com.qualavan.engine3d.GameEnvironment, com.qualavan.rofgame.gamemech.EntityStatus, int, com.qualavan.engine3d.WorldVector3D, com.qualavan.math3d.Vector3D, com.qualavan.engine3d.Entity)
		 */
		@Override
		public void generateSelfEffect(GameEnvironment env, EntityStatus status,int sourceId,
				WorldVector3D pos, Vector3D dir,Entity self) {
			
			// Each run raises all three counters by exactly one before the sound plays, matching
			// the three points promised in desc.
			status.tradeSkillPoints++;
			status.combat1SkillPoints++;
			status.combat2SkillPoints++;
			env.playSound(actionEffectProps.getSoundName(), pos);
		}


	

}
