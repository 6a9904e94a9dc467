/*
 * Lowland sector at level 13 whose spawns depend on whether a point lies inside the plateau.
 * Terrain is ten low hills only, scenery is eight rocks plus the standard gate stone spawn point,
 * trees use a dead tree model, and no dungeon is ever created. Inside the plateau, spawns match
 * the crater's table except that the common classes give Mesothelae; outside, a different creature
 * table applies, flower points never give ore, and rubble and chests use a fixed level 9 instead
 * of the sector level.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Adaro;
import com.qualavan.rofgame.ai.Amoeba;
import com.qualavan.rofgame.ai.DhobarChu;
import com.qualavan.rofgame.ai.GhostDeer;
import com.qualavan.rofgame.ai.GrizzlyBear;
import com.qualavan.rofgame.ai.Megaceras;
import com.qualavan.rofgame.ai.Mesothelae;
import com.qualavan.rofgame.ai.Moose;
import com.qualavan.rofgame.ai.ShortFacedBear;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.HotOreSpawn;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z4Lowland extends Sector {
	public Z4Lowland(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		// Only the grass threshold is set here; the tree threshold keeps whatever value the
		// superclass gives it.
		grassPctThreshold = 100.0f;
		zone4Terrain();
		level = 13;
	}

	/**
	 * Same hill shapes as the crater sector, kept as separate static copies; lowHill's value is
	 * one two-hundredth of the sector size.
	 */
	static HillType bigLake = new HillType(World.SECTOR_TILE_SPAN, -50.0f);
	static HillType bigDip = new HillType(World.SECTOR_TILE_SPAN / 3, -20.0f);
	static HillType lowHill = new HillType(World.SECTOR_TILE_SPAN / 3, World.itof(World.SECTOR_SIZE) / 200.0f);
	static HillType bigHill = new HillType(3 * World.SECTOR_TILE_SPAN / 2, 25.0f);

	protected void zone4Terrain() {
		addTerrainFeature(lowHill, 10, 100.0f);
	}

	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		// The plateau test runs for each spawn point on its own world coordinates, not once for
		// the sector.
		if (World.isInsidePlateau(ssp.loc.wux, ssp.loc.wuy)) {
			if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
				return new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
			} else if (ssp.type == SectorSpawnPoint.LAND) {
				switch (SpawnUtil.getSurfaceSpawn()) {
				case SpawnUtil.SUR_CMN_LOW:
					return new Mesothelae().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_CMN_HIGH:
					return new Mesothelae().create(ssp.loc, ssp.spid);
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
				// Math.random rather than the sector rand: roughly 80 percent flowers and 20
				// percent hot ore, not repeatable from the seed.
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
		} else {
			if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
				return new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
			} else if (ssp.type == SectorSpawnPoint.LAND) {
				// Outside the plateau each listed roll class has a creature: Adaro, Amoeba, Moose,
				// GrizzlyBear, DhobarChu for both ANIM2 and RARE, and GhostDeer for the ultra rare
				// class.
				switch (SpawnUtil.getSurfaceSpawn()) {
				case SpawnUtil.SUR_CMN_LOW:
					return new Adaro().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_CMN_HIGH:
					return new Amoeba().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_DEER:
					return new Moose().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_ANIM1:
					return new GrizzlyBear().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_ANIM2:
					return new DhobarChu().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_RARE:
					return new DhobarChu().create(ssp.loc, ssp.spid);
				case SpawnUtil.SUR_URARE:
					return new GhostDeer().create(ssp.loc, ssp.spid);
				default:
				}
			} else if (ssp.type == SectorSpawnPoint.FISH) {
				return SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
			} else if (ssp.type == SectorSpawnPoint.FLOWER) {
				return SpawnUtil.getFlower(ssp);
			} else if (ssp.type == SectorSpawnPoint.GATESTONE) {
				return new GateStone().create(ssp.loc, ssp.spid, env);
			} else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
				return null;
			} else if (ssp.type == SectorSpawnPoint.RUBBLE_PILE) {
				// Rubble and chests outside the plateau use level 9, not the sector's 13.
				return new RubblePile().create(ssp.loc, ssp.spid, env, 9);
			} else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
				return new StoneChest().create(ssp.loc, ssp.spid, env, 9);
			}
			return null;
		}
	}

	protected void addSectorObjects(GE3DEnvironment gs) {
		for (int i = 0; i < 8; ++i) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			// Unlike the crater, every object here is a rock; a draw of 13 names rock5.
			secObj.model = AssetManager.getModel(gs, "rock" + Math.abs(rand.nextLong()) % 8);
			randomlyPlaceSecObj(secObj);
		}
		addStandardGateStoneSpawnPoint(gs);
	}

	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
	}

	protected SectorObject getTreeSecObj(GE3DEnvironment gs, int featureWux, int featureWuy, float featureH) {
		String modelName = "deadTree";
		// Rotation is (wux + wuy) % 8 steps of 35; wux 3 and wuy 2 give 5 * 35 = 175.
		int rot = ((featureWux + featureWuy) % 8) * 35;

		TreeSecObj secObj = new TreeSecObj();
		secObj.model = AssetManager.getModel(gs, modelName, rot);
		secObj.pos.wux = featureWux;
		secObj.pos.wuy = featureWuy;
		secObj.pos.h = featureH;
		secObj.calcCenter();
		return secObj;
	}

	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		return null;
	}
}
