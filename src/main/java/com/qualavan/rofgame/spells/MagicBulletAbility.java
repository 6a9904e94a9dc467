/*
 * Sets up a free, instant self ability that carries no effect of its own. A cast only asks the
 * caster's perk manager to prepare the next shot, and that manager also supplies the rank and the
 * bonus shown in the description.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.playergui.GUIUtil;

public class MagicBulletAbility extends BaseAbility {	
	@Override
	protected void init() {
		actionProps = new ActionProps();
		
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = 22;
		actionProps.modIcon1 = 'e';
		actionProps.modIcon2 = 'Î';
		actionProps.chargeTime = 0;
		actionProps.coolDownTime = 45000;

		actionProps.manaCost = 0;

		actionEffectProps = new ActionEffectProps();
		actionEffectProps.soundId = 0;
	
		name = "MAGIC BULLET";
		desc = "";
	}
	
	@Override
	public String getDescription(EntityStatus status) {
		desc =
				"THE NEXT BULLET YOU FIRE FROM YOUR RIFLE WILL RECEIVE A " + (int) status.perkman.getMagicBulletBonus() + "% HEADSHOT BONUS. \n \n " + 
				"COOLDOWN: " + GUIUtil.formatNum(actionProps.coolDownTime/1000f, 1) + 'y' + " \n " + 
				"RANGE: SELF \n ";
				
		return desc;
	}
	
	@Override
	public int getAbilityRank(EntityStatus status) {
		return status.perkman.getMagicBulletRank();
	}
	
	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, Entity self) {
		
		// When the status has no perk manager, the cast does nothing.
		if (status.perkman != null) {
			status.perkman.prepareMagicBullet();
		}

	}
}
