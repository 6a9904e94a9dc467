/*
 * Sector that reshapes its terrain with bossSectorTerrain after the standard setup, places a tower
 * decoration before the inherited objects, and builds a Z2FrozenPalaceDungeon for every dungeon
 * type except FLOODED, which gets null.
 */
package com.qualavan.rofgame.world;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

public class Z2FrozenPalace extends Z2Standard {
	public Z2FrozenPalace(
		World world,
		int sux,
		int suy,
		int seed)
	{
		super(world, sux, suy, seed);

		bossSectorTerrain();
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		placeDungeonEntranceDecor(gs, "tower", -200,  0, -2.75f);
		super.addSectorObjects(gs);
	}

	@Override
	protected Dungeon createDungeon(
		int type,
		int holeX,
		int holeY,
		GE3DEnvironment gs)
	{
		if (type == Dungeon.FLOODED) {
			return null;
		}
		return new Z2FrozenPalaceDungeon(this, rand.nextLong(), gs);
	}
}
