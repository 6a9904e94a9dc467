/*
 * Builds the ordinary level-1 outdoor sector. The constructor randomly adds hills and either ponds
 * or one big central hill. The overrides place rocks and statues, register creature, treasure and
 * gate stone spawn points, turn each spawn point into a creature or object, and choose which
 * dungeon, if any, lies under the sector. All random choices draw from the shared rand field, so
 * the order of these draws decides what a given seed produces.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Hill;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.BlackBear;
import com.qualavan.rofgame.ai.GhostDeer;
import com.qualavan.rofgame.ai.GoblinElite;
import com.qualavan.rofgame.ai.WhitetailDeer;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1Standard extends Sector {
	static HillType basicHill = new HillType(World.SECTOR_TILE_SPAN * 2 / 3, 4.0f);
	static HillType pond = new HillType(World.SECTOR_TILE_SPAN * 2 / 3, -12.0f);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE) / 25.0f);

	public Z1Standard(final World world, final int sux, final int suy, final int seed) {
		super(world, sux, suy, seed);
		zone1Terrain();
		level = 1;
	}

	protected void zone1Terrain() {
		addTerrainFeature(basicHill, 20, 100.0f);
		final float featurePct = rand.nextFloat() * 100.0f;
		// This branch runs with 75% odds. A draw of 0.3 gives featurePct 30 and adds ponds, while
		// 0.9 gives 90 and a single bigHill on the middle tile.
		if (featurePct < 75.0f) {
			// mostly ponds
			addTerrainFeature(pond, 10, 25.0f);
		}
		else {
			// otherwise one big hill in the middle of the sector
			hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2, World.SECTOR_TILE_SPAN / 2, bigHill));
		}
	}

	@Override
	protected Creature spawnCreature(final SectorSpawnPoint ssp, final GameEnvironment env) {
		if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		}
		if (ssp.type == SectorSpawnPoint.LAND) {
			// Goblin elites fill the common and rare categories, bears both animal ones, and
			// GhostDeer only the ultra-rare one. An unlisted category drops to the final null.
			switch (SpawnUtil.getSurfaceSpawn()) {
				case SpawnUtil.SUR_CMN_LOW:
					return new GoblinElite().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_CMN_HIGH:
					return new GoblinElite().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_DEER:
					return new WhitetailDeer().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_ANIM1:
					return new BlackBear().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_ANIM2:
					return new BlackBear().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_RARE:
					return new GoblinElite().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_URARE:
					return new GhostDeer().create(ssp.loc, ssp.spid);
			}
		}
		else if (ssp.type == SectorSpawnPoint.FISH) {
			return SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
		}
		else if (ssp.type == SectorSpawnPoint.FLOWER) {
			return SpawnUtil.getFlower(ssp);
		}
		else if (ssp.type == SectorSpawnPoint.GATESTONE) {
			return new GateStone().create(ssp.loc, ssp.spid, env);
		}
		else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return null;
		}
		else if (ssp.type == SectorSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(ssp.loc, ssp.spid, env, level);
		}
		else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
			return new StoneChest().create(ssp.loc, ssp.spid, env, level);
		}
		return null;
	}

	@Override
	protected void addSectorObjects(final GE3DEnvironment gs) {
		for (int i = 0; i < 8; i++) {
			KillSwitch.check();
			final StandardSectorObject secObj = new StandardSectorObject();
			if (rand.nextFloat() > 0.1f) {
				// This yields rock0 through rock7. Long.MIN_VALUE keeps a negative absolute value
				// but is divisible by 8, so it still gives rock0.
				secObj.model = AssetManager.getModel(gs, "rock" + Math.abs(rand.nextLong()) % 8L);
			}
			else {
				secObj.model = AssetManager.getModel(gs, "outdoorStatue");
			}
			randomlyPlaceSecObj(secObj);
		}
		// The gate stone point is registered after the rock loop, so the loop's rand draws come
		// first.
		addStandardGateStoneSpawnPoint(gs);
	}

	@Override
	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
		addStandardTreasureSpawnPoints(10);
	}

	@Override
	protected Dungeon createDungeon(final int type, final int holeX, final int holeY, final GE3DEnvironment gs) {
		// One draw in four leaves the hole without a dungeon. This nextFloat is consumed before
		// the type is checked, even for flooded holes.
		if (rand.nextFloat() < 0.25f) {
			return null;
		}
		if (type == Dungeon.FLOODED) {
			return new Z1Aquatic(this, rand.nextLong(), gs);
		}
		// Non-flooded holes in sectors with sux of -3 or -2 and a positive suy become caves. For
		// example, sux -2 and suy 3 give a Z1CaveDungeon, while suy 0 falls through to
		// Z1StandardDungeon.
		if ((sux == -3) || (sux == -2)) {
			if (suy > 0) {
				return new Z1CaveDungeon(this, rand.nextLong(), gs);
			}
		}
		return new Z1StandardDungeon(this, rand.nextLong(), gs);
	}
}
