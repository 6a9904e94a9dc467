/*
 * Builds a level-1 outdoor sector. The constructor shapes terrain from seeded random hills and
 * ponds. The overrides then place rocks and statues, register creature and gate stone spawn
 * points, and turn each spawn point into a creature or object. Land points draw goblin elites,
 * deer or bears by surface-spawn category, and createDungeon returns null, so no dungeon is built
 * under this sector. Every random choice draws from the shared rand field, so the order of calls
 * decides what a given seed produces.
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
import com.qualavan.rofgame.ai.GoblinElite;
import com.qualavan.rofgame.ai.WhitetailDeer;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1OutOfBounds extends Sector {
	/**
	 * These types are shared by every instance. pond takes the same first argument as basicHill
	 * but -12.0f in place of 4.0f. bigHill takes the full tile span, with SECTOR_SIZE / 25 as a
	 * float.
	 */
	static HillType basicHill = new HillType(World.SECTOR_TILE_SPAN * 2 / 3, 4.0f);
	static HillType pond = new HillType(World.SECTOR_TILE_SPAN * 2 / 3, -12.0f);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE) / 25.0f);

	public Z1OutOfBounds(final World world, final int sux, final int suy, final int seed) {
		super(world, sux, suy, seed);
		zone1Terrain();
		level = 1;
	}

	protected void zone1Terrain() {
		addTerrainFeature(basicHill, 20, 100.0f);
		// featurePct lies in [0, 100), so the pond branch runs with 75% odds. A draw of 0.6 gives
		// 60 and adds ponds, while 0.8 gives 80 and places one bigHill on the middle tile.
		final float featurePct = rand.nextFloat() * 100.0f;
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
		// This check comes before the type chain, so marker points get a DungeonMarker carrying
		// getDungeonName() and getDungeonLevel().
		if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		}
		if (ssp.type == SectorSpawnPoint.LAND) {
			// Both common categories and both rare ones give a GoblinElite, and both animal
			// categories give a BlackBear. A category not listed leaves the switch and ends at the
			// final null.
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
					return new GoblinElite().create(ssp.loc, ssp.spid);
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
			// About nine draws in ten pick a rock and the rest pick the statue.
			if (rand.nextFloat() > 0.1f) {
				// The absolute value modulo 8 picks rock0 to rock7. Even Long.MIN_VALUE, whose
				// absolute value stays negative, gives 0 because it is divisible by 8.
				secObj.model = AssetManager.getModel(gs, "rock" + Math.abs(rand.nextLong()) % 8L);
			}
			else {
				secObj.model = AssetManager.getModel(gs, "outdoorStatue");
			}
			randomlyPlaceSecObj(secObj);
		}
		// The gate stone spawn point is added after the eight random objects, so their rand draws
		// come first.
		addStandardGateStoneSpawnPoint(gs);
	}

	@Override
	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
	}

	@Override
	protected Dungeon createDungeon(final int type, final int holeX, final int holeY, final GE3DEnvironment gs) {
		return null;
	}
}
