/*
 * Zone 4 sector built with the boss sector terrain; its dungeons are Lost Ruins ones, except that
 * a flooded type yields none.
 */
package com.qualavan.rofgame.world;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.World;

public class Z4LostRuins extends Z4Standard {
	public Z4LostRuins(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		grassPctThreshold = 100.0f;
		treePctThreshold = 70.0f;
		bossSectorTerrain();		
	}
	
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		if (type == Dungeon.FLOODED) {
			return null;
		} else {
			return new Z4LostRuinsDungeon(this, rand.nextLong(), gs);
		}
	}
}
