/*
 * Builds a crater-shaped sector at level 13 and decides what each of its spawn points produces.
 * The constructor sets grass and tree thresholds, then lays the terrain: ten low hills plus a
 * lake, a hill and a dip stacked on one center. Later hooks scatter rocks or a ribcage, add three
 * extra fish points, and let spawnCreature turn spawn points into creatures or objects by type.
 * Dungeons below are aquatic when flooded and the standard zone kind otherwise, seeded from the
 * sector's own random stream.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Hill;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Megaceras;
import com.qualavan.rofgame.ai.ShortFacedBear;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.HotOreSpawn;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z4Crater extends Sector {
	public Z4Crater(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		grassPctThreshold = 100.0f;
		treePctThreshold = 70.0f;
		// level is assigned only after the terrain is built, so zone4CraterTerrain sees whatever
		// value the superclass left.
		zone4CraterTerrain();
		level = 13;
	}

	/**
	 * Hill shapes shared by every crater sector; bigLake and bigDip carry negative values, bigHill
	 * and lowHill positive ones, and lowHill's value is one two-hundredth of the sector size.
	 */
	static HillType bigLake = new HillType(World.SECTOR_TILE_SPAN, -50.0f);
	static HillType bigDip = new HillType(World.SECTOR_TILE_SPAN / 3, -20.0f);
	static HillType lowHill = new HillType(World.SECTOR_TILE_SPAN / 3, World.itof(World.SECTOR_SIZE) / 200.0f);
	static HillType bigHill = new HillType(3 * World.SECTOR_TILE_SPAN / 2, 25.0f);

	protected void zone4CraterTerrain() {
		addTerrainFeature(lowHill, 10, 100.0f);

		// All three hills use the same center, half the tile span on each axis, so the lake, hill
		// and dip overlap at one spot.
		hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2, World.SECTOR_TILE_SPAN / 2, bigLake));
		hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2, World.SECTOR_TILE_SPAN / 2, bigHill));
		hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2, World.SECTOR_TILE_SPAN / 2, bigDip));
	}

	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		} else if (ssp.type == SectorSpawnPoint.LAND) {
			// The surface roll picks a rarity class: the two common classes spawn nothing here,
			// the deer class gives Megaceras, and each rarer class gives ShortFacedBear; any other
			// value leaves the switch and reaches the final null.
			switch (SpawnUtil.getSurfaceSpawn()) {
			case SpawnUtil.SUR_CMN_LOW:
				return null;
			case SpawnUtil.SUR_CMN_HIGH:
				return null;
			case SpawnUtil.SUR_DEER:
				return new Megaceras().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_ANIM1:
				return new ShortFacedBear().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_ANIM2:
				return new ShortFacedBear().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_RARE:
				return new ShortFacedBear().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_URARE:
				return new ShortFacedBear().create(ssp.loc, ssp.spid);
			default:
			}
		} else if (ssp.type == SectorSpawnPoint.FISH) {
			return SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.FLOWER) {
			// Math.random, not the sector's rand, so this split of about 80 percent flowers and 20
			// percent hot ore is not reproduced from the sector seed.
			if (Math.random() > 0.20f) {
				return SpawnUtil.getFlower(ssp);
			} else {
				return new HotOreSpawn().create(ssp.loc, ssp.spid);
			}
		} else if (ssp.type == SectorSpawnPoint.GATESTONE) {
			return new GateStone().create(ssp.loc, ssp.spid, env);
		} else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return null;
		} else if (ssp.type == SectorSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(ssp.loc, ssp.spid, env, level);
		} else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
			return new StoneChest().create(ssp.loc, ssp.spid, env, level);
		}
		return null;
	}

	protected void addSectorObjects(GE3DEnvironment gs) {
		for (int i = 0; i < 8; ++i) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			// About 90 percent of the eight objects are rocks; the remainder is taken before the
			// concatenation, so a draw of 13 yields rock5.
			if (rand.nextFloat() > 0.1f) {
				secObj.model = AssetManager.getModel(gs, "rock" + Math.abs(rand.nextLong()) % 8);
			} else {
				secObj.model = AssetManager.getModel(gs, "ribcage");
			}
			randomlyPlaceSecObj(secObj);
		}
		addStandardGateStoneSpawnPoint(gs);
	}

	protected SectorObject getTreeSecObj(GE3DEnvironment gs, int featureWux, int featureWuy, float featureH) {
		String modelName = "deadTree";
		// For non-negative sums the rotation is a multiple of 35 from 0 to 245; wux 10 and wuy 5
		// give 15 % 8 = 7, so 245.
		int rot = ((featureWux + featureWuy) % 8) * 35;

		TreeSecObj secObj = new TreeSecObj();
		secObj.model = AssetManager.getModel(gs, modelName, rot);
		secObj.pos.wux = featureWux;
		secObj.pos.wuy = featureWuy;
		secObj.pos.h = featureH;
		secObj.calcCenter();
		return secObj;
	}

	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
	}

	protected void addFish() {
		super.addFish();
		WorldVector3D spawnPos = new WorldVector3D();
		// Three fish points are added on top of those from super.addFish, at the sector center and
		// two units under the water level, all sharing this one position object.
		spawnPos.wux = wuxOrg + World.SECTOR_SIZE / 2;
		spawnPos.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		spawnPos.h = World.WATER_LEVEL - 2.0f;
		SectorSpawnPoint spawn1 = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.FISH);
		addSpawnPoint(spawn1);
		SectorSpawnPoint spawn2 = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.FISH);
		addSpawnPoint(spawn2);
		SectorSpawnPoint spawn3 = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.FISH);
		addSpawnPoint(spawn3);
	}

	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		if (type == Dungeon.FLOODED) {
			// Each branch draws a fresh seed from rand, so the dungeon follows the sector's random
			// sequence; any type other than FLOODED gets the standard zone dungeon.
			return new Z1Aquatic(this, rand.nextLong(), gs);
		} else {
			return new Z4StandardDungeon(this, rand.nextLong(), gs);
		}
	}
}
