/*
 * Configures a self-targeted summoning spell and, on each cast, asks the subclass for creatures
 * one at a time and hands each to a shared SummonAction. init sets the common props, lets the
 * subclass adjust them through setSpellValues, and then builds the description from the final
 * values.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public abstract class BaseSummonSpell extends BaseSpell {	

	SummonAction summonAction = new SummonAction();
	
	/**
	 * How many creatures one cast summons; at 0 or below, the loop in generateSelfEffect never
	 * runs and nothing appears.
	 */
	int numCreatures = 1;
		
	@Override
	protected void init() { 
		spellSphere = SORCERY_SPHERE;
		rank = 1; //Has ranks
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = 26;
		actionProps.modIcon1 = ' ' ;
		actionProps.coolDownTime = 5000;
		actionProps.manaCost = GameValues.getPowerSpellMana(level);
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.seeking = false;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 3.0f;
		actionEffectProps.soundId = 0;
		// Levels below 1 are raised to 1, so a level 0 spell still summons a level 1 creature.
		summonAction.level = Math.max(level,1);
		summonAction.duration = 30000;
		// Must run before the description is built, because the text reads desc, level and
		// duration; the subclass sets the wording that follows "SUMMONS A LEVEL n" and any
		// overrides here. Duration prints in whole seconds by integer division, e.g. 30000 gives
		// 30.
		setSpellValues();

		desc = "SUMMONS A LEVEL " + summonAction.level + " " + desc  + ". \n \n " +
				"COOLDOWN: " + GUIUtil.formatNum(actionProps.coolDownTime/1000f,1) + 'y' +  " \n " +
				"DURATION: " + summonAction.duration/1000 + 'y' +  " \n " +
				"MANA: " + GUIUtil.formatNum(actionProps.manaCost,1) + " \n ";
	}
			
	WorldVector3D tmpWorldVector = new WorldVector3D();
	@Override
	public  void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir,Entity self) {
	
		for (int i=0;i<numCreatures;i++) {
			SummonedCreature sumCre = getSummonedCreature();
			// Each iteration gets its own creature from getSummonedCreature, and only the first
			// passes true as the last argument.
			summonAction.generateSelfEffect(env, sumCre, status, sourceId, pos, dir, self, i==0);
		}
	}	
		
	public abstract void setSpellValues();
	public abstract SummonedCreature getSummonedCreature();
}
