/*
 * Sets up a boss sector on top of Z3Standard. The terrain is reshaped after the base constructor,
 * and a ribcage marks the dungeon entrance before the inherited objects are added. Land spawns
 * become CrazedDeer, and non-flooded dungeon requests open a Z3DraugrLairDungeon.
 */
package com.qualavan.rofgame.world;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.CrazedDeer;

public class Z3DraugrLair extends Z3Standard {
	public Z3DraugrLair(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		this.bossSectorTerrain();
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {		
		this.placeDungeonEntranceDecor(gs, "ribcage", World.TILE_SIZE / 2 + 2500, -(World.TILE_SIZE / 2 + 2500), 0.0f);
		super.addSectorObjects(gs);
	}
	
	@Override
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		if (ssp.type == SectorSpawnPoint.LAND) {
			return (new CrazedDeer()).create(ssp.loc, ssp.spid);
		} else {
			return super.spawnCreature(ssp, env);
		}
	}

	@Override
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {

		// A FLOODED request yields no dungeon; any other type gets a lair dungeon seeded from this
		// sector's rand.
		if (type == Dungeon.FLOODED) {
			return null;
		}

		return new Z3DraugrLairDungeon(this, rand.nextLong(), gs);
	}
}
