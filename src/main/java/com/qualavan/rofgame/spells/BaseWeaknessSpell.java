/*
 * Sets up a ranged, seeking debuff spell whose effect over time lowers a value by a level-scaled
 * percentage for 20 seconds. init fills the shared props and then calls setWeaknessSpellValues, so
 * subclasses can override them. getDescription and generateSeekingEffect both read the props
 * through stdMod(status), and each cast adds a new DebufSpellEffect carrying those modified props
 * to the environment.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.effects.DebufSpellEffect;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseWeaknessSpell extends BaseSpell {

	
	@Override
	protected void init() { 
		spellSphere = SORCERY_SPHERE;
		rank = 1; //Has ranks
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SEEKING;
		actionProps.icon = 23;
		actionProps.modIcon1 = ' ' ;
		actionProps.modIcon2 = 'w' ;
		actionProps.coolDownTime = 1000;
		actionProps.manaCost = GameValues.getRangeSpellMana(level);
		actionProps.range = 40.0f;
				
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.def1.type = 0;
		actionEffectProps.def1.amount = 0.0f;
		actionEffectProps.seeking = true;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 3.0f;
		actionEffectProps.soundId = 0;
		actionEffectProps.eotPct = 100;
		actionEffectProps.eot = new EffectOverTime();
		actionEffectProps.eot.cycles = 1;
		actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;
		actionEffectProps.eot.eotType = EffectOverTime.DEBUF;
		// Negative because it is a reduction; float division keeps half steps, e.g. level 5 gives
		// -(15 + 2.5) = -17.5 and level 10 gives -20.
		actionEffectProps.eot.effectAmnt = -(15 + level/2.0f);
		actionEffectProps.eot.duration = 20000;
		actionEffectProps.eot.attributeType = AttributeEnum.NO_ATTRIBUTE;
		actionEffectProps.eot.source = EffectOverTime.SPELL_SOURCE;
		
		// Called last so that subclass values overwrite the defaults above.
		setWeaknessSpellValues();
	}
	
	protected abstract void setWeaknessSpellValues();
			
	@Override
	public String getDescription(EntityStatus status) {
		ActionEffectProps modProps = stdMod(status);
		// The percentage comes from the status-modified props and is negated for display, so -20
		// shows as 20; cooldown, mana, duration and range are read from the unmodified props.
		String fulldesc = desc + " BY " + GUIUtil.formatNum(-1.0f*modProps.eot.effectAmnt,1) + "%. \n \n " +
							"COOLDOWN: " + GUIUtil.formatNum(actionProps.coolDownTime/1000f,1) + 'y' +  " \n " +
							"MANA: " + GUIUtil.formatNum(actionProps.manaCost,1) + " \n " +
							"DURATION: " + actionEffectProps.eot.duration/1000 + 'y' + " \n " +
							"RANGE: " + (int)actionProps.range + 'x' +  " \n "
							;
		
		return fulldesc;
	}
	
	@Override
	public void generateSeekingEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir, int targetId) {
		DebufSpellEffect effect = new DebufSpellEffect();
		// A new effect object is made for every cast and given the props as modified for this
		// status.
		env.addObject(effect.create(sourceId, pos, dir, targetId, stdMod(status)));
	}	

}
