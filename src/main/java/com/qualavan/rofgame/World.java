/*
 * Builds a seeded world of sectors on a 32 by 32 grid centred on the origin, and answers terrain,
 * feature, model and collision queries against it. Positions come in world units (wu), tiles (tu,
 * the same as grid units gu) and sectors (su), with static helpers that convert between them using
 * floor division for negative values. The constructor draws one seed per sector and fixes landmark
 * sector locations; getSector then lazily creates and caches the Sector subtype chosen by quadrant
 * and landmark. initNearSectors and initSector only queue uninitialized sectors in secInitList,
 * and most queries throw if a sector they touch has not been initialized, so initialization must
 * come first.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.world.Z1BaseCamp;
import com.qualavan.rofgame.world.Z1GoblinLair;
import com.qualavan.rofgame.world.Z1OutOfBounds;
import com.qualavan.rofgame.world.Z1Pond;
import com.qualavan.rofgame.world.Z1Standard;
import com.qualavan.rofgame.world.Z2DireWolfLair;
import com.qualavan.rofgame.world.Z2FrozenPalace;
import com.qualavan.rofgame.world.Z2OutOfBounds;
import com.qualavan.rofgame.world.Z2Standard;
import com.qualavan.rofgame.world.Z3DraugrLair;
import com.qualavan.rofgame.world.Z3OutOfBounds;
import com.qualavan.rofgame.world.Z3Standard;
import com.qualavan.rofgame.world.Z4Crater;
import com.qualavan.rofgame.world.Z4EntryPoint;
import com.qualavan.rofgame.world.Z4LostRuins;
import com.qualavan.rofgame.world.Z4Lowland;
import com.qualavan.rofgame.world.Z4OutOfBounds;
import com.qualavan.rofgame.world.Z4Shipyard;
import com.qualavan.rofgame.world.Z4Standard;

import java.util.ArrayList;
import java.util.Random;

public class World {
	public static int debug_floodedDungeonCount = 0;
	public static int debug_standardDungeonCount = 0;

	public static int debug_sectorsInititalized = 0;

	public static float WATER_LEVEL = -5;
	public static float MOUNTAIN_LEVEL = 70;
	public static float HILL_LEVEL = 25;

	public static int TILE_SIZE = 10000;
	/**
	 * Integer division gives 10000 / 255 = 39, so a signed byte offset of -128..127 moves a
	 * feature by -4992..4953 wu from the tile centre.
	 */
	public static int FEATURE_OFFSET_UNIT = TILE_SIZE / 255;

	public static int FEATURE_TILE_CENTER = TILE_SIZE / 2;

	/**
	 * A sector is 32 tiles per side, so SECTOR_SIZE is 320000 wu.
	 */
	public static int SECTOR_TILE_SPAN = 32;
	public static int FOV_TILE_SPAN = 40;
	public static int FOV_MAP_SPAN = 20;

	public static int MIST_TILE_SPAN = 4;

	public static int SECTOR_SIZE = TILE_SIZE * SECTOR_TILE_SPAN;

	public static float TREE_RADIUS = 1f;

	// fog ends two tiles short of half the field of view
	public static int FOG_END_TILES = FOV_TILE_SPAN / 2 - 2;
	/**
	 * itof divides by 1000, so 18 tiles (180000 wu) become a FOG_END of 180.0, and FOG_START is
	 * 180 - 50 = 130.0.
	 */
	public static float FOG_END = itof(FOG_END_TILES * TILE_SIZE);
	public static float FOG_START = FOG_END - itof((MIST_TILE_SPAN + 1) * TILE_SIZE);

	/**
	 * In those units the ranges are 189, 216 and 270, growing from active to spawn to unspawn;
	 * SPAWN_RANGE_TILES is 20.
	 */
	public static float ACTIVE_RANGE = FOG_END * 1.05f;
	public static float SPAWN_RANGE = FOG_END * 1.2f;
	public static int SPAWN_RANGE_TILES = FOG_END_TILES + 2;
	public static float UNSPAWN_RANGE = FOG_END * 1.5f;

	/**
	 * Feature type codes, stored in byte 0 by createFeature; GRASS_PATCH is a cover code in byte
	 * 3, so sharing the value 1 with PINE_TREE causes no clash.
	 */
	public static byte PINE_TREE = 1;
	public static byte HOLE = 2;
	public static byte ROCK = 3;

	public static byte GRASS_PATCH = 1;

	public static int MAP_SECTOR_SPAN = 8;

	public static int WORLD_SECTOR_SPAN = 32;
	/**
	 * Indexed by su + 16, so only sectors -16..15 on each axis exist; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	Sector[][] sectorCache = new Sector[WORLD_SECTOR_SPAN][WORLD_SECTOR_SPAN];
	int[][] sectorSeeds = new int[WORLD_SECTOR_SPAN][WORLD_SECTOR_SPAN];

	ArrayList<GlobalHill> globalHills = new ArrayList<GlobalHill>();

	/**
	 * Sectors still waiting for initialize(); each of initNearSectors and initSector clears it
	 * first, so it only holds the latest request.
	 */
	ArrayList<Sector> secInitList = new ArrayList<Sector>();

	public SectorLoc baseCamp;
	public SectorLoc pond;

	public SectorLoc z4EntryPoint;
	public SectorLoc z4Crater1;
	public SectorLoc z4Crater2;
	public int z4GatestoneWux;
	public int z4GatestoneWuy;

	public SectorLoc z1Boss;
	public SectorLoc z2Boss;
	public SectorLoc z3Boss;
	public SectorLoc z4Boss;

	public SectorLoc direWolf;

	public long worldSeed = 0;

	public WorldVector3D playerInitSpawnPoint;
	public WorldVector3D playerSpawnPoint;

	/**
	 * Origin of sector (4, -4), that is (1280000, -1280000) wu; the constructor converts it with
	 * itof to centre the plateau hills.
	 */
	public static WorldVector3D plateauCenter = new WorldVector3D(4 * SECTOR_SIZE, -4 * SECTOR_SIZE, 0);

	public static float plateauLip = 10;
	/**
	 * Radius and lip are in the same itof units as the hills built in the constructor.
	 */
	public static float plateauRad = 1200;

	public World(long worldSeed) {
		this.worldSeed = worldSeed;
		// Seeds are drawn in sux-then-suy order, so the same world seed always gives each sector
		// the same seed; changing the loop order changes every sector.
		Random rand = new Random(worldSeed);

		for (int sux = -WORLD_SECTOR_SPAN / 2; sux < WORLD_SECTOR_SPAN / 2; sux++) {
			for (int suy = -WORLD_SECTOR_SPAN / 2; suy < WORLD_SECTOR_SPAN / 2; suy++) {
				int cacheX = sux + WORLD_SECTOR_SPAN / 2;
				int cacheY = suy + WORLD_SECTOR_SPAN / 2;
				sectorSeeds[cacheX][cacheY] = rand.nextInt();
			}
		}

		baseCamp = new SectorLoc(-3, 2);
		pond = new SectorLoc(baseCamp.sux, baseCamp.suy + 1);

		// Centre of the base camp sector plus 100: x = -960000 + 160000 + 100 = -799900, y =
		// 640000 + 160000 + 100 = 800100, height 1000.
		playerInitSpawnPoint = new WorldVector3D((SECTOR_SIZE * baseCamp.sux) + (SECTOR_SIZE / 2) + 100,
				(SECTOR_SIZE * baseCamp.suy) + (SECTOR_SIZE / 2) + 100, 1000);

		playerInitSpawnPoint.add(Z1BaseCamp.campCenter);
		playerInitSpawnPoint.add(Z1BaseCamp.gatestoneLoc);
		// The first spawn also includes the gatestone offset and sits 2000 wu further toward
		// negative y; playerSpawnPoint below uses only the camp centre.
		playerInitSpawnPoint.wuy -= 2000;

		playerSpawnPoint = new WorldVector3D((SECTOR_SIZE * baseCamp.sux) + (SECTOR_SIZE / 2) + 100,
				(SECTOR_SIZE * baseCamp.suy) + (SECTOR_SIZE / 2) + 100, 1000);

		playerSpawnPoint.add(Z1BaseCamp.campCenter);

		// All landmarks lie inside sectors -4..3 and in the quadrant whose branch in
		// getSectorForLocation tests for them, so each gets its special type.
		z1Boss = new SectorLoc(-4, 3);
		z2Boss = new SectorLoc(3, 3);
		z3Boss = new SectorLoc(-1, -4);
		z4Boss = new SectorLoc(1, -4);

		z4Crater1 = new SectorLoc(1, -3);
		z4Crater2 = new SectorLoc(2, -4);
		z4EntryPoint = new SectorLoc(3, -2);

		// find wuxy of gatestone
		z4GatestoneWux = suToWuOrg(z4EntryPoint.sux) + (SECTOR_SIZE / 2);
		// With the entry at (3, -2) this is (1120000, -480000) wu, the centre of that sector.
		z4GatestoneWuy = suToWuOrg(z4EntryPoint.suy) + (SECTOR_SIZE / 2);

		direWolf = new SectorLoc(2, 3);

		// Arguments are centre x, centre y, radius w, lip width and height in itof units; a
		// negative height makes a dip.
		globalHills.add(new GlobalHill(-100.0f, -100.0f, 550, 200, -50));

		globalHills.add(
				new GlobalHill(itof(6 * SECTOR_SIZE / 2), itof(6 * SECTOR_SIZE / 2), 850 - 150, 690, 180));
		// Taken alone, this hill is a full 40 out to radius 1205 and falls to 0 at 1215; the next
		// one is a full -20 to 1175 and rises to 0 at 1185.
		globalHills.add(new GlobalHill(itof(plateauCenter.wux), itof(plateauCenter.wuy), plateauRad + 15,
				plateauLip, 40));
		globalHills.add(new GlobalHill(itof(plateauCenter.wux), itof(plateauCenter.wuy), plateauRad - 15,
				plateauLip, -20));
		globalHills.add(new GlobalHill(itof(-2 * SECTOR_SIZE) + 200, itof(-2 * SECTOR_SIZE) + 200, 700, 100,
				-20));

	}

	/**
	 * Scratch vector shared by both plateau tests to avoid allocating on each call; only its x and
	 * y are set.
	 */
	static WorldVector3D iip_tmp = new WorldVector3D();

	public static boolean isInsidePlateau(int wux, int wuy) {
		iip_tmp.wux = wux;
		iip_tmp.wuy = wuy;

		float plateauDist = iip_tmp.calcDistance2D(plateauCenter);
		// Inside means closer than 1200 - 5 = 1195; isOutsidePlateau needs more than 1205, so
		// points in the 10-unit lip band make both tests false.
		if (plateauDist < plateauRad - plateauLip / 2) {
			return true;
		}
		return false;

	}

	public static boolean isOutsidePlateau(int wux, int wuy) {
		iip_tmp.wux = wux;
		iip_tmp.wuy = wuy;

		float plateauDist = iip_tmp.calcDistance2D(plateauCenter);
		if (plateauDist > plateauRad + plateauLip / 2) {
			return true;
		}
		return false;

	}

	/**
	 * Quadrants by sign, with zero counted as non-negative: x<0,y>=0 is 1; x>=0,y>=0 is 2; x<0,y<0
	 * is 3; x>=0,y<0 is 4 only inside the plateau, and 3 otherwise, including the lip band.
	 */
	public static int getZone(int wux, int wuy) {
		if (wux < 0) {
			if (wuy < 0) {
				return 3;
			}
			return 1;
		}

		if (wuy < 0) {
			if (isInsidePlateau(wux, wuy)) {
				return 4;
			}
			return 3;
		}

		return 2;
	}

	/**
	 * Looks up world facts by fixed string key and returns them boxed as Integer, or null for an
	 * unknown key; the gov spawn is 1000 wu and the wight spawn 50000 wu (5 tiles) toward negative
	 * y from the initial player spawn.
	 */
	public Object getWorldInfo(String key) {
		if ("z4GatestoneSux".equals(key)) {
			return new Integer(z4EntryPoint.sux);
		}

		if ("z4GatestoneSuy".equals(key)) {
			return new Integer(z4EntryPoint.suy);
		}

		if ("z4GatestoneWux".equals(key)) {
			return new Integer(z4GatestoneWux);
		}

		if ("z4GatestoneWuy".equals(key)) {
			return new Integer(z4GatestoneWuy);
		}

		if ("govSpawnWux".equals(key)) {
			return new Integer(playerInitSpawnPoint.wux);
		}

		if ("govSpawnWuy".equals(key)) {
			return new Integer(playerInitSpawnPoint.wuy - 1000);
		}

		if ("wightSpawnWux".equals(key)) {
			return new Integer(playerInitSpawnPoint.wux);
		}

		if ("wightSpawnWuy".equals(key)) {
			return new Integer(playerInitSpawnPoint.wuy - 50000);
		}

		if ("z1Boss.sux".equals(key)) {
			return new Integer(z1Boss.sux);
		}
		if ("z1Boss.suy".equals(key)) {
			return new Integer(z1Boss.suy);
		}
		if ("z2Boss.sux".equals(key)) {
			return new Integer(z2Boss.sux);
		}
		if ("z2Boss.suy".equals(key)) {
			return new Integer(z2Boss.suy);
		}
		if ("z3Boss.sux".equals(key)) {
			return new Integer(z3Boss.sux);
		}
		if ("z3Boss.suy".equals(key)) {
			return new Integer(z3Boss.suy);
		}
		if ("z4Boss.sux".equals(key)) {
			return new Integer(z4Boss.sux);
		}
		if ("z4Boss.suy".equals(key)) {
			return new Integer(z4Boss.suy);
		}

		return null;
	}

	/**
	 * Synchronized so that two callers cannot both create and cache the same sector. A new sector
	 * is not initialized; callers must run its initialize() (queued through secInitList or called
	 * directly) before height or grid queries.
	 */
	public synchronized Sector getSector(int sux, int suy) {
		int cacheX = sux + WORLD_SECTOR_SPAN / 2;
		int cacheY = suy + WORLD_SECTOR_SPAN / 2;
		Sector sec = sectorCache[cacheX][cacheY];
		if (sec == null) {
			sec = getSectorForLocation(sux, suy);
			sectorCache[cacheX][cacheY] = sec;
		}

		return sec;
	}

	/**
	 * Chooses the type from the sign of sux and suy, then landmarks, then the -4..3 box (Standard
	 * inside it, OutOfBounds outside). The four branches cover every sign pair, so the final
	 * return is not reached.
	 */
	private Sector getSectorForLocation(int sux, int suy) {
		int cacheX = sux + WORLD_SECTOR_SPAN / 2;
		int cacheY = suy + WORLD_SECTOR_SPAN / 2;
		if ((sux < 0) && (suy >= 0)) {
			if (z1Boss.equals(sux, suy)) {
				return new Z1GoblinLair(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if (baseCamp.equals(sux, suy)) {
				return new Z1BaseCamp(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if (pond.equals(sux, suy)) {
				return new Z1Pond(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if ((sux <= 3) && (sux >= -4) && (suy <= 3) && (suy >= -4)) {
				return new Z1Standard(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			return new Z1OutOfBounds(this, sux, suy, sectorSeeds[cacheX][cacheY]);
		} else if ((sux >= 0) && (suy >= 0)) {
			if (z2Boss.equals(sux, suy)) {
				return new Z2FrozenPalace(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if (direWolf.equals(sux, suy)) {
				return new Z2DireWolfLair(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if ((sux <= 3) && (sux >= -4) && (suy <= 3) && (suy >= -4)) {
				return new Z2Standard(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			return new Z2OutOfBounds(this, sux, suy, sectorSeeds[cacheX][cacheY]);
		} else if ((sux < 0) && (suy < 0)) {
			if (z3Boss.equals(sux, suy)) {
				return new Z3DraugrLair(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if ((sux <= 3) && (sux >= -4) && (suy <= 3) && (suy >= -4)) {
				return new Z3Standard(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			return new Z3OutOfBounds(this, sux, suy, sectorSeeds[cacheX][cacheY]);
		} else if ((sux >= 0) && (suy < 0)) {
			// Column sux 0, row suy -1 and sector (1, -2) are lowland, with (1, -1) as the
			// shipyard. This test runs before the landmark checks and ignores the -4..3 box, so
			// for example (0, -10) becomes Z4Lowland, not Z4OutOfBounds.
			if ((sux == 0) || (suy == -1) || ((sux == 1) && (suy == -2))) {
				if ((sux == 1) && (suy == -1)) {
					return new Z4Shipyard(this, sux, suy, sectorSeeds[cacheX][cacheY]);
				}

				return new Z4Lowland(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if (z4EntryPoint.equals(sux, suy)) {
				return new Z4EntryPoint(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if (z4Boss.equals(sux, suy)) {
				return new Z4LostRuins(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if (z4Crater1.equals(sux, suy)) {
				return new Z4Crater(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if (z4Crater2.equals(sux, suy)) {
				return new Z4Crater(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			if ((sux <= 3) && (sux >= -4) && (suy <= 3) && (suy >= -4)) {
				return new Z4Standard(this, sux, suy, sectorSeeds[cacheX][cacheY]);
			}

			return new Z4OutOfBounds(this, sux, suy, sectorSeeds[cacheX][cacheY]);
		}

		return null;
	}

	/**
	 * Initializes all 64 sectors from -4..3 on each axis directly, without going through
	 * secInitList.
	 */
	public void debugInitAll(GE3DEnvironment gs) {
		for (int sux = -4; sux < 4; sux++) {
			for (int suy = -4; suy < 4; suy++) {
				debugInit(sux, suy, gs);
			}
		}
	}

	public void debugInit(int sux, int suy, GE3DEnvironment gs) {
		getSector(sux, suy).initialize(gs);
	}

	/**
	 * Queues, without initializing, every uninitialized sector within 40 tiles on each side. For
	 * wux = wuy = 0 the grid range is -40..40, and guToSu turns that into sectors -2..1, so 16
	 * sectors are checked.
	 */
	public void initNearSectors(int wux, int wuy, GE3DEnvironment gs) {
		int tux = wuToTu(wux);
		int tuy = wuToTu(wuy);

		int halfSpan = FOV_TILE_SPAN;
		int startGux = tuToGuOrg(tux) - halfSpan;
		int startGuy = tuToGuOrg(tuy) - halfSpan;

		int endGux = startGux + halfSpan * 2;
		int endGuy = startGuy + halfSpan * 2;

		int startSux = guToSu(startGux);
		int startSuy = guToSu(startGuy);
		int endSux = guToSu(endGux);
		int endSuy = guToSu(endGuy);

		secInitList.clear();

		for (int sux = startSux; sux <= endSux; sux++) {
			for (int suy = startSuy; suy <= endSuy; suy++) {
				Sector sec = getSector(sux, suy);
				if (!sec.initialized) {
					secInitList.add(sec);
				}
			}
		}
	}

	public void unloadDistantSectors(int wux, int wuy) {
		int tux = wuToTu(wux);
		int tuy = wuToTu(wuy);

		// Keeps twice the init span: at the origin, tiles -80..80 map to sectors -3..2. Cache
		// entries outside that box are cleared, and a later getSector builds a fresh,
		// uninitialized sector from the same seed.
		int halfSpan = FOV_TILE_SPAN * 2;
		int startGux = tuToGuOrg(tux) - halfSpan;
		int startGuy = tuToGuOrg(tuy) - halfSpan;

		int endGux = startGux + halfSpan * 2;
		int endGuy = startGuy + halfSpan * 2;

		int startSux = guToSu(startGux);
		int startSuy = guToSu(startGuy);
		int endSux = guToSu(endGux);
		int endSuy = guToSu(endGuy);

		for (int sux = -WORLD_SECTOR_SPAN / 2; sux < WORLD_SECTOR_SPAN / 2; sux++) {
			for (int suy = -WORLD_SECTOR_SPAN / 2; suy < WORLD_SECTOR_SPAN / 2; suy++) {
				int cacheX = sux + WORLD_SECTOR_SPAN / 2;
				int cacheY = suy + WORLD_SECTOR_SPAN / 2;
				if ((sux < startSux) || (sux > endSux) || (suy < startSuy) || (suy > endSuy)) {
					if (sectorCache[cacheX][cacheY] != null) {
						System.out.println("UNLOADED " + sectorCache[cacheX][cacheY]);
					}
					sectorCache[cacheX][cacheY] = null;
				}

			}
		}
	}

	/**
	 * Replaces the queue with this one sector if it still needs initialization.
	 */
	public void initSector(int sux, int suy, GE3DEnvironment gs) {
		secInitList.clear();

		Sector sec = getSector(sux, suy);
		if (!sec.initialized) {
			secInitList.add(sec);
		}
	}

	/**
	 * Throws instead of returning a value for a sector that has not been initialized.
	 */
	public float getHeight(int wux, int wuy) {

		int sux = wuToSu(wux);
		int suy = wuToSu(wuy);
		Sector sec = getSector(sux, suy);
		if (!sec.initialized) {
			throw new RuntimeException("Unitialized Sector " + sec);
		}

		return sec.getHeight(wux, wuy);
	}

	public float getGridHeight(int gux, int guy) {
		int sux = guToSu(gux);
		int suy = guToSu(guy);
		Sector sec = getSector(sux, suy);
		if (!sec.initialized) {
			throw new RuntimeException("Unitialized Sector " + sec);
		}
		return sec.getGridHeight(gux, guy);
	}

	/**
	 * Appends to modelList without clearing it, and expects gux1 <= gux2 and guy1 <= guy2. The
	 * bounds are strict, so an object lying exactly on a grid edge is left out.
	 */
	public void getModels(ArrayList<ActionObject> modelList, int gux1, int guy1, int gux2, int guy2) {

		int tgStartWux = (gux1) * TILE_SIZE;
		int tgStartWuy = (guy1) * TILE_SIZE;

		int tgEndWux = (gux2) * TILE_SIZE;
		int tgEndWuy = (guy2) * TILE_SIZE;

		int tgStartSux = guToSu(gux1);
		int tgStartSuy = guToSu(guy1);
		int tgEndSux = guToSu(gux2);
		int tgEndSuy = guToSu(guy2);

		for (int sux = tgStartSux; sux <= tgEndSux; sux++) {
			for (int suy = tgStartSuy; suy <= tgEndSuy; suy++) {
				Sector sec = getSector(sux, suy);

				if (!sec.initialized) {
					throw new RuntimeException("Unitialized Sector " + sec);
				}

				int modelSize = sec.sectorObjects.size();

				for (int i = 0; i < modelSize; i++) {
					SectorObject model = sec.sectorObjects.get(i);

					if ((model.pos.wux > tgStartWux) && (model.pos.wux < tgEndWux)) {
						if ((model.pos.wuy > tgStartWuy) && (model.pos.wuy < tgEndWuy)) {
							modelList.add(model);
						}
					}

				}
			}
		}
	}

	/**
	 * Same sector scan and strict bounds as getModels, but over mapped terrain features; results
	 * are appended.
	 */
	public void getMapFeatures(ArrayList<MappedTerrainFeature> mapFeatureList, int gux1, int guy1, int gux2,
			int guy2) {

		int tgStartWux = (gux1) * TILE_SIZE;
		int tgStartWuy = (guy1) * TILE_SIZE;

		int tgEndWux = (gux2) * TILE_SIZE;
		int tgEndWuy = (guy2) * TILE_SIZE;

		int tgStartSux = guToSu(gux1);
		int tgStartSuy = guToSu(guy1);
		int tgEndSux = guToSu(gux2);
		int tgEndSuy = guToSu(guy2);

		for (int sux = tgStartSux; sux <= tgEndSux; sux++) {
			for (int suy = tgStartSuy; suy <= tgEndSuy; suy++) {
				Sector sec = getSector(sux, suy);

				if (!sec.initialized) {
					throw new RuntimeException("Unitialized Sector " + sec);
				}

				int mapFeaturesSize = sec.mappedFeatures.size();

				for (int i = 0; i < mapFeaturesSize; i++) {
					MappedTerrainFeature mf = sec.mappedFeatures.get(i);

					if ((mf.wux > tgStartWux) && (mf.wux < tgEndWux)) {
						if ((mf.wuy > tgStartWuy) && (mf.wuy < tgEndWuy)) {
							mapFeatureList.add(mf);
						}
					}

				}
			}
		}
	}

	/**
	 * Heights are grid vertices, so both ends are inclusive: a grid spanning N tiles reads N+1
	 * points, and each sector supplies its local indices 0..32. Points on a shared border are
	 * written by both neighbours, and the later sector in sux-then-suy order wins. For orgGux 0
	 * and span 32 the end is gux 32, so sector 1 is visited only for that last column.
	 */
	public void fillHeightGrid(TerrainGrid terGrid, int orgGux, int orgGuy) {
		int tgStartGux = orgGux;
		int tgStartGuy = orgGuy;

		int tgEndGux = tgStartGux + terGrid.tileSpanX;
		int tgEndGuy = tgStartGuy + terGrid.tileSpanY;

		int tgStartSux = guToSu(tgStartGux);
		int tgStartSuy = guToSu(tgStartGuy);
		int tgEndSux = guToSu(tgEndGux);
		int tgEndSuy = guToSu(tgEndGuy);

		for (int sux = tgStartSux; sux <= tgEndSux; sux++) {
			for (int suy = tgStartSuy; suy <= tgEndSuy; suy++) {
				Sector sec = getSector(sux, suy);
				if (!sec.initialized) {
					throw new RuntimeException("Unitialized Sector " + sec);
				}

				int secStartGux = sec.guxOrg;
				if (secStartGux < tgStartGux) {
					secStartGux = tgStartGux;
				}

				int secStartGuy = sec.guyOrg;
				if (secStartGuy < tgStartGuy) {
					secStartGuy = tgStartGuy;
				}

				int secEndGux = sec.guxOrg + SECTOR_TILE_SPAN;
				if (secEndGux > tgEndGux) {
					secEndGux = tgEndGux;
				}

				int secEndGuy = sec.guyOrg + SECTOR_TILE_SPAN;
				if (secEndGuy > tgEndGuy) {
					secEndGuy = tgEndGuy;
				}

				for (int gux = secStartGux; gux <= secEndGux; gux++) {
					for (int guy = secStartGuy; guy <= secEndGuy; guy++) {
						int tgx = gux - orgGux;
						int tgy = guy - orgGuy;

						int sgx = gux - sec.guxOrg;
						int sgy = guy - sec.guyOrg;

						terGrid.hmap[tgx + tgy * terGrid.gridWidth] = sec.tGrid.hmap[sgx
								+ sgy * sec.tGrid.gridWidth];
					}
				}
			}
		}
	}

	/**
	 * Features belong to tiles, so ranges end one short: each sector supplies local 0..31 and no
	 * cell is written twice. For orgGux 0 and span 32 the end is 31, so only sector 0 is visited.
	 */
	public void fillFeatureGrid(FeatureGrid feaGrid, int orgGux, int orgGuy) {
		int tgStartGux = orgGux;
		int tgStartGuy = orgGuy;

		int tgEndGux = tgStartGux + feaGrid.tileSpanX - 1;
		int tgEndGuy = tgStartGuy + feaGrid.tileSpanY - 1;

		int tgStartSux = guToSu(tgStartGux);
		int tgStartSuy = guToSu(tgStartGuy);
		int tgEndSux = guToSu(tgEndGux);
		int tgEndSuy = guToSu(tgEndGuy);

		for (int sux = tgStartSux; sux <= tgEndSux; sux++) {
			for (int suy = tgStartSuy; suy <= tgEndSuy; suy++) {
				Sector sec = getSector(sux, suy);
				if (!sec.initialized) {
					throw new RuntimeException("Unitialized Sector " + sec);
				}

				int secStartGux = sec.guxOrg;
				if (secStartGux < tgStartGux) {
					secStartGux = tgStartGux;
				}

				int secStartGuy = sec.guyOrg;
				if (secStartGuy < tgStartGuy) {
					secStartGuy = tgStartGuy;
				}

				int secEndGux = sec.guxOrg + SECTOR_TILE_SPAN - 1;
				if (secEndGux > tgEndGux) {
					secEndGux = tgEndGux;
				}

				int secEndGuy = sec.guyOrg + SECTOR_TILE_SPAN - 1;
				if (secEndGuy > tgEndGuy) {
					secEndGuy = tgEndGuy;
				}

				for (int gux = secStartGux; gux <= secEndGux; gux++) {
					for (int guy = secStartGuy; guy <= secEndGuy; guy++) {
						int tgx = gux - orgGux;
						int tgy = guy - orgGuy;

						int sgx = gux - sec.guxOrg;
						int sgy = guy - sec.guyOrg;

						feaGrid.fmap[tgx + tgy * feaGrid.gridWidth] = sec.fGrid.fmap[sgx
								+ sgy * sec.fGrid.gridWidth];
					}
				}
			}
		}
	}

	byte[] getFeatureInfo_bytes = new byte[4];

	/*
	 * Returns the feature type; sets x and y to the feature's world position and
	 * h to the terrain height there.
	 */
	public byte getFeatureInfo(int feature, int gux, int guy, WorldVector3D fwv) {

		// Bytes 1 and 2 are signed offsets times 39 from the tile centre; for gux 2 and byte 1 =
		// 10, x = 20000 + 390 + 5000 = 25390. The height lookup throws if that sector is not
		// initialized. The shared byte buffer is overwritten on every call.
		BinaryUtil.unpack(getFeatureInfo_bytes, feature);

		fwv.wux = (gux * TILE_SIZE) + ((((int) getFeatureInfo_bytes[1]) * FEATURE_OFFSET_UNIT)) + FEATURE_TILE_CENTER;
		fwv.wuy = (guy * TILE_SIZE) + ((((int) getFeatureInfo_bytes[2]) * FEATURE_OFFSET_UNIT)) + FEATURE_TILE_CENTER;
		fwv.h = getHeight(fwv.wux, fwv.wuy);
		return getFeatureInfo_bytes[0];
	}

	public byte getFeatureType(int feature) {
		// Masking with ~0xffffff keeps the top 8 bits and >>> 24 moves them down, so 0x03000000
		// gives 3 (ROCK).
		return (byte) ((feature & ~0xffffff) >>> 24);
	}

	/**
	 * Keeps only the low 8 bits.
	 */
	public byte getFeatureCoverType(int feature) {
		return (byte) ((feature & 0xff) >>> 0);
	}

	byte[] getFeatureWXY_bytes = new byte[4];

	/*
	 * Given a feature, returns its absolute position in the world.
	 */
	public void getFeatureWXY(int feature, int gux, int guy, WorldVector3D fwv) {
		// Same position math as getFeatureInfo, but leaves h untouched and needs no height lookup,
		// so it works on uninitialized sectors.
		BinaryUtil.unpack(getFeatureWXY_bytes, feature);

		fwv.wux = (gux * TILE_SIZE) + ((((int) getFeatureWXY_bytes[1]) * FEATURE_OFFSET_UNIT)) + FEATURE_TILE_CENTER;
		fwv.wuy = (guy * TILE_SIZE) + ((((int) getFeatureWXY_bytes[2]) * FEATURE_OFFSET_UNIT)) + FEATURE_TILE_CENTER;
	}

	byte[] createFeature_bytes = new byte[4];

	/**
	 * Packs type, x offset, y offset and cover into bytes 0..3, the same indices that
	 * getFeatureInfo and getFeatureWXY read back after unpacking.
	 */
	public int createFeature(byte type, byte xOffset, byte yOffset, byte coverType) {
		createFeature_bytes[0] = type;
		createFeature_bytes[1] = xOffset;
		createFeature_bytes[2] = yOffset;
		createFeature_bytes[3] = coverType;
		return BinaryUtil.pack(createFeature_bytes);
	}

	/*
	 * Returns the sector if the given location triggers a dungeon sector, NULL
	 * otherwise.
	 */
	public Sector checkDungeonTrigger(WorldVector3D wv) {

		// getSector creates the sector if needed. Unlike the other queries, an uninitialized
		// sector returns null instead of throwing.
		int sux = wuToSu(wv.wux);
		int suy = wuToSu(wv.wuy);
		Sector sec = getSector(sux, suy);

		if (sec.initialized && sec.hasDungeon) {
			if (sec.dungeonTrigger.pointInside(wv)) {
				return sec;
			}

		}

		return null;
	}

	/**
	 * 1000 world units make one float unit, so 1500 becomes 1.5.
	 */
	public static float itof(int i) {
		return (((float) i) / 1000f);
	}

	public static int ftoi(float f) {
		// The cast truncates toward zero, so 1.9999 gives 1999 and -0.0015 gives -1.
		return ((int) (f * 1000f));
	}

	/**
	 * Floor division, because Java int division truncates toward zero: -1 gives (0 / 320000) - 1 =
	 * -1, -320000 gives (-319999 / 320000) - 1 = -1, and -320001 gives -2.
	 */
	public static int wuToSu(int wu) {
		if (wu < 0) {
			return ((wu + 1) / SECTOR_SIZE) - 1;
		}
		return wu / SECTOR_SIZE;
	}

	/**
	 * Same floor division on the 32-tile span: -1..-32 map to -1 and -33 maps to -2.
	 */
	public static int guToSu(int gu) {
		if (gu < 0) {
			return ((gu + 1) / SECTOR_TILE_SPAN) - 1;
		}
		return gu / SECTOR_TILE_SPAN;
	}

	public static int tuToSu(int tu) {
		if (tu < 0) {
			return ((tu + 1) / SECTOR_TILE_SPAN) - 1;
		}
		return tu / SECTOR_TILE_SPAN;
	}

	public static int suToGuOrg(int su) {
		return su * SECTOR_TILE_SPAN;
	}

	public static int suToWuOrg(int su) {
		return su * SECTOR_SIZE;
	}

	/**
	 * Floor division by TILE_SIZE, so -1 wu is tile -1, not tile 0.
	 */
	public static int wuToTu(int wu) {
		if (wu < 0) {
			return ((wu + 1) / TILE_SIZE) - 1;
		} else {
			return wu / TILE_SIZE;
		}
	}

	/**
	 * Grid and tile units are the same, so both conversions are identities.
	 */
	public static int guToTu(int gu) {
		return gu;
	}

	public static int tuToGuOrg(int tu) {
		return tu;
	}

	/**
	 * A circular bump in itof units, with a bounding box that gives a quick zero for points
	 * outside its square.
	 */
	class GlobalHill {
		float bumpX;
		float bumpY;
		float h;
		float w;
		float lip;

		float minX;
		float maxX;
		float minY;
		float maxY;

		GlobalHill(float bumpX, float bumpY, float w, float lip, float h) {
			this.bumpX = bumpX;
			this.bumpY = bumpY;

			this.h = h;

			this.w = w;
			this.lip = lip;

			minX = bumpX - w;
			maxX = bumpX + w;

			minY = bumpY - w;
			maxY = bumpY + w;
		}

		float getHeight(float x, float y) {
			if (x < minX) {
				return 0;
			} else if (x > maxX) {
				return 0;
			}
			if (y < minY) {
				return 0;
			} else if (y > maxY) {
				return 0;
			}

			x = x - bumpX;
			y = y - bumpY;
			float d = (float) Math.sqrt((x * x) + (y * y));

			// Distance inside the rim: zero or less is outside the circle, and at lip or more the
			// full height applies.
			float len = w - d;

			float pct = len / lip;

			if (pct <= 0) {
				return 0;
			} else if (pct >= 1) {
				return h;
			}

			// Cosine easing from 0 at the rim to h at w - lip. For w = 550, lip = 200, h = -50 at
			// d = 450, pct is 0.5 and cos(pi/2) is 0, so the result is -25.
			float rh = (float) (Math.cos(Math.PI * (1 - pct)));
			rh = rh + 1;
			rh = rh / 2;
			rh = rh * h;
			return rh;
		}
	}

	/**
	 * Throws for an uninitialized sector, otherwise delegates to it.
	 */
	public boolean isTerrainAccessible(int wux, int wuy, float maxWaterDepth) {
		int sux = wuToSu(wux);
		int suy = wuToSu(wuy);
		Sector sec = getSector(sux, suy);

		if (!sec.initialized) {
			throw new RuntimeException("Unitialized Sector " + sec);
		}

		return sec.isTerrainAccessible(wux, wuy, maxWaterDepth);
	}

	/**
	 * Holds the nearest hit while res is reused as the output of each sector query.
	 */
	private CollisionResult getFirstIntersect_minRes = new CollisionResult();

	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {

		// Scans every sector in the bounding box of the two endpoints, which can include sectors
		// the segment never enters, and throws on any uninitialized one.
		int sux1 = wuToSu(wv1.wux);
		int suy1 = wuToSu(wv1.wuy);

		int sux2 = wuToSu(wv2.wux);
		int suy2 = wuToSu(wv2.wuy);

		int suxStart = Math.min(sux1, sux2);
		int suxEnd = Math.max(sux1, sux2);
		int suyStart = Math.min(suy1, suy2);
		int suyEnd = Math.max(suy1, suy2);

		float minD = Float.POSITIVE_INFINITY;
		float curD;
		boolean collision = false;

		for (int sux = suxStart; sux <= suxEnd; sux++) {
			for (int suy = suyStart; suy <= suyEnd; suy++) {
				Sector sec = getSector(sux, suy);
				if (!sec.initialized) {
					throw new RuntimeException("Unitialized Sector " + sec);
				}

				sec.getFirstIntersect(wv1, wv2, res);
				if (res.collision) {
					collision = true;
					// The nearest hit is measured from wv1, so the result is the first
					// intersection along the segment, whichever sector reports it.
					curD = wv1.calcDistance(res.q);

					if (curD < minD) {

						getFirstIntersect_minRes.copyResults(res);
						minD = curD;
					}
				}
			}
		}

		// collision is true if any sector hit. When none did, res gets the scratch result with
		// collision false, and its other fields still hold values from an earlier call, so callers
		// should read them only on a hit.
		getFirstIntersect_minRes.collision = collision;
		res.copyResults(getFirstIntersect_minRes);
	}
}
