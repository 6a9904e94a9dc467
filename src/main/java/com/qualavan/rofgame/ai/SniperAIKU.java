/*
 * Drives a creature's ranged attack as a five-state machine, advanced one step per update call. It
 * samples random spots near the player and keeps the closest of three that have a clear line to
 * the player. It runs to that spot, then stands and fires whenever the animation flags an action
 * and the player is still in sight. After three failed samples in a row it runs to a random nearby
 * spot and searches again, and losing sight while attacking restarts the search. Only the state
 * and nextSpot are serialized.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;

public class SniperAIKU implements GE3DSerializable {

    static int FIND_SPOT = 1;
    static int MOVE_TO_SPOT = 2;
    static int FIND_RANDOM_SPOT = 3;
    static int MOVE_TO_RANDOM_SPOT = 4;
    static int ATTACK = 5;
    
	ROFCreature cre;
	/**
	 * rangedIdx, rangedAnim and runAnim are not assigned anywhere in this class.
	 */
	int rangedIdx;
	Animation rangedAnim;
	Animation runAnim;
	/**
	 * Counts consecutive failed samples and is reset to 0 on any success.
	 */
	int rangedSpotTries=0;
	/**
	 * Counts clear spots found in the current search round, up to 3.
	 */
	int rangedSpotsFound=0;
	WorldVector3D potentialNextSpot = new WorldVector3D();
	/**
	 * Holds the closest clear spot of the round, copied into nextSpot once three are found.
	 */
	WorldVector3D bestNextSpot = new WorldVector3D();
	int rangedSubState = FIND_SPOT;
	WorldVector3D nextSpot = new WorldVector3D();
	
	public SniperAIKU(ROFCreature cre){
        this.cre = cre;
	}
	
	/**
	 * Restarts the search from scratch, with the run animation set at once.
	 */
	public void setToInitState(){
        rangedSubState = FIND_SPOT;
        cre.setAnim(runAnim);
        rangedSpotTries=0;
        rangedSpotsFound=0;
	}
	
	/**
	 * Scratch vector reused on every call instead of allocating one.
	 */
	WorldVector3D update_tmpwv1 = new WorldVector3D();
	WorldVector3D update_tmpwv2 = new WorldVector3D();
	
	public void update(long timeElapsed){
		Player player = cre.gameEnv.getPlayer();
        boolean spotFound;
        if(rangedSubState == FIND_SPOT){
        	if(rangedSpotsFound<3){ //We'll choose the closest of three potential spots
        		spotFound = findRangedAttackSpot(potentialNextSpot,player.getPosition());
        		if(spotFound == true){
        			// findRangedAttackSpot has already incremented rangedSpotsFound, so the count
        			// is 1 on the first hit of a round. That hit always replaces bestNextSpot, and
        			// later hits replace it only if closer in 2D. Example: hits at 10, 6 and 8
        			// units leave the 6-unit spot.
        			float potNxtSptDist = cre.pos.calcDistance2D(potentialNextSpot);
        			float bstNxtSptDist = cre.pos.calcDistance2D(bestNextSpot);
        			if(rangedSpotsFound==1 || potNxtSptDist<bstNxtSptDist){
        				bestNextSpot.setTo(potentialNextSpot);
        			}
        		}else if(rangedSpotTries>=3){
        			// No clear spot after several tries, so move to a random spot and search again.
        			rangedSpotTries=0;
        			rangedSpotsFound=0;
        			rangedSubState = FIND_RANDOM_SPOT;
        		}
        	}else{
        		// Reached on the call after the third hit. The counters are reset here so the next
        		// FIND_SPOT round starts fresh.
        		rangedSpotTries=0;
    			rangedSpotsFound=0;
        		nextSpot.setTo(bestNextSpot);
	    		rangedSubState = MOVE_TO_SPOT;
	            cre.setAnim(runAnim);
        	}
        	
        }else if(rangedSubState == FIND_RANDOM_SPOT){
        	// Searches within a third of penRadius around the player. If nothing is found, the
        	// state stays and the search repeats on the next update.
        	spotFound = cre.findRandomSpot(nextSpot,player.getPosition(),cre.penRadius/3);
    		if(spotFound == true){
    			rangedSubState = MOVE_TO_RANDOM_SPOT;
	            cre.setAnim(runAnim);
    		}	
        }else if(rangedSubState == MOVE_TO_RANDOM_SPOT){
           cre.moveToTarget(timeElapsed, nextSpot);
           
		   // Arrival means a 3D distance under 2, after which a new FIND_SPOT round begins.
		   if(cre.pos.calcDistance(nextSpot)<2){
		       rangedSubState = FIND_SPOT;
		   }       
        }else if(rangedSubState == MOVE_TO_SPOT){
            cre.moveToTarget(timeElapsed, nextSpot);
            if(cre.pos.calcDistance(nextSpot)<2){
                // On arrival it switches to the ranged animation, and firing then waits for that
                // animation's action flag.
                rangedSubState = ATTACK;
	            cre.setAnim(rangedAnim);
            }
        }else if(rangedSubState==ATTACK){
        	cre.standAndFace(timeElapsed,player.getPosition());
	        // The readied slot is reselected before each shot, and the flag is cleared afterwards,
	        // so each signal fires at most one shot.
	        if(cre.animPerformAction){
                player.getTorsoLocation(update_tmpwv1);
	        	if(cre.hasLineOfSight(update_tmpwv1)){
	        		cre.status.inventory.setActiveReadiedItem(rangedIdx);
	        		cre.fireWeapon(update_tmpwv1, player.getId());
	        		cre.animPerformAction=false;
	        		
	        	}else{
		            // Sight was lost, so searching resumes. The counters were already reset when
		            // this spot was chosen.
		            rangedSubState = FIND_SPOT;
		            cre.setAnim(runAnim);
        		}
	        }
        }
	}
	
	
	WorldVector3D fras_potSpot = new WorldVector3D();
	WorldVector3D fras_tmpwv1 = new WorldVector3D();
	WorldVector3D fras_tmpwv2 = new WorldVector3D();
	CollisionResult fras_cres = new CollisionResult();
	
	boolean findRangedAttackSpot(WorldVector3D raSpot, WorldVector3D raTarget){
        // A candidate is any random spot within 24 of the target. The try counter rises whether or
        // not a candidate is found.
        boolean rdmSpotFound = cre.findRandomSpot(fras_potSpot,raTarget,24.0f);
	    rangedSpotTries++;
	    
	    if(rdmSpotFound){
            fras_tmpwv1.setTo(cre.pos); 
            fras_tmpwv1.h+=cre.eyeHeight;
            fras_tmpwv2.setTo(fras_potSpot); 
		    fras_tmpwv2.h+=cre.eyeHeight;
		    
		    // The accepted test is the segment from the candidate at eye height to the target as
		    // given. The spot passes only when getFirstIntersect reports no collision.
		    fras_tmpwv1.setTo(fras_potSpot); 
            fras_tmpwv1.h+=cre.eyeHeight;
            fras_tmpwv2.setTo(raTarget); 
            cre.gameEnv.getFirstIntersect(fras_tmpwv1, fras_tmpwv2, fras_cres);
            if(!fras_cres.collision){
		        raSpot.setTo(fras_potSpot);
		        // Success resets the consecutive failures and counts a hit. raSpot is written only
		        // on success.
		        rangedSpotTries=0;
		        rangedSpotsFound++;
		        return true;
		    }
		    
			
		}
		return false;
	}

	@Override
	public void load(GE3DInputStream is) throws IOException {
	
		// Reads in the same order store writes: the state int, then nextSpot. The counters and
		// bestNextSpot are not restored and keep whatever values the object already has.
		rangedSubState = is.readInt();
		nextSpot.load(is);
		
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException {
	
		os.writeInt(rangedSubState);
		nextSpot.store(os);
		
	}

}
