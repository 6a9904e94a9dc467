/*
 * Contract for actors that can be damaged. It covers AI state, type tests, health, level and
 * facing, plus torso and head hit volumes given as a location and a radius. Damage arrives through
 * takeDmg as a DirectEffect, and ongoing effects through addEOT.
 */
package com.qualavan.engine3d;

import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;

public interface Entity extends ActionObject 
{
	public static final int AI_STATE_UNKNOWN = 0;
	public static final int AI_ATTACKING = 1;
	public static final int AI_DEAD = 2;
	public static final int AI_WANDERING = 3;
	
	/**
	 * Type ids for isType. They run 0 to 11 in sequence, so they are plain codes, not bit flags,
	 * and each call tests one id.
	 */
	public static final int ENEMY_TYPE    = 0;
	public static final int EPIC_ENEMY_TYPE    = 1;
	public static final int DYING_PROFESSOR_TYPE    = 2;
	public static final int SUMMONED_TYPE    = 3;
	public static final int WIGHT_JAR_TYPE    = 4;
	public static final int ZOMBIEABLE = 5;
	public static final int HUNTER_TRAP = 6;
	public static final int ALCHEMY_TRAP = 7;
	public static final int DEER_TYPE = 8;
	public static final int POTION_SUMMONED_TYPE = 9;
	public static final int COROSIVE = 10;
	public static final int HIGHLY_COROSIVE = 11;
	
	public int getAIState();	
	public Object getAIStateInfo();
	/**
	 * Returns the effect resulting from the damage. The flags mark a backstab, headshot and critical hit.
	 */
	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical, WorldVector3D dmgOrg);
	public void addEOT(EffectOverTime eot);
	/**
	 * The location getters fill the caller's vector instead of returning a new one.
	 */
	public void getTorsoLocation(WorldVector3D location);
	public float getTorsoRadius();
	public void getHeadLocation(WorldVector3D location);
	public float getHeadRadius();
	public String getDisplayName();
	public float getHealthPct();
	public int getLevel();
	public boolean isType(int typeId);
	public float getDirectionFacing();
	
}
