/*
 * Creature that can be summoned at a position with a summoner id, duration and level, then
 * unsummoned or moved.
 */
package com.qualavan.engine3d;

public interface SummonedCreature extends Creature {
	public void summon(WorldVector3D initPos, int summonerId, int summonDuration, int summonLevel);
	public void unsummon();
	public int getSummonerId();
	public void moveTo(WorldVector3D location);
}
