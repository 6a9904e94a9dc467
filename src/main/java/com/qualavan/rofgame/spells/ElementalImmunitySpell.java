/*
 * A self buff that, for three seconds, adds three separate effects over time to the caster, each
 * worth 100 on LIT_RESIST, FIRE_RESIST and ICE_RESIST. Its mana is half the buff-spell mana for
 * its level, its description is fixed in init, and isCategory also reports category 16.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public class ElementalImmunitySpell extends BaseSpell {

	@Override
	protected void init() { 
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = 22;
		actionProps.modIcon1 = 'È' ;
		actionProps.coolDownTime = 5000;
		// Half of getBuffSpellMana, so a level whose buff mana is 20 costs 10.
		actionProps.manaCost = 0.5f * GameValues.getBuffSpellMana(level);
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.soundId = 0;
	
		name = "ELEMENTAL SHIELD";
		// Built once from the values above; chargeTime is not assigned in init, so CAST shows
		// whatever value ActionProps starts with.
		desc = 	"PROVIDES VERY BRIEF IMMUNITY TO ALL ELEMENTAL ATTACKS. \n \n " +
				"CAST: " + GUIUtil.formatNum(actionProps.chargeTime/1000f,1) + 'y' + " \n "+ 
				"COOLDOWN: " + GUIUtil.formatNum(actionProps.coolDownTime/1000f,1) + 'y' +  " \n " +
				"MANA: " + GUIUtil.formatNum(actionProps.manaCost,1) + " \n " +
				"RANGE: SELF \n "; 
	}	
	
	@Override
	public  void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir,Entity self) {
		// A new EffectOverTime is made before each addEOT, so the three calls never receive the
		// same object; afterwards actionEffectProps.eot is left pointing at the ICE_RESIST one.
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 3000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.LIT_RESIST;
		actionEffectProps.eot.effectAmnt = 100.0f;
		self.addEOT(actionEffectProps.eot);
		
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 3000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.FIRE_RESIST;
		actionEffectProps.eot.effectAmnt = 100.0f;
		self.addEOT(actionEffectProps.eot);
		
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.duration = 3000;
		actionEffectProps.eot.eotType = EffectOverTime.BUF;
		actionEffectProps.eot.attributeType = AttributeEnum.ICE_RESIST;
		actionEffectProps.eot.effectAmnt = 100.0f;
		self.addEOT(actionEffectProps.eot);
		
		env.playSound(actionEffectProps.getSoundName(), pos);
	}
	
	@Override
	public boolean isCategory(int cat) {
		// Category 16 is always claimed; every other category is answered by BaseSpell.
		if (cat==16) {
			return true;
		} else return super.isCategory(cat);
	}

}
