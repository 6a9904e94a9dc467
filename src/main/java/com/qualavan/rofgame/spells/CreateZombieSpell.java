/*
 * Self-cast necromancy spell that configures a CreateZombieAction in init and delegates each cast
 * to it. The action is created once per spell object and reused, so its level and duration persist
 * from one cast to the next.
 */
package com.qualavan.rofgame.spells;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.playergui.GUIUtil;

public class CreateZombieSpell extends BaseSpell {

	CreateZombieAction summonAction = new CreateZombieAction();
	
	@Override
	protected void init() { 
		spellSphere = NECROMANCY_SPHERE;
		rank = 2; //Has ranks
		actionProps = new ActionProps();
		actionProps.targetingType = ActionProps.SELF;
		actionProps.icon = 26;
		actionProps.modIcon1 = 'n' ;
		actionProps.modIcon2 = 'à' ;
		actionProps.chargeTime = 0;
		actionProps.coolDownTime = 5000;
		actionProps.manaCost = GameValues.getPowerSpellMana(level);
		actionEffectProps = new ActionEffectProps();
		actionEffectProps.seeking = false;
		actionEffectProps.maxRange = actionProps.range;
		actionEffectProps.speedFactor = 3.0f;
		actionEffectProps.soundId = 0;
		// Levels below 1 become 1; the 300000 ms duration below prints as 300 through integer
		// division in the description.
		summonAction.level = Math.max(level,1);
		summonAction.duration = 300000;
		
		name = "RAISE DEAD";
		// This short value is spliced straight into the full description below, which is built
		// once here rather than per status.
		desc = "ZOMBIE";

		desc = "CREATES A LEVEL " + summonAction.level + " " + desc  + " FROM A DEAD GOBLINOID, BEAR, OR WOLF. \n \n " +
					"COOLDOWN: " + GUIUtil.formatNum(actionProps.coolDownTime/1000f,1) + 'y' +  " \n " +
					"DURATION: " + summonAction.duration/1000 + 'y' +  " \n " +
					"MANA: " + GUIUtil.formatNum(actionProps.manaCost,1) + " \n ";
		
	}
	
	WorldVector3D tmpWorldVector = new WorldVector3D();
	@Override
	public  void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos, Vector3D dir,Entity self) {
		
		// Ownership is decided from self; if no corpse is in range, the action only unsummons the
		// previous zombie.
		summonAction.generateSelfEffect(env, status, sourceId, pos, dir, self);
		
	}	

}
