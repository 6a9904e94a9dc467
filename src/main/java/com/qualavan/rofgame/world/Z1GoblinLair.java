/*
 * Sets up the sector holding the goblin lair. It shapes boss terrain after the parent constructor,
 * places barrels and staffs around the dungeon entrance before the parent's objects, and creates a
 * Z1GoblinLairDungeon for any dungeon type except FLOODED, which gets null.
 */
package com.qualavan.rofgame.world;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

public class Z1GoblinLair extends Z1Standard {
	public Z1GoblinLair(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		bossSectorTerrain();
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		placeDungeonEntranceDecor(gs, "bigbarrel", 2500, World.TILE_SIZE + 500, -0.2f);
		placeDungeonEntranceDecor(gs, "bigbarrel", World.TILE_SIZE, 0, -0.2f);
		placeDungeonEntranceDecor(gs, "barrel", World.TILE_SIZE - 2000, -2000, -0.2f);
		placeDungeonEntranceDecor(gs, "staff", World.TILE_SIZE / 2, -World.TILE_SIZE / 2, -0.1f);
		placeDungeonEntranceDecor(gs, "staff", -World.TILE_SIZE / 2, -World.TILE_SIZE / 2, -0.1f);
		super.addSectorObjects(gs);
	}	

	@Override
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		if (type == Dungeon.FLOODED)
			return null;
		// The dungeon seed is the next long from this sector's rand.
		return new Z1GoblinLairDungeon(this, rand.nextLong(), gs);
	}
}
