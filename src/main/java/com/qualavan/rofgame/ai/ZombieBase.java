/*
 * Shared base for summoned zombies. Subclasses set the model, size, zombieType and bigClaw; this
 * class picks the claw, takes its stats from summonLevel and lets the zombie wade to a depth of
 * 100. On deactivation, a zombie the player summoned that still has more than 5000 units of summon
 * time left is handed back to the player with its type, level and remaining time.
 */
package com.qualavan.rofgame.ai;

import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.items.ZombieBigClaw;
import com.qualavan.rofgame.items.ZombieClaw;

public class ZombieBase extends BaseSummoned{
	/**
	 * Subclass constructors overwrite both values: zombieType is the key passed to storeZombie,
	 * and bigClaw picks the claw in createWeapons.
	 */
	int zombieType = ROFPlayer.GOBLIN_ZOMBIE;
	boolean bigClaw = false;
	
	public ZombieBase()
	{
		maxWaterDepth = 100f;
	}
	
	@Override
	protected void createWeapons()
	{
		if( bigClaw)
			basicCreateWeapons( false, new ZombieBigClaw().create( summonLevel), null);
		else
			basicCreateWeapons( false, new ZombieClaw().create( summonLevel), null);
		
		status.isAirBreathing = true;
		status.isWaterBreathing = true;
	}
	
	@Override
	protected void initializeStatus()
	{
		basicInitializeStatus( summonLevel);
	}
	
	@Override
	public void deactivate()
	{
		// Hand the player's zombie back for later if more than 5 seconds of summon time remain
		if( (summonDuration - timeSinceSummon) > 5*1000)
		{
			// Example: a duration of 30000 with 24000 elapsed leaves 6000, so the zombie is stored
			// with 6000 left. Zombies summoned by anyone else are never stored.
			if( summonerId == gameEnv.getPlayer().getId())
				gameEnv.getPlayer().storeZombie( zombieType, status.level, summonDuration - timeSinceSummon);
		}
		
		super.deactivate();
	}
	
	@Override
	public void unsummon()
	{
		// With summonDuration at zero, the remaining time is zero or negative, so the storage
		// check in deactivate cannot pass.
		summonDuration = 0;
		super.unsummon();
	}
}
