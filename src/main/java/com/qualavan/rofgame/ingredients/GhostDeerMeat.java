/*
 * Rarity-4 edible heart built on FishMeat's consumable action. Eating it adds boons of 5 to
 * STAMINA_MAX and 1 to GAMEKEEPING_SKILL_PTS through the perkman, instead of healing.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.Boon;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.RarityEnum;

public class GhostDeerMeat extends FishMeat{

	    public GhostDeerMeat()
	    {
	    	name="GHOST DEER HEART";
	    	desc="EAT TO PERMANENTLY GAIN +5 STAMINA AND +1 GAMEKEEPING.";
	    	rarity=4;
	    }
		    
		/* (non-Javadoc)
		 * @see com.qualavan.rofgame.ingredients.FishMeat#generateSelfEffect(com.qualavan.engine3d.GameEnvironment, com.qualavan.rofgame.gamemech.EntityStatus, int, com.qualavan.engine3d.WorldVector3D, com.qualavan.math3d.Vector3D, com.qualavan.engine3d.Entity)
		 */
		@Override
		public void generateSelfEffect(GameEnvironment env, EntityStatus status,int sourceId,
				WorldVector3D pos, Vector3D dir,Entity self) {
			// With no perkman, both boons are skipped but the sound still plays.
			if(status.perkman!=null)
			{
				status.perkman.addBoon(new Boon(AttributeEnum.STAMINA_MAX,5.0F));
				status.perkman.addBoon(new Boon(AttributeEnum.GAMEKEEPING_SKILL_PTS,1.0F));
			}
			env.playSound(actionEffectProps.getSoundName(), pos);
		}
		@Override
		public String getDisplayName()
		{
			// Unlike FishMeat's display name, the gold value is left off, so only the prefix, the
			// rarity picture and the name are shown.
			return "\u00e2"+RarityEnum.getPic(rarity)+" "+name;
		}


	

}
