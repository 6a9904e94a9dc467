/*
 * Consumable food item that heals the eater and is the base for the other fish meats and the ghost
 * deer heart. The constructor sets up a self-targeted, consumed action with a 1000 charge time,
 * and subclass constructors then override name, description and rarity. create prices the item
 * from the rarity the constructor set, so subclass rarities take effect in pricing. When the item
 * is used, generateSelfEffect applies its effect to the eater's status and plays the shared sound.
 */
package com.qualavan.rofgame.ingredients;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.items.ValueGoodsItem;

public class FishMeat extends ValueGoodsItem{
	
	 /**
	  * getActionProps returns this object as is, so callers see the settings made in the
	  * constructor.
	  */
	 ActionProps actionProps=new ActionProps();
	 ActionEffectProps actionEffectProps=new ActionEffectProps();
	 String desc;
	 /**
	  * Rarity 0 and 1 count as non-magical; rarity also picks the price multiplier and the rarity
	  * picture.
	  */
	 int rarity;

	    public FishMeat()
	    {
	    	name="FISH MEAT";
	    	desc="HEAL 5 HP.";
	    	rarity=1;
	        actionProps.targetingType=ActionProps.SELF;
	    	 actionProps.chargeTime=1000;
	    	 actionProps.coolDownTime=0;
	    	 actionProps.manaCost=0;
	    	 actionProps.staminaCost=0;
	    	 actionProps.consumed=true;
	    	 actionEffectProps.soundId=8;
	    }
	    
		/* (non-Javadoc)
		 * @see com.qualavan.rofgame.gamemech.GameItem#isMagical()
		 */
		@Override
		public boolean isMagical() {
			if(rarity==0 || rarity==1)
				return false;
			else
				return true;
		}
		
		@Override
		public String getDisplayName()
		{
			return "\u00e2"+RarityEnum.getPic(rarity)+" "+name+" ("+value+"G)";
		}
	    
		    
		      
		       
		    public FishMeat create(int value,float weight)
		    {
		    	// Multipliers of 2 or more get an extra 1.5 boost. A multiplier of 2 on a value of
		    	// 20 gives 20 × 3 = 60, while 1.5 gives 30.
		    	float rarityMod=GameValues.getRarityValueMod(rarity);
		    	if(rarityMod>=2)
		    		rarityMod*=1.5f;
		    	quantity=1;
		    	this.value=(int)(value*rarityMod);
		    	// The stored weight is half the given weight; the weight-based subclasses compute
		    	// their heal from this halved value.
		    	this.weight=weight*0.5f;
		    	return this;
		    }

			/* (non-Javadoc)
			 * @see com.qualavan.rofgame.gamemech.GameItem#getActionProps()
			 */
			@Override
			public ActionProps getActionProps() {
				return actionProps;
			}

			/* (non-Javadoc)
			 * @see com.qualavan.rofgame.gamemech.GameItem#getDescription()
			 */
			@Override
			public String getDescription() {
			
				return desc;
			}

			/* (non-Javadoc)
			 * @see com.qualavan.rofgame.gamemech.GameItem#isCategory(int)
			 */
			@Override
			public boolean isCategory(int cat) {
				if(cat==FISH_MEAT_CAT)
					return true;
				else
					return super.isCategory(cat);
			}

			/* (non-Javadoc)
			 * @see com.qualavan.rofgame.gamemech.GameItem#generateSelfEffect(com.qualavan.engine3d.GameEnvironment, com.qualavan.rofgame.gamemech.EntityStatus, int, com.qualavan.engine3d.WorldVector3D, com.qualavan.math3d.Vector3D, com.qualavan.engine3d.Entity)
			 */
			@Override
			public void generateSelfEffect(GameEnvironment env, EntityStatus status,int sourceId,
					WorldVector3D pos, Vector3D dir,Entity self) {
				
				DirectEffect def=new DirectEffect();
		        def.type=7;
		        def.amount=5;
		        status.processEffect(def);
		        env.playSound(actionEffectProps.getSoundName(), pos);
				
			}

}
