/*
 * Rarity-1 fish meat whose heal grows with its weight instead of FishMeat's fixed 5 points; the
 * description reports the same amount.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public class FishMeatCommon extends FishMeat{
	
	

	    public FishMeatCommon()
	    {
	    	name="FISH MEAT";
	    	rarity=1;
	    	
	    }		
	    
		    
		/* (non-Javadoc)
		 * @see com.qualavan.rofgame.ingredients.FishMeat#getDescription()
		 */
		@Override
		public String getDescription() {
		
			// Shows weight times 2.5. Weight was already halved by create, so a raw weight of 4
			// becomes 2 and shows a heal of 5.
			return "EAT TO RECOVER "+GUIUtil.formatNum(weight*2.5f,1)+" HEALTH.";
		}

		/* (non-Javadoc)
		 * @see com.qualavan.rofgame.ingredients.FishMeat#generateSelfEffect(com.qualavan.engine3d.GameEnvironment, com.qualavan.rofgame.gamemech.EntityStatus, int, com.qualavan.engine3d.WorldVector3D, com.qualavan.math3d.Vector3D, com.qualavan.engine3d.Entity)
		 */
		@Override
		public void generateSelfEffect(GameEnvironment env, EntityStatus status,int sourceId,
				WorldVector3D pos, Vector3D dir,Entity self) {
			DirectEffect def=new DirectEffect();
	        def.type=7;
	        // Must use the same formula as getDescription, so the heal shown and the heal applied
	        // agree.
	        def.amount=weight*2.5f;
	        status.processEffect(def);
			env.playSound(actionEffectProps.getSoundName(), pos);
		}


	

}
