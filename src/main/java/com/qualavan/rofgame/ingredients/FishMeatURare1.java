/*
 * Rarity-3 fish meat that heals nothing. Eating it adds permanent boons of 2 to FIRE_RESIST,
 * ICE_RESIST and LIT_RESIST through the status's perkman, matching the +2% in its description.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;
import com.qualavan.rofgame.gamemech.EntityStatus;

public class FishMeatURare1 extends FishMeat{

	    public FishMeatURare1()
	    {
	    	name="FISH MEAT";
	    	desc="EAT TO RECEIVE A PERMANENT +2% ELEMENTAL RESISTANCE.";
	    	rarity=3;
	    }
		    
		/* (non-Javadoc)
		 * @see com.qualavan.rofgame.ingredients.FishMeat#generateSelfEffect(com.qualavan.engine3d.GameEnvironment, com.qualavan.rofgame.gamemech.EntityStatus, int, com.qualavan.engine3d.WorldVector3D, com.qualavan.math3d.Vector3D, com.qualavan.engine3d.Entity)
		 */
		@Override
		public void generateSelfEffect(GameEnvironment env, EntityStatus status,int sourceId,
				WorldVector3D pos, Vector3D dir,Entity self) {
			// With no perkman, none of the three boons is granted, but the sound still plays, so
			// eating the item then has no lasting effect.
			if(status.perkman!=null)
			{
				status.perkman.addBoon(new Boon(AttributeEnum.FIRE_RESIST,2.0F));
				status.perkman.addBoon(new Boon(AttributeEnum.ICE_RESIST,2.0F));
				status.perkman.addBoon(new Boon(AttributeEnum.LIT_RESIST,2.0F));
			}
			env.playSound(actionEffectProps.getSoundName(), pos);
		}


	

}
