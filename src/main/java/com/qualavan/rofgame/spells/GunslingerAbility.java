/*
 * Sets up a free, instant self ability that attaches a DUAL_WIELD effect-over-time to the caster.
 * The perk manager on the caster's status supplies the rank, the duration shown in the text and
 * the duration actually applied. Each cast fills fresh props from the template, replaces the
 * duration, then adds the effect and plays the sound.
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

public class GunslingerAbility extends BaseAbility {	
	@Override
	protected void init() {
		actionProps = new ActionProps();

		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = 22;
		actionProps.modIcon1 = 'e';
		actionProps.modIcon2 = 'e';
		actionProps.chargeTime = 0;
		actionProps.coolDownTime = 45000;

		actionProps.manaCost = 0;

		actionEffectProps = new ActionEffectProps();
		actionEffectProps.soundId = 0;
	
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		// This is only a template value, because generateSelfEffect overwrites the duration from
		// the perk manager on every cast.
		actionEffectProps.eot.duration = 30000;
		actionEffectProps.eot.eotType = EffectOverTime.DUAL_WIELD;
		actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;

		name = "GUNSLINGER";
		desc = "";
	}
	
	@Override
	public String getDescription(EntityStatus status) {
		// The cooldown is shown as coolDownTime/1000 with one decimal, so 45000 prints as 45.0.
		// The duration line prints the perk value without scaling.
		desc =
				"ALLOWS YOU TO DUAL WIELD PISTOLS. YOU MUST HAVE TWO PISTOLS EQUIPED FOR THE ABILITY TO WORK. \n \n " + 
				"COOLDOWN: " + GUIUtil.formatNum(actionProps.coolDownTime/1000f, 1) + 'y' + " \n " + 
				"DURATION: " + status.perkman.getGunslingerDuration() + 'y' + " \n " + 
				"RANGE: SELF \n ";
				
		return desc;
	}
	
	@Override
	public int getAbilityRank(EntityStatus status) {
		return status.perkman.getGunslingerRank();
	}
	
	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, Entity self) {
		ActionEffectProps modProps = new ActionEffectProps();
		modProps.setTo(actionEffectProps);
		
		// The perk value is multiplied by 1000 to match the template's scale, so a perk duration
		// of 20 becomes 20000.
		modProps.eot.duration = status.perkman.getGunslingerDuration()*1000;
		
		self.addEOT(modProps.eot);

		env.playSound(modProps.getSoundName(), pos);
	}	
}
