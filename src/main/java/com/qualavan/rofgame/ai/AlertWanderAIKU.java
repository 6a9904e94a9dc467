/*
 * Drives a creature's wandering around its pen centre and its switch to an alert state when the
 * player is heard or seen. Each update first advances a small state machine (pick a spot, walk to
 * it, optionally idle), then, if isAlert is set, runs detection against the player. Only state and
 * nextSpot are saved and loaded.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.assets.Animation;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DSerializable;

import java.io.IOException;
import java.util.Random;

public class AlertWanderAIKU implements GE3DSerializable
{
	public ROFCreature cre;
	
	public Animation walkAnim;
	public Animation idleAnim;
	
	public float wanderRadius;
	public float hearingRadius;
	
	public float sightRadius;
	public boolean hasIdlePhase = false;
	public boolean isAlert = true;
	
	static int FIND_NEXT_SPOT = 1;
	static int MOVE_TO_NEXT_SPOT = 2;
	static int IDLE = 3;
	static int ALERT = 4;
	
	/**
	 * Throttles line-of-sight tests: with a gap of 5 the counter climbs 0 to 6, so a test runs on
	 * every seventh update while the player is within sight range.
	 */
	int framesSinceLastSightCheck = 0;
	int framesBetweenSightChecks = 5;
	
	Random rand;
	
	/**
	 * Fixed per creature in [0, 100) and compared against the player's stealth skill; a skill
	 * above the roll keeps the player unheard.
	 */
	float stealthRoll = 0;
	
	int state = FIND_NEXT_SPOT;
	WorldVector3D nextSpot = new WorldVector3D();
	
	public void setToInitState()
	{
		state = FIND_NEXT_SPOT;
		cre.setAnim(walkAnim);
	}
	
	public void update(long timeElapsed)
	{
		Player player = cre.gameEnv.getPlayer();
		float playerDist = cre.pos.calcDistance(player.getPosition());
		
		// On a fresh instance rand starts null, so the roll is drawn from cre.seed on the first
		// update and a given seed always yields the same roll.
		if (rand == null)
		{
			// first update on this creature, initialize things
			rand = new Random(cre.seed);
			stealthRoll = rand.nextFloat() * 100;
		}
		
		// wandering behavior
		if (state == FIND_NEXT_SPOT)
		{
			// If no spot is found the state stays put and the search retries next update.
			boolean spotFound = cre.findRandomSpot(nextSpot, cre.penCenter, wanderRadius);
			
			if (spotFound)
			{
				state = MOVE_TO_NEXT_SPOT;
			}
		}
		else if (state == MOVE_TO_NEXT_SPOT)
		{
			cre.moveToTarget(timeElapsed, nextSpot);
			
			// Arrival means coming within 3 of the spot.
			if ((cre.pos.calcDistance(nextSpot)) < 3)
			{
				if (hasIdlePhase)
				{
					state = IDLE;
					cre.setAnim(idleAnim);
				}
				else
					state = FIND_NEXT_SPOT;
			}
		}
		else if (state == IDLE)
		{
			// Idling ends when the creature's animPerformAction flag is set, then walking resumes.
			if (cre.animPerformAction)
			{
				state = FIND_NEXT_SPOT;
				cre.setAnim(walkAnim);
			}
		}
		
		// if alerted, determine if player is detected through stealth, hearing, or sight
		if (isAlert)
		{
			boolean stealthCheckPassed = stealthRoll < player.getStealthSkill();
			// A player who passes the stealth check inside hearing range can still be spotted
			// through the sight branch below.
			if (playerDist < hearingRadius && !stealthCheckPassed)
			{
				// No branch above handles ALERT, so wandering stops until setToInitState resets
				// the state.
				state = ALERT; // player is heard, the enemy rouses
			}
			else if (playerDist < sightRadius)
			{
				// check if player is visible
				if (framesSinceLastSightCheck > framesBetweenSightChecks)
				{
					if (cre.isTargetVisible(player.getPosition()))
					{
						state = ALERT;
					}
					framesSinceLastSightCheck = 0;
				}
				else
					framesSinceLastSightCheck++;
			}
		}
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException
	{
		// Read in the same order store writes it.
		state = is.readInt();
		nextSpot.load(is);
	}
	
	@Override
	public void store(GE3DOutputStream os) throws IOException
	{
		os.writeInt(state);
		nextSpot.store(os);
	}
}
