/*
 * Self-cast ability that gives the caster a FURY effect over time whose length comes from the
 * caster's perks. getDescription and generateSelfEffect both read status.perkman.getFuryDuration()
 * in seconds, and the rank is also taken from the perk manager.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public class FuryAbility extends BaseAbility {

	@Override
	protected void init() { 
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = 22;
		actionProps.modIcon1 = 'd' ;
		actionProps.modIcon2 = 'd' ;
		actionProps.chargeTime = 0;
		actionProps.coolDownTime = 45000;
		actionProps.manaCost = 0.0f;
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.soundId = 0;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		// generateSelfEffect replaces this duration with the perk value on every cast.
		actionEffectProps.eot.duration = 5000;
		actionEffectProps.eot.eotType = EffectOverTime.FURY;
		actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;
		
		name = "FURY";
		desc = "";
	}
	
	@Override
	public String getDescription(EntityStatus status) { 
		// Rebuilt on each call and stored in desc, so the field reflects the last status it was
		// asked about.
		desc = "ALLOWS YOU TO HIT A TARGET TWICE WITH EACH SWING. \n \n " +
				"COOLDOWN: " + GUIUtil.formatNum(actionProps.coolDownTime/1000f,1) + 'y' +  " \n " +
				"DURATION: " + status.perkman.getFuryDuration() + 'y' +  " \n " +
				"RANGE: SELF \n "; 
		return desc;
	}		
	
	@Override
	public int getAbilityRank(EntityStatus status) {
		return status.perkman.getFuryRank();
	}	
	
	@Override
	public  void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir,Entity self) {
		// A fresh props object per cast; setTo fills it from the defaults before the duration is
		// set.
		ActionEffectProps modProps = new ActionEffectProps();
		modProps.setTo(actionEffectProps);
		// Perk duration is in seconds and is converted to milliseconds, e.g. 8 becomes 8000.
		modProps.eot.duration = status.perkman.getFuryDuration()*1000;
		self.addEOT(modProps.eot);
		env.playSound(modProps.getSoundName(), pos);
	}	
	
}
