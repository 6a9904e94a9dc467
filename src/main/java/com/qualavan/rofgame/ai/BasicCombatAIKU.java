/*
 * Drives a creature's fight against one target as a state machine stepped by update each frame. It
 * approaches, picks melee or ranged by distance, and waits in a prepare state for the animation
 * and resources. It fires on the animation's action frame and may switch to a special attack. The
 * owner must set cre, the animations and the four range fields before the first update, and
 * setToInitState chooses the player or an entity id as target. RETURN_TO_PEN is the signal the
 * owner watches for, and update never leaves that state.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;
import com.qualavan.rofgame.gamemech.EntityStatus;

import java.io.IOException;

public class BasicCombatAIKU implements GE3DSerializable
{
	/**
	 * State codes; BaseSummoned reads APPROACH and RETURN_TO_PEN from here.
	 */
	static int APPROACH=1, ATTACK=2, RETURN_TO_PEN=3, PREPARE_FOR_ATTACK=4, SWITCH_TO_APPROACH=5, RUN_AWAY=6, PREPARE_FOR_ATTACK_NO_FREEZE=7, SPECIAL_ATTACK=8, SWITCH_TO_SPECIAL=9, PREPARE_FOR_SPECIAL=10;
	
	/**
	 * Special attacks are considered at most once per timeBetweenSpecialCheck of elapsed time,
	 * counted across all states.
	 */
	int timeSinceLastSpecialCheck = 0;
	int timeBetweenSpecialCheck = 2000;
	
	ROFCreature cre;
	boolean noFreeze=false, hasRangedWeapon=false, playerTarget, rangedMode;
	int rangedIdx, meleeIdx, specialIdx, state, targetId;
	Animation rangedAnim, meleeAnim, runAnim;
	float meleeMinRange,meleeMaxRange,rangedMinRange,rangedMaxRange;
	
	public BasicCombatAIKU(){
		state=APPROACH;
		rangedMode=false;
	}
	
	public void setToInitState(){
		state = APPROACH;
		cre.setAnim(runAnim);
		this.playerTarget=true;
	}
	public void setToInitState(int targetId){
		state = APPROACH;
		cre.setAnim(runAnim);
		this.playerTarget=false;
		this.targetId=targetId;
	}

	/**
	 * Reused each frame to hold the target's position and torso point without allocating.
	 */
	WorldVector3D update_targetPos = new WorldVector3D(), update_targetTorso = new WorldVector3D();
	public void update(long timeElapsed){
		Entity target;
		// An entity target that no longer exists ends combat at once. A dead one sets
		// RETURN_TO_PEN, but the rest of the frame still runs, and the pen check can only set that
		// same state.
		if(playerTarget){
			target = cre.gameEnv.getPlayer();
		}
		else{
			target = cre.gameEnv.getEntityById(targetId);
			if(target==null){
				state = RETURN_TO_PEN;
				return;
			}
			if(target.getAIState()==Entity.AI_DEAD)
				state = RETURN_TO_PEN;
		}
		target.getTorsoLocation(update_targetTorso);
		update_targetPos.setTo(target.getPosition());
		
		float dist = cre.pos.calcDistance(update_targetPos);
		
		timeSinceLastSpecialCheck+=timeElapsed;
		
		if(state==APPROACH)	 //CHASE AFTER TARGET
		{
			boolean approach = true;
			// The ranged slot is made active first so the resource check below refers to the
			// ranged item. Melee wins whenever the target is closer than meleeMaxRange. Otherwise
			// ranged needs rangedMinRange < dist < rangedMaxRange, resources and line of sight.
			// With melee max 3 and ranged 10 to 40, a distance of 2 melees, 25 shoots and 5 keeps
			// running.
			cre.status.inventory.setActiveReadiedItem(rangedIdx);
			if(dist < meleeMaxRange){ //SWITCH TO MELEE COMBAT REGARDLESS OF RANGED ENABLE
				rangedMode=false;
				cre.status.inventory.setActiveReadiedItem(meleeIdx);
				cre.setAnim(meleeAnim);
				// Jumping to the last frame and marking the cycle complete lets PREPARE_FOR_ATTACK
				// proceed on the next frame instead of waiting out the animation.
				cre.curFrame = cre.endFrame;
				cre.looped = false;
				cre.animCycleComplete = true;
				state = PREPARE_FOR_ATTACK;
				cre.status.inventory.getActiveReadiedItem().curChargeTime = 60000;
				approach=false;
			}							
			else if(hasRangedWeapon && dist < rangedMaxRange && dist > rangedMinRange){
				int resourceStatus = cre.status.checkResourcesForActiveReadiedItem();
				if(resourceStatus==EntityStatus.RESOURCES_AVAILABLE){
					if(cre.hasLineOfSight(update_targetTorso)){
						rangedMode=true;
						cre.status.inventory.setActiveReadiedItem(rangedIdx);
						cre.setAnim(rangedAnim);
						cre.curFrame = cre.endFrame;
						cre.looped = false;
						cre.animCycleComplete = true;
						state = PREPARE_FOR_ATTACK;
						approach=false;
					}
				}
			}
			if(approach)
				cre.moveToTarget(timeElapsed, update_targetPos);
		}
		else if(state==PREPARE_FOR_ATTACK)
		{
			if(noFreeze)
				state = PREPARE_FOR_ATTACK_NO_FREEZE;
			else {
				cre.standAndFace(timeElapsed, update_targetPos);
				cre.looped = false;
				// Attacks start only at an animation cycle boundary. If a ranged weapon lacks mana
				// or bullets, the creature runs back to APPROACH, where being in melee range
				// switches it to melee; other shortfalls just keep waiting.
				if(cre.animCycleComplete){
					int resourceStatus = cre.status.checkResourcesForActiveReadiedItem();
					if(resourceStatus==EntityStatus.RESOURCES_AVAILABLE){
						cre.looped = true;
						cre.animCycleComplete = false;
						state = ATTACK;
					}
					else{
						boolean notEnoughMana = resourceStatus==EntityStatus.NOT_ENOUGH_MANA;
						boolean notEnoughBullets = resourceStatus==EntityStatus.NOT_ENOUGH_BULLETS;
						if(rangedMode && (notEnoughMana||notEnoughBullets)){
							cre.setAnim(runAnim);
							state = APPROACH;
						}
					}
				}
			}
		}
		else if(state==PREPARE_FOR_ATTACK_NO_FREEZE)
		{
			// Same as the freezing variant, but it does not wait for the animation cycle to
			// finish.
			cre.standAndFace(timeElapsed, update_targetPos);
			cre.looped = true;
			int resourceStatus = cre.status.checkResourcesForActiveReadiedItem();
			if(resourceStatus==EntityStatus.RESOURCES_AVAILABLE)
			{
				cre.looped = true;
				cre.animCycleComplete = false;
				state = ATTACK;
			}
			else if(rangedMode && (resourceStatus==EntityStatus.NOT_ENOUGH_MANA||resourceStatus==EntityStatus.NOT_ENOUGH_BULLETS)){
				cre.setAnim(runAnim);
				state = APPROACH;
			}
		}		
		else if(state==ATTACK)
		{
			if(dist < meleeMinRange) //cannot be less than the min range distance for melee attacks
				cre.backUpFromTarget(timeElapsed, update_targetPos);
			else
				cre.standAndFace(timeElapsed, update_targetPos);
			
			// The shot is taken once per animPerformAction flag, which is cleared afterwards; the
			// next state depends on range, line of sight and whether a special is due. A ranged
			// weapon flagged useRangeOnce is dropped for good by clearing hasRangedWeapon, which
			// store keeps.
			if(cre.animPerformAction){
				
				if(rangedMode){
					cre.fireWeapon(update_targetTorso, targetId);
					if(cre.useRangeOnce){
						hasRangedWeapon=false;
						state = SWITCH_TO_APPROACH;
					}
					else if( dist > rangedMaxRange || dist < rangedMinRange || !cre.hasLineOfSight(update_targetTorso))
					{	state = SWITCH_TO_APPROACH; }
					else if(useSpecialAttackNext(timeElapsed, dist))
					{ state = SWITCH_TO_SPECIAL; }
					else{
						state = PREPARE_FOR_ATTACK;
					}
				}
				else{
					cre.fireWeapon(update_targetTorso, targetId);
					if( dist > meleeMaxRange || !cre.hasLineOfSight(update_targetTorso))
					{ state = SWITCH_TO_APPROACH; }
					else if(useSpecialAttackNext(timeElapsed, dist))
					{ state = SWITCH_TO_SPECIAL; }
					else{
						state = PREPARE_FOR_ATTACK;
					}
				}
				cre.animPerformAction=false;
				cre.animCycleComplete=false;
			}
		}
		else if(state==SWITCH_TO_APPROACH)
		{
			// Waits for the current animation cycle to end before switching to the run animation.
			if(cre.animCycleComplete){
				cre.setAnim(runAnim);
				state = APPROACH;
			}
		}
		else if(state==SWITCH_TO_SPECIAL)
		{
			if(cre.animCycleComplete){
				cre.prepareSpecialAttack();
				cre.curFrame = cre.endFrame;
				cre.looped = false;
				cre.animCycleComplete = true;
				state = PREPARE_FOR_SPECIAL;
			}
		}
		else if(state==PREPARE_FOR_SPECIAL){
			// A special waits here while resources are short; only the pen check or a lost target
			// ends the wait.
			int resourceStatus = cre.status.checkResourcesForActiveReadiedItem();
			if(resourceStatus==EntityStatus.RESOURCES_AVAILABLE)
			{
				state = SPECIAL_ATTACK;
				cre.looped = true;
				cre.animCycleComplete = false;
			}
		}
		else if(state==SPECIAL_ATTACK)
		{
			cre.standAndFace(timeElapsed, update_targetPos);
			if(cre.animPerformAction){
				cre.fireWeapon(update_targetTorso, targetId);
				state = SWITCH_TO_APPROACH;
			}
		}
		else if(state==RUN_AWAY)
		{
			cre.moveAwayFromTarget(timeElapsed, target.getPosition());
		}
		// Leaving the pen, measured in 2D from penCenter for either the creature or the target,
		// overrides whatever state this frame chose.
		float penCreDist = cre.penCenter.calcDistance2D(cre.pos);
		float penTargetDist = cre.penCenter.calcDistance2D(update_targetPos);
		if(penTargetDist > cre.penRadius || penCreDist > cre.penRadius)
			state = RETURN_TO_PEN;
	}

	/**
	 * Checks only once timeSinceLastSpecialCheck passes timeBetweenSpecialCheck, 2000 by default;
	 * a refusal restarts the wait.
	 */
	private boolean useSpecialAttackNext(long timeElapsed, float dist) {
		if(timeSinceLastSpecialCheck > timeBetweenSpecialCheck){
			System.out.println("SPECIAL CHECK");
			if(cre.specialAttackReady(dist)){
				System.out.println("   USE SPECIAL");
				return true;
			}
			else{
				timeSinceLastSpecialCheck=0;
				System.out.println("   SKIP SPECIAL");
			}
		}
		return false;
	}
	@Override
	public void load(GE3DInputStream is) throws IOException {
		state = is.readInt();
		rangedMode = is.readBoolean();
		playerTarget = is.readBoolean();
		targetId = is.readInt();
		
		this.meleeIdx=is.readInt();
		this.rangedIdx=is.readInt();
		this.specialIdx=is.readInt();
		hasRangedWeapon=is.readBoolean();
	}
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(state);
		os.writeBoolean(rangedMode);
		os.writeBoolean(playerTarget);
		os.writeInt(targetId);
		
		os.writeInt(this.meleeIdx);
		os.writeInt(this.rangedIdx);
		os.writeInt(this.specialIdx);
		os.writeBoolean(hasRangedWeapon);
	}
}
