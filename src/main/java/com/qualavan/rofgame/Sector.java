/*
 * Builds and holds one square region of the world: a terrain heightmap (tGrid), a per-tile feature
 * grid (fGrid), placed sector objects, a collision model, spawn points and an optional dungeon
 * entrance with its tunnel. initialize must run once before spawn or isSpawnPointOccupied, which
 * throw otherwise. It sums hill bitmaps from this sector and its eight neighbours plus the world's
 * global hills, searches for a dungeon entrance, and builds the tunnel and ruin meshes. It then
 * fills fGrid with trees and cover, builds a CollisionManager from tGrid, object models and tree
 * pyramids, and finally adds spawn points. Every rand draw here comes from one Random seeded in
 * the constructor, so changing the order or number of draws changes the generated layout.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.assets.TunnelCaveGenerator;
import com.qualavan.assets.TunnelGenerator;
import com.qualavan.assets.WallGenerator;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldAABB;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.AABB;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.world.TreeSecObj;

import java.util.ArrayList;
import java.util.Random;

public abstract class Sector {
	/**
	 * Set true only as the last step of initialize; it makes repeat initialize calls return at
	 * once and lets spawn and isSpawnPointOccupied run.
	 */
	boolean initialized = false;

	/**
	 * One hill type shared by all sectors, spanning the full sector tile span; bossSectorTerrain
	 * places it at the sector centre.
	 */
	static HillType bossHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE) / 25);

	protected World world;

	/**
	 * Sector coordinates plus the grid-unit and world-unit origins the constructor derives from
	 * them; most methods subtract these origins to get sector-relative positions.
	 */
	protected int sux, suy, guxOrg, guyOrg, wuxOrg, wuyOrg, level;
	protected long seed;
	protected SpawnZoneId szid;

	protected Random rand;

	/**
	 * Hills owned by this sector. initialize also reads the lists of all eight neighbours, so
	 * hills must already be in a sector's list when any neighbour initializes, or they won't reach
	 * that neighbour's heightmap.
	 */
	protected ArrayList<Hill> hillInfoList = new ArrayList<Hill>();

	protected TerrainGrid tGrid;
	protected FeatureGrid fGrid;

	protected ArrayList<SectorObject> sectorObjects = new ArrayList<SectorObject>();

	protected CollisionManager collisionManager;

	/**
	 * Terrain features shown on a map; initialize adds the dungeon entry here when a dungeon is
	 * built.
	 */
	protected ArrayList<MappedTerrainFeature> mappedFeatures = new ArrayList<MappedTerrainFeature>();
	protected int mapFeatureSeqId = 0;

	/**
	 * Spawn points in insertion order; addSpawnPoint gives each the next value of spawnPointSeqId,
	 * so ids are unique within this sector and depend on the order points are added.
	 */
	private ArrayList<SectorSpawnPoint> spawnPointList = new ArrayList<SectorSpawnPoint>();
	private int spawnPointSeqId = 0;

	/**
	 * Grid tile of the dungeon entrance; initialize resets it to 1,1 and then sets it from the
	 * search or the forced values.
	 */
	int holeX = 1;
	int holeY = 1;

	protected WorldVector3D dungeonPos;
	boolean hasDungeon = false;
	Dungeon dungeon;
	WorldVector3D dungeonConnector;
	WorldAABB dungeonTrigger;

	SectorObject tunnelObj;
	SectorObject ruinObj;

	TunnelGenerator tunnelGen;
	/**
	 * Four-corner rings describing the tunnel, filled by calcTunnelRings: r1 is the hole tile at
	 * ground level, r2 a vertical square below and past it, r3 that square moved further along +y.
	 * createTunnel rewrites all three relative to r2[0].
	 */
	Vector3D[] r1 = new Vector3D[4];
	Vector3D[] r2 = new Vector3D[4];
	Vector3D[] r3 = new Vector3D[4];

	WallGenerator wallGen = new WallGenerator();
	int ruinIncPerSide = 6;
	/**
	 * Ruin wall outline around the hole: ruinIncPerSide points on each of the four sides, 24 in
	 * all, with matching bottom, top and width arrays.
	 */
	Vector2D[] ruinPts = new Vector2D[4 * ruinIncPerSide];
	float[] ruinBot = new float[4 * ruinIncPerSide];
	float[] ruinTop = new float[4 * ruinIncPerSide];
	float[] ruinWidth = new float[4 * ruinIncPerSide];

	// FISH
	public int maxFish = 8;
	/**
	 * Fish depth band: a tile qualifies when its height lies between fishMaxD (16 below water) and
	 * fishMinD (4 below water).
	 */
	public float fishMinD = World.WATER_LEVEL - 4;
	public float fishMaxD = World.WATER_LEVEL - 16;

	// FLOWERS
	public int maxFlowers = 8;
	public int maxWaterFlowers = 2;

	// TREES
	public float minTreeH = World.WATER_LEVEL + 1;

	/**
	 * Percent thresholds compared with rand.nextFloat() * 100, so a tree threshold of 35 accepts
	 * about 65% of candidate tiles.
	 */
	protected float treePctThreshold = 35;
	protected float grassPctThreshold = 20;

	/**
	 * When true, initialize skips the entrance search and builds a dungeon of forcedDungeonType at
	 * forcedDungeonX, forcedDungeonY.
	 */
	protected boolean forceDungeon = false;
	protected int forcedDungeonX = 1;
	protected int forcedDungeonY = 1;
	protected int forcedDungeonType = Dungeon.STANDARD;

	/**
	 * Derives the grid and world origins from the sector coordinates and allocates scratch vectors
	 * and grids. rand is seeded here, so draws made by subclass constructors come before every
	 * draw in initialize.
	 */
	public Sector(World world, int sux, int suy, int seed) {
		this.world = world;
		this.sux = sux;
		this.suy = suy;
		this.guxOrg = World.suToGuOrg(sux);
		this.guyOrg = World.suToGuOrg(suy);
		this.wuxOrg = World.suToWuOrg(sux);
		this.wuyOrg = World.suToWuOrg(suy);
		this.seed = seed;

		// Spawn zone id for this sector at level 0.
		this.szid = new SpawnZoneId(sux, suy, 0);

		tunnelGen = new TunnelCaveGenerator(4);

		for (int i = 0; i < 4; i++) {
			r1[i] = new Vector3D();
			r2[i] = new Vector3D();
			r3[i] = new Vector3D();
		}

		for (int i = 0; i < ruinPts.length; i++) {
			ruinPts[i] = new Vector2D();
		}

		this.tGrid = new TerrainGrid(World.SECTOR_TILE_SPAN, World.SECTOR_TILE_SPAN);

		rand = new Random(seed);

		fGrid = new FeatureGrid(World.SECTOR_TILE_SPAN, World.SECTOR_TILE_SPAN);

	}

	/**
	 * Replaces every hill with the single boss hill at the sector centre.
	 */
	protected void bossSectorTerrain() {
		hillInfoList.clear();

		hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2, World.SECTOR_TILE_SPAN / 2, bossHill));
	}

	/**
	 * Makes count attempts; each one draws three floats whether or not it succeeds, so rand always
	 * advances by 3 * count. A hill is kept when pct beats the first draw, so pct 30 keeps about
	 * 30% of attempts.
	 */
	protected void addTerrainFeature(HillType type, int count, float pct) {
		for (int i = 0; i < count; i++) {
			float hillTypePct = rand.nextFloat() * 100;
			// Positions range from 0 through SECTOR_TILE_SPAN, so a hill can sit on the far edge
			// vertex row.
			int hillX = (int) (rand.nextFloat() * (World.SECTOR_TILE_SPAN + 1));
			int hillY = (int) (rand.nextFloat() * (World.SECTOR_TILE_SPAN + 1));

			if (pct > hillTypePct) {
				hillInfoList.add(new Hill(hillX, hillY, type));
			}

		}
	}

	/**
	 * Creates a creature at each spawn point inside SPAWN_RANGE of the player that has no living
	 * occupant. Except on the initial spawn, a point must also lie beyond FOG_END, so creatures
	 * never appear in view. Squared distances are compared so no square root is needed.
	 */
	void spawn(GameEnvironment env, boolean doInitSpawn) {
		if (!initialized)
			throw new RuntimeException("Unitialized Sector " + this);

		float spawnRangeSqr = World.SPAWN_RANGE * World.SPAWN_RANGE;
		float viewDistSqr = World.FOG_END * World.FOG_END;

		Player player = env.getPlayer();

		int spawnPointListCount = spawnPointList.size();
		for (int i = 0; i < spawnPointListCount; i++) {
			SectorSpawnPoint spawn = spawnPointList.get(i);
			float distSqr = player.getPosition().calcDistanceSqr(spawn.loc);
			if (distSqr < spawnRangeSqr && (distSqr > viewDistSqr || doInitSpawn) && !isSpawnPointOccupied(env, spawn.spid)) {
				ActionObject obj = spawnCreature(spawn, env);
				// A null creature is only logged; the loop carries on with the next point.
				if (obj != null) {
					env.addObject(obj);
				} else {
					System.out.println("NULL spawn");
				}
			}
		}
	}

	/**
	 * Subclasses decide what creature a point produces; spawn may receive null.
	 */
	protected abstract Creature spawnCreature(SectorSpawnPoint spawn, GameEnvironment env);

	/**
	 * Scans every object in the environment, so cost grows with object count for each point
	 * checked. A point counts as occupied when any creature carries an equal spawn point id.
	 */
	protected boolean isSpawnPointOccupied(GameEnvironment env, SpawnPointId checkSpid) {
		if (!initialized)
			throw new RuntimeException("Unitialized Sector " + this);

		int objCount = env.getObjectCount();

		for (int i = 0; i < objCount; i++) {
			ActionObject obj = env.getObject(i);
			// TYPE 1 IS A CREATURE
			if (obj.getType() == GameEnvironment.CREATURE) {
				Creature cre = (Creature) obj;
				SpawnPointId spid = cre.getSpawnPointId();
				if (checkSpid.equals(spid)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Hook run after all hill heights are summed and before the dungeon search, so heights changed
	 * here affect entrance placement; the default does nothing.
	 */
	protected void fixedHeightTerrainMods() {

	}

	WorldVector3D init_fwv = new WorldVector3D();

	/**
	 * Runs at most once per sector. Each step below relies on the data produced by the steps
	 * before it.
	 */
	public void initialize(GE3DEnvironment gs) {
		if (initialized)
			return;
		WorldVector3D featureWV = new WorldVector3D();

		// One hole feature value, reused for the entrance tile if a dungeon is built.
		int holeFeature = world.createFeature(world.HOLE, (byte) 0, (byte) 0, (byte) 0);

		System.out.println(">>> Creating Sector " + this);
		long start = System.currentTimeMillis();

		// add points from local hills
		ArrayList<Sector> neighbors = new ArrayList<Sector>();
		neighbors.add(world.getSector(sux - 1, suy - 1));
		neighbors.add(world.getSector(sux - 1, suy + 0));
		neighbors.add(world.getSector(sux - 1, suy + 1));
		neighbors.add(world.getSector(sux + 0, suy - 1));
		neighbors.add(world.getSector(sux + 0, suy + 0));
		neighbors.add(world.getSector(sux + 0, suy + 1));
		neighbors.add(world.getSector(sux + 1, suy - 1));
		neighbors.add(world.getSector(sux + 1, suy + 0));
		neighbors.add(world.getSector(sux + 1, suy + 1));

		int neighborsListSize = neighbors.size();
		for (int i = 0; i < neighborsListSize; i++) {
			Sector sec = neighbors.get(i);

			KillSwitch.check();

			int hillInfoListSize = sec.hillInfoList.size();
			for (int j = 0; j < hillInfoListSize; j++) {
				Hill hill = sec.hillInfoList.get(j);

				HillType ht = hill.hillType;

				for (int x = 0; x < ht.BMAP_SIZE; x++) {
					for (int y = 0; y < ht.BMAP_SIZE; y++) {

						// Each bitmap cell is centred on the hill and shifted by the difference
						// between the two sectors' grid origins. For a hill in this sector with gx
						// 3 and BMAP_SIZE 9, x 0 maps to gx -1 and is skipped, and x 8 maps to gx
						// 7.
						int gx = x + (hill.gx - (ht.BMAP_SIZE) / 2) + (sec.guxOrg - guxOrg);
						int gy = y + (hill.gy - (ht.BMAP_SIZE) / 2) + (sec.guyOrg - guyOrg);

						// The test keeps gx equal to SECTOR_TILE_SPAN, because the heightmap holds
						// the shared edge vertex row as well.
						if (gx > World.SECTOR_TILE_SPAN || gy > World.SECTOR_TILE_SPAN || gx < 0 || gy < 0) {
							continue;
						}

						tGrid.hmap[ gx + gy*tGrid.gridWidth] += ht.hillBmap[x + y * ht.BMAP_SIZE];

					}
				}

			}
		}

		// ADD GLOBAL TERRAIN
		int globalHillsSize = world.globalHills.size();

		// Every vertex, from 0 through SECTOR_TILE_SPAN on both axes, adds the height of every
		// global hill at its world position, so cost is vertices times global hills.
		for (int x = 0; x < World.SECTOR_TILE_SPAN + 1; x++) {
			for (int y = 0; y < World.SECTOR_TILE_SPAN + 1; y++) {
				for (int i = 0; i < globalHillsSize; i++) {
					World.GlobalHill hill = world.globalHills.get(i);

					int wux = wuxOrg + x * World.TILE_SIZE;
					int wuy = wuyOrg + y * World.TILE_SIZE;

					tGrid.hmap[ x +y*tGrid.gridWidth] += hill.getHeight(World.itof(wux), World.itof(wuy));

				}

			}
		}

		fixedHeightTerrainMods();

		KillSwitch.check();

		// The search leaves the last buffer tiles clear, leaving room for the tunnel that runs
		// toward +y past the hole.
		int buffer = 8;
		boolean standardFound = false;
		int standardHoleX = 1;
		int standardHoleY = 1;
		boolean floodedFound = false;
		int floodedHoleX = 1;
		int floodedHoleY = 1;

		if (!forceDungeon) // PRE PROCESS DUNGEONS
			{
				int startDS = 1;
				int endDS = World.SECTOR_TILE_SPAN - buffer;
				// The two random offsets pick the first tile tested; the modulo wraps the scan
				// back to startDS. For a tile span of 32, endDS is 24, spanDS is 22, and x stays
				// within 1 through 22.
				int spanDS = (endDS - startDS - 1);
				int randSearchStartX = (int) (spanDS * rand.nextFloat());
				int randSearchStartY = (int) (spanDS * rand.nextFloat());
				for (int dgx = startDS; !standardFound && dgx < endDS; dgx++) {
					for (int dgy = startDS; !standardFound && dgy < endDS; dgy++) {
						int x = (dgx + randSearchStartX) % spanDS + startDS;
						int y = (dgy + randSearchStartY) % spanDS + startDS;

						if (x < startDS || x > endDS || y < startDS || y > endDS) {

							throw new RuntimeException("DUNGEON PLACEMENT BROKEN");

						}

						// Heights at the tile's four corners: h0 at (x,y), h1 at (x+1,y), h2 at
						// (x+1,y+1) and h3 at (x,y+1).
						float h0 = getGridHeight(guxOrg + x, guyOrg + y);
						float h1 = getGridHeight(guxOrg + x + 1, guyOrg + y);
						float h2 = getGridHeight(guxOrg + x + 1, guyOrg + y + 1);
						float h3 = getGridHeight(guxOrg + x, guyOrg + y + 1);

						// The entrance needs both x-direction edges within 2 of level and ground
						// rising toward +y on both sides, since the tunnel heads down toward +y
						// under that rise.
						boolean entranceValid = Math.abs(h0 - h1) < 2 && Math.abs(h2 - h3) < 2 && h3 > h0 && h2 > h1;

						// Flooded entrances sit more than 1 below water; standard ones need ground
						// more than two tiles plus 0.1 above water.
						boolean floodedLevel = h0 < World.WATER_LEVEL - 1;

						boolean standardLevel = h0 - (0.1f + World.itof(World.TILE_SIZE) * 2) > World.WATER_LEVEL;

						if ((floodedLevel || standardLevel) && entranceValid) {

							// Both tunnel legs must stay under the terrain. The first check skips
							// its start point, r1[3], which lies on the surface.
							calcTunnelRings(x, y);
							boolean l1Burried = checkLineIsBurried(r1[3], r2[3], 10, 1, 10);
							boolean l2Burried = checkLineIsBurried(r2[3], r3[3], 10, 0, 10);

							if (l1Burried && l2Burried) {

								// A standard site stops both loops at once. Flooded sites don't
								// stop the search, so each later flooded site replaces the earlier
								// one, and a standard site anywhere in the scan takes priority.
								if (standardLevel) {
									standardFound = true;
									standardHoleX = x;
									standardHoleY = y;
								} else {
									floodedFound = true;
									floodedHoleX = x;
									floodedHoleY = y;
								}
							}

						}
					}
				}

			}

		this.holeX = 1;
		this.holeY = 1;

		boolean createDungeon = false;
		int dungeonType = Dungeon.STANDARD;

		// The chosen type and tile come from the forced values, else the standard site, else the
		// flooded site.
		if (forceDungeon) {
			createDungeon = true;
			holeX = forcedDungeonX;
			holeY = forcedDungeonY;
			dungeonType = forcedDungeonType;

		} else if (standardFound) {

			createDungeon = true;
			dungeonType = Dungeon.STANDARD;
			holeX = standardHoleX;
			holeY = standardHoleY;
			world.debug_standardDungeonCount++;

		} else if (floodedFound) {

			createDungeon = true;
			dungeonType = Dungeon.FLOODED;
			holeX = floodedHoleX;
			holeY = floodedHoleY;
			world.debug_floodedDungeonCount++;
		}

		KillSwitch.check();

		// The inner catch turns a createDungeon failure into a null dungeon. The outer catch
		// clears hasDungeon if any later step of the entrance build throws.
		if (createDungeon) {
			try {

				try {
					dungeon = createDungeon(dungeonType, holeX, holeY, gs);
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}

				if (dungeon != null) {
					this.hasDungeon = true;

					// The tile is marked as a hole in both grids; the later tree pass skips HOLE
					// tiles, so the entrance stays clear.
					fGrid.fmap[holeX + holeY * World.SECTOR_TILE_SPAN] = holeFeature;
					tGrid.holes[holeX + holeY * World.SECTOR_TILE_SPAN] = true;

					// The rings are recomputed because the search may have left them set for a
					// different candidate, and a forced dungeon never computed them.
					calcTunnelRings(holeX, holeY);

					// Ruins must be built before the tunnel, because createTunnel rewrites r1
					// through r3 relative to r2[0], while the ruins need r1 relative to the sector
					// origin.
					createTunnelRuins(gs, dungeon.getRuinTex(), dungeon.isCave);

					createTunnel(gs, dungeonType, dungeon.getWallTex());

					dungeonPos = new WorldVector3D();
					// The dungeon position is the centre of the hole tile, 1 unit above the
					// terrain there.
					dungeonPos.wux = wuxOrg + holeX * World.TILE_SIZE + World.TILE_SIZE / 2;
					dungeonPos.wuy = wuyOrg + holeY * World.TILE_SIZE + World.TILE_SIZE / 2;
					dungeonPos.h = getHeight(dungeonPos.wux, dungeonPos.wuy) + 1;

					SectorSpawnPoint spawn = new SectorSpawnPoint(dungeonPos, SectorSpawnPoint.DUNGEON_MARKER);
					addSpawnPoint(spawn);

					// The map entry reuses the marker spawn point's sector coordinates and
					// sequence id, so the two can be matched.
					MappedTerrainFeature mapFeature = new MappedTerrainFeature(spawn.spid.sux, spawn.spid.suy,
							spawn.spid.seqid, dungeonPos.wux, dungeonPos.wuy, MappedTerrainFeature.DUNGEON, dungeon.dungeonSubType,
							dungeon.name);
					mappedFeatures.add(mapFeature);
				} else {
					this.hasDungeon = false;
				}
			}
			catch(Exception ex) {
				this.hasDungeon = false;
			}

		} else {
			System.out.println("NO DUNGEON IN SECTOR " + this);
		}

		// Subclass objects are placed after the hole is marked and before trees, so rock tiles
		// they mark are skipped by the tree pass.
		addSectorObjects(gs);

		KillSwitch.check();

		for (int x = 0; x < World.SECTOR_TILE_SPAN; x++) {
			for (int y = 0; y < World.SECTOR_TILE_SPAN; y++) {
				int existingFeature = fGrid.fmap[x + y * World.SECTOR_TILE_SPAN];
				int existingFeatureType = world.getFeatureType(existingFeature);
				// IF FEATURE IS NOT ROCK OR HOLE
				if (existingFeatureType != world.ROCK && existingFeatureType != world.HOLE) {
					// Every eligible tile draws two floats, plus two ints when it is a tree
					// candidate, so these loops consume rand in a fixed tile order.
					float treePct = rand.nextFloat() * 100;
					float coverPct = rand.nextFloat() * 100;

					byte featureType = 0;
					byte offsetX = 0;
					byte offsetY = 0;
					byte coverType = 0;

					if (coverPct > grassPctThreshold) {
						// The value wraps into a byte: x 3, y 2 gives 203, stored as -53.
						coverType = (byte) (x + y * 100); // ONLY USED FOR
															// SEED
					}

					float featureH = 0;

					// TREES ONLY ON EVEN GRID POSITIONS
					if (x % 2 == 0 && y % 2 == 0 && treePct > treePctThreshold && x != 0 && y != 0) {

						// The remainder keeps the sign of nextInt, so each offset falls between
						// -74 and 24.
						offsetX = (byte) (rand.nextInt() % 50 - 25);
						offsetY = (byte) (rand.nextInt() % 50 - 25);

						// A feature built with type 0 serves only to get the offset tree's world
						// position; the tree is kept only if the ground there is above minTreeH.
						int feature = world.createFeature(featureType, offsetX, offsetY, coverType);

						world.getFeatureWXY(feature, x + guxOrg, y + guyOrg, featureWV);

						featureH = this.getHeight(featureWV.wux, featureWV.wuy);

						if (featureH > minTreeH) {
							featureType = world.PINE_TREE;
						} else {
							featureType = 0;
						}
					}

					if (featureType != 0) {
						int feature = world.createFeature(featureType, offsetX, offsetY, coverType);
						fGrid.fmap[x + y * World.SECTOR_TILE_SPAN] = feature;

						if (RealmsOfFortune.enhancedGraphics) {

							// With enhanced graphics each tree also becomes a sector object, which
							// enters the collision model in the loop below.
							SectorObject secObj = getTreeSecObj(gs, featureWV.wux, featureWV.wuy, featureH);
							if (secObj != null) {
								sectorObjects.add(secObj);
							}

						}

					} else {
						// Tiles without a tree still get a feature carrying the cover byte. A
						// rejected tree candidate keeps the offsets drawn for it.
						int feature = world.createFeature(featureType, offsetX, offsetY, coverType);
						fGrid.fmap[x + y * World.SECTOR_TILE_SPAN] = feature;
					}
				}
			}
		}

		KillSwitch.check();

		// Fish and flowers come after the feature pass so they can avoid rock and hole tiles.
		addFish();
		addFlowers();

		KillSwitch.check();

		collisionManager = new CollisionManager(tGrid, World.itof(World.TILE_SIZE), World.WATER_LEVEL);

		KillSwitch.check();

		for (int i = 0; i < sectorObjects.size(); i++) {
			SectorObject secObj = sectorObjects.get(i);

			// Object positions are made relative to the sector origin and converted to float
			// units, matching the space of the collision manager's terrain.
			float modelX = World.itof(secObj.pos.wux - wuxOrg);
			float modelY = World.itof(secObj.pos.wuy - wuyOrg);
			float modelZ = secObj.pos.h;

			collisionManager.addModel(secObj.model, modelX, modelY, modelZ);
		}

		KillSwitch.check();

		// Each pine tile adds three triangles forming a pyramid: a base of TREE_RADIUS around the
		// tree's offset position and an apex 60 above the ground. treeTri is refilled for each
		// face.
		Triangle3D treeTri = new Triangle3D();

		for (int x = 0; x < World.SECTOR_TILE_SPAN; x++) {
			for (int y = 0; y < World.SECTOR_TILE_SPAN; y++) {
				int feature = fGrid.fmap[x + y * World.SECTOR_TILE_SPAN];
				if (world.getFeatureType(feature) == world.PINE_TREE) {

					world.getFeatureWXY(feature, x + guxOrg, y + guyOrg, featureWV);

					float featureX = World.itof(featureWV.wux - wuxOrg);
					float featureY = World.itof(featureWV.wuy - wuyOrg);
					float featureH = this.getHeight(featureWV.wux, featureWV.wuy);
					Vector3D vTop = new Vector3D(featureX, featureY, featureH + 60f);

					Vector3D v1 = new Vector3D(featureX, featureY + World.TREE_RADIUS, featureH);
					Vector3D v2 = new Vector3D(featureX + World.TREE_RADIUS, featureY - World.TREE_RADIUS, featureH);
					Vector3D v3 = new Vector3D(featureX - World.TREE_RADIUS, featureY - World.TREE_RADIUS, featureH);

					treeTri.vertex[0].setTo(v3);
					treeTri.vertex[1].setTo(v2);
					treeTri.vertex[2].setTo(vTop);
					treeTri.calcNormal();
					collisionManager.addTriangle(treeTri);

					treeTri.vertex[0].setTo(v2);
					treeTri.vertex[1].setTo(v1);
					treeTri.vertex[2].setTo(vTop);
					treeTri.calcNormal();
					collisionManager.addTriangle(treeTri);

					treeTri.vertex[0].setTo(v1);
					treeTri.vertex[1].setTo(v3);
					treeTri.vertex[2].setTo(vTop);
					treeTri.calcNormal();
					collisionManager.addTriangle(treeTri);
				}
			}
		}

		KillSwitch.check();

		// prepare is called only after all terrain, models and tree triangles have been added.
		collisionManager.prepare();

		// Subclass spawn points come last, after the dungeon marker, fish and flowers, so their
		// sequence ids follow those.
		addSpawnPoints();

		long end = System.currentTimeMillis();
		System.out.println(">>>    time=" + (end - start) / 1000.0f);

		world.debug_sectorsInititalized++;

		// Set only after every step above has completed.
		initialized = true;

	}

	protected SectorObject getTreeSecObj( GE3DEnvironment gs, int featureWux, int featureWuy, float featureH) {
		
		// The rotation is one of 0, 75, 150 or 225 (or -75, -150 or -225 when the sum is negative),
		// derived from position so the same tree gets the same orientation every time.
		int rot = ((featureWux + featureWuy) % 4) * 75;
		TreeSecObj secObj = new TreeSecObj();
		secObj.model = AssetManager.getModel(gs, "pine", rot);
		secObj.pos.wux = featureWux;
		secObj.pos.wuy = featureWuy;
		secObj.pos.h = featureH;
		secObj.calcCenter();
		
		return secObj;
	}
	
	/**
	 * Makes up to 100 random tile tries and stops at maxFish. A tile qualifies when its corner
	 * height lies in the fish depth band and it isn't a rock; the fish spawns at that corner 0.5
	 * above the terrain.
	 */
	protected void addFish() {
		WorldVector3D spawnPos = new WorldVector3D();

		int fishCount = 0;
		int tries = 100;

		for (int i = 0; i < tries && fishCount < maxFish; i++) {
			int x = (int) (rand.nextFloat() * (World.SECTOR_TILE_SPAN));
			int y = (int) (rand.nextFloat() * (World.SECTOR_TILE_SPAN));
			float h = getGridHeight(guxOrg + x, guyOrg + y);
			if (h < fishMinD && h > fishMaxD) {
				int existingFeature = fGrid.fmap[x + y * World.SECTOR_TILE_SPAN];
				int existingFeatureType = world.getFeatureType(existingFeature);
				if (existingFeatureType != world.ROCK) {
					spawnPos.wux = wuxOrg + x * World.TILE_SIZE;
					spawnPos.wuy = wuyOrg + y * World.TILE_SIZE;

					spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy) + 0.5f;

					SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.FISH);
					addSpawnPoint(spawn);

					fishCount++;
				}
			}
		}

		System.out.println("FISH COUNT = " + fishCount);

	}

	/**
	 * Makes up to 100 tries and stops at maxFlowers. Land flowers need ground more than 6 above
	 * water; water flowers need ground more than 2 below water and are capped at maxWaterFlowers.
	 * They also count toward maxFlowers, and heights between the two bands are skipped.
	 */
	protected void addFlowers() {
		WorldVector3D spawnPos = new WorldVector3D();

		int flowerCount = 0;
		int waterFlowerCount = 0;
		int tries = 100;

		for (int i = 0; i < tries && flowerCount < maxFlowers; i++) {
			int x = (int) (rand.nextFloat() * (World.SECTOR_TILE_SPAN));
			int y = (int) (rand.nextFloat() * (World.SECTOR_TILE_SPAN));
			float h = getGridHeight(guxOrg + x, guyOrg + y);

			boolean waterFlower = h < World.WATER_LEVEL - 2;
			boolean landFlower = h > World.WATER_LEVEL + 6;
			if (landFlower || (waterFlower && waterFlowerCount < maxWaterFlowers)) {
				int existingFeature = fGrid.fmap[x + y * World.SECTOR_TILE_SPAN];
				int existingFeatureType = world.getFeatureType(existingFeature);
				if (existingFeatureType != world.ROCK && existingFeatureType != world.HOLE) {
					// nextInt() % 2000 lies between -1999 and 1999, so each jitter spans -999 to
					// 2999 world units from the tile corner.
					int jigx = 1000 - rand.nextInt() % 2000;
					int jigy = 1000 - rand.nextInt() % 2000;

					spawnPos.wux = jigx + wuxOrg + x * World.TILE_SIZE;
					spawnPos.wuy = jigy + wuyOrg + y * World.TILE_SIZE;

					spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);

					SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.FLOWER);
					addSpawnPoint(spawn);

					flowerCount++;
					if (waterFlower) {
						waterFlowerCount++;
					}

				}
			}
		}

		System.out.println("FLOWER COUNT = " + flowerCount);
		System.out.println("WATER FLOWER COUNT = " + waterFlowerCount);

	}

	/**
	 * Overwrites any id the point had with this sector's coordinates, level 0 and the next
	 * sequence number.
	 */
	protected void addSpawnPoint(SectorSpawnPoint spawn) {
		spawn.spid = new SpawnPointId(sux, suy, 0, spawnPointSeqId);
		spawnPointList.add(spawn);

		spawnPointSeqId++;
	}

	protected abstract void addSectorObjects(GE3DEnvironment gs);

	/**
	 * Drops the object at a random spot whose padding keeps its bounding box plus one tile inside
	 * the sector. It is discarded without notice if its 2D bounding circle overlaps any existing
	 * object. Each call draws two floats whether or not the object is kept.
	 */
	protected void randomlyPlaceSecObj(SectorObject secObj) {
		int rockFeature = world.createFeature(world.ROCK, (byte) 0, (byte) 0, (byte) 0);

		AABB bb = secObj.model.boundingBox;

		// KEEP OBJECT INSIDE SECTOR BOUNDS
		int padLeftX = World.ftoi(-bb.x) + World.TILE_SIZE;
		int padRightX = World.ftoi(bb.x + bb.xSpan) + World.TILE_SIZE;
		int padTopY = World.ftoi(bb.y + bb.ySpan) + World.TILE_SIZE;
		int padBotY = World.ftoi(-bb.y) + World.TILE_SIZE;

		secObj.pos.wux = wuxOrg + padLeftX + (int) (rand.nextFloat() * (World.SECTOR_SIZE - (padLeftX + padRightX)));
		secObj.pos.wuy = wuyOrg + padBotY + (int) (rand.nextFloat() * (World.SECTOR_SIZE - (padBotY + padTopY)));
		secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy);
		secObj.calcCenter();

		// ENSURE NO OVERLAP WITH OTHER OBJECTS
		boolean collision = false;

		for (int j = 0; j < sectorObjects.size(); j++) {
			SectorObject testSecObj = sectorObjects.get(j);
			float minRad = testSecObj.model.boundingRadius2D + secObj.model.boundingRadius2D;
			if (testSecObj.center.calcDistance2D(secObj.center) < minRad) {
				collision = true;
				break;
			}

		}

		if (!collision) {
			// An accepted object marks the tiles under its bounding box as rock, keeping trees,
			// flowers and fish off them.
			setFeaturesForSecObj(secObj, rockFeature);

			sectorObjects.add(secObj);
		}

	}

	/**
	 * Converts the object's bounding box into an inclusive range of tiles, using integer division
	 * by TILE_SIZE, and writes the feature into each one. Only indexes inside the fmap array are
	 * written.
	 */
	protected void setFeaturesForSecObj(SectorObject secObj, int feature) {
		AABB bb = secObj.model.boundingBox;

		int gxStart = (secObj.pos.wux - wuxOrg + World.ftoi(bb.x)) / World.TILE_SIZE;
		int gyStart = (secObj.pos.wuy - wuyOrg + World.ftoi(bb.y)) / World.TILE_SIZE;
		int gxEnd = (secObj.pos.wux - wuxOrg + World.ftoi(bb.x + bb.xSpan)) / World.TILE_SIZE;
		int gyEnd = (secObj.pos.wuy - wuyOrg + World.ftoi(bb.y + bb.ySpan)) / World.TILE_SIZE;

		for (int x = gxStart; x <= gxEnd; x++) {
			for (int y = gyStart; y <= gyEnd; y++) {
				int idx = x + y * World.SECTOR_TILE_SPAN;
				if (idx >= 0 && idx < fGrid.fmap.length) {
					fGrid.fmap[x + y * World.SECTOR_TILE_SPAN] = feature;
				}
			}

		}
	}

	protected abstract void addSpawnPoints();

	/**
	 * Tests four fixed candidates at the quarter points of the sector, each shifted by an eighth
	 * of a tile. A candidate is kept unless its tile is a hole or rock or it lies at or below
	 * water level.
	 */
	protected void addStandardCreatureSpawnPoints() {
		WorldVector3D spawnPos = new WorldVector3D();

		for (int x = 0; x < 2; x++) {
			for (int y = 0; y < 2; y++) {
				spawnPos.wux = wuxOrg + World.SECTOR_SIZE / 4 + x * World.SECTOR_SIZE / 2 + World.TILE_SIZE / 8;
				spawnPos.wuy = wuyOrg + World.SECTOR_SIZE / 4 + y * World.SECTOR_SIZE / 2 + World.TILE_SIZE / 8;

				spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);

				int tx = World.wuToTu(spawnPos.wux) - guxOrg;
				int ty = World.wuToTu(spawnPos.wuy) - guyOrg;

				int existingFeature = fGrid.fmap[tx + ty * World.SECTOR_TILE_SPAN];
				int existingFeatureType = world.getFeatureType(existingFeature);

				if (existingFeatureType != world.HOLE && existingFeatureType != world.ROCK && spawnPos.h > World.WATER_LEVEL) {

					SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.LAND);
					addSpawnPoint(spawn);
				}

			}
		}
	}

	/**
	 * Each try picks a point at least 5000 units inside the sector edges. It is flat enough when
	 * the ground 200 units along +x and along +y differs by less than 0.02. Flat points on free
	 * tiles become a stone chest 10% of the time and otherwise a rubble pile.
	 */
	protected void addStandardTreasureSpawnPoints(int tries) {
		WorldVector3D spawnPos = new WorldVector3D();
		WorldVector3D spawnS1 = new WorldVector3D();
		WorldVector3D spawnS2 = new WorldVector3D();

		int buffer = 5000;
		int span = World.SECTOR_SIZE - (buffer * 2);

		for (int i = 0; i < tries; i++) {
			int randx = buffer + (int) (span * rand.nextFloat());
			int randy = buffer + (int) (span * rand.nextFloat());

			spawnPos.wux = wuxOrg + randx;
			spawnPos.wuy = wuyOrg + randy;
			spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);

			spawnS1.setTo(spawnPos);
			spawnS1.wux += 200;
			spawnS1.h = getHeight(spawnS1.wux, spawnS1.wuy);

			spawnS2.setTo(spawnPos);
			spawnS2.wuy += 200;
			spawnS2.h = getHeight(spawnS2.wux, spawnS2.wuy);

			float slope1 = Math.abs(spawnPos.h - spawnS1.h);
			float slope2 = Math.abs(spawnPos.h - spawnS2.h);

			// SHIFT DOWN IRREGARDLESS
			spawnPos.h -= 0.2f;

			if (slope1 < 2 / 100f && slope2 < 2 / 100f) {

				int tx = World.wuToTu(spawnPos.wux) - guxOrg;
				int ty = World.wuToTu(spawnPos.wuy) - guyOrg;

				int existingFeature = fGrid.fmap[tx + ty * World.SECTOR_TILE_SPAN];
				int existingFeatureType = world.getFeatureType(existingFeature);

				if (existingFeatureType != world.HOLE && existingFeatureType != world.ROCK) {

					if (rand.nextFloat() < 0.1f) {
						SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.STONE_CHEST);
						addSpawnPoint(spawn);
					} else {
						SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.RUBBLE_PILE);
						addSpawnPoint(spawn);
					}
				}

			}
		}
	}

	/**
	 * Makes up to 10 tries inside a margin of an eighth of the sector and stops at the first
	 * success. A site is accepted unless it is a hole or deeper than 10 below water; unlike other
	 * spawns, rock tiles are allowed.
	 */
	protected void addStandardGateStoneSpawnPoint( GE3DEnvironment gs ) {
		
		WorldVector3D spawnPos = new WorldVector3D();

		int buffer = World.SECTOR_SIZE / 8;
		int span = World.SECTOR_SIZE - (buffer * 2);

		boolean gateStonePlaced = false;
	
		for ( int i = 0; i < 10 && !gateStonePlaced; i++ ) {
			
			int randx = buffer + (int) (span * rand.nextFloat());
			int randy = buffer + (int) (span * rand.nextFloat());

			spawnPos.wux = wuxOrg + randx;
			spawnPos.wuy = wuyOrg + randy;
			spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);

			int tx = World.wuToTu(spawnPos.wux) - guxOrg;
			int ty = World.wuToTu(spawnPos.wuy) - guyOrg;

			int existingFeature = fGrid.fmap[tx + ty * World.SECTOR_TILE_SPAN];
			int existingFeatureType = world.getFeatureType(existingFeature);

			if (existingFeatureType != world.HOLE &&
			  spawnPos.h > World.WATER_LEVEL - 10 ) {
				
				SectorSpawnPoint spawn = new SectorSpawnPoint(spawnPos, SectorSpawnPoint.GATESTONE);
				addSpawnPoint(spawn);
				
				int rockFeature = world.createFeature(world.ROCK, (byte) 0, (byte) 0, (byte) 0);
				
				// MAKE COLLIDABLE MESH ONLY
				SectorObject secObj = new StandardSectorObject(0);
				secObj.model = AssetManager.getModel(gs, "gateStoneCol");

				secObj.pos.wux = spawn.loc.wux;
				secObj.pos.wuy = spawn.loc.wuy;
				secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy);
				
				secObj.calcCenter();
				
				setFeaturesForSecObj(secObj, rockFeature);
				sectorObjects.add(secObj);
				
				gateStonePlaced = true;
				
				
			} 

		}
	}		
	
	/**
	 * Subclasses build the dungeon; returning null or throwing leaves the sector without one.
	 */
	protected abstract Dungeon createDungeon(int type, int x, int y, GE3DEnvironment gs);

	Vector3D clib_pt = new Vector3D();

	/**
	 * Samples totalInc + 1 evenly spaced points from v1 to v2, which are sector-relative floats.
	 * It returns false as soon as a sampled point with index from startInc through endInc lies
	 * above the terrain. With 10 increments, points fall at tenths of the line.
	 */
	private boolean checkLineIsBurried(Vector3D v1, Vector3D v2, int totalInc, int startInc, int endInc) {

		float xd = (v2.x - v1.x) / totalInc;
		float yd = (v2.y - v1.y) / totalInc;
		float zd = (v2.z - v1.z) / totalInc;

		clib_pt.setTo(v1);

		for (int i = 0; i < totalInc + 1; i++) {

			if (i >= startInc && i <= endInc) {
				int ptWux = wuxOrg + World.ftoi(clib_pt.x);
				int ptWuy = wuyOrg + World.ftoi(clib_pt.y);
				float ptH = getHeight(ptWux, ptWuy);

				if (ptH < clib_pt.z) {
					System.out.println("FAILED TO BURRY ENTRANCE");
					return false;
				}
			}

			clib_pt.add(xd, yd, zd);
		}

		return true;

	}

	/**
	 * r1 holds the hole tile's four corners at heightmap heights, in sector-relative float units.
	 * r2 is a vertical square, Dungeon.tileSize wide and tall, placed 3 world tiles along +y and 2
	 * world tiles below r1[0]. r3 repeats r2 another 6 dungeon tiles along +y, pulled in by an
	 * eighth of a tile on each side.
	 */
	private void calcTunnelRings(int holeGx, int holeGy) {

		float tileSize = World.itof(World.TILE_SIZE);

		int v1x = holeGx;
		int v1y = holeGy;
		r1[0].x = v1x * tileSize;
		r1[0].y = v1y * tileSize;
		r1[0].z = tGrid.hmap[ v1x +v1y*tGrid.gridWidth ];

		int v2x = holeGx + 1;
		int v2y = holeGy;
		r1[1].x = v2x * tileSize;
		r1[1].y = v2y * tileSize;
		r1[1].z = tGrid.hmap[ v2x +v2y*tGrid.gridWidth ];

		int v3x = holeGx + 1;
		int v3y = holeGy + 1;
		r1[2].x = v3x * tileSize;
		r1[2].y = v3y * tileSize;
		r1[2].z = tGrid.hmap[ v3x +v3y*tGrid.gridWidth ];

		int v4x = holeGx;
		int v4y = holeGy + 1;
		r1[3].x = v4x * tileSize;
		r1[3].y = v4y * tileSize;
		r1[3].z = tGrid.hmap[ v4x +v4y*tGrid.gridWidth ];

		r2[0].setTo(r1[0]);
		r2[0].add(0, tileSize * 3, -tileSize * 2);
		r2[1].setTo(r2[0]);
		r2[1].add(Dungeon.tileSize, 0, 0);
		r2[2].setTo(r2[1]);
		r2[2].add(0, 0, Dungeon.tileSize);
		r2[3].setTo(r2[0]);
		r2[3].add(0, 0, Dungeon.tileSize);

		float nudge = Dungeon.tileSize / 8;

		r3[0].setTo(r2[0]);
		r3[0].add(nudge, Dungeon.tileSize * 6, 0);
		r3[1].setTo(r2[1]);
		r3[1].add(-nudge, Dungeon.tileSize * 6, 0);
		r3[2].setTo(r2[2]);
		r3[2].add(-nudge, Dungeon.tileSize * 6, 0);
		r3[3].setTo(r2[3]);
		r3[3].add(nudge, Dungeon.tileSize * 6, 0);

	}

	/**
	 * Walks the hole's perimeter in 24 points, 6 per side. Wall height follows a random walk of up
	 * to ±1 per point, never below 0, and is scaled by whf, which depends on the point's place
	 * around the ring. Points are relative to r1[0]. Cave walls start lower and get a width that
	 * also follows whf.
	 */
	private void createTunnelRuins(GE3DEnvironment gs, String ruinTex, boolean caveWall) {

		Vector3D curRuinPt = new Vector3D();

		int totalRuinPts = ruinIncPerSide * 4;
		int curRuinPtIdx = 0;

		float wallHeight = 4;
		float whf = 0;
		float width = 1;
		if (caveWall) {
			wallHeight = 1f;
			width = 3f;
		}

		for (int i = 0; i < 4; i++) {

			Vector3D v1 = r1[i];
			Vector3D v2 = (i == 3) ? r1[0] : r1[i + 1];

			float xd = (v2.x - v1.x) / ruinIncPerSide;
			float yd = (v2.y - v1.y) / ruinIncPerSide;
			float zd = (v2.z - v1.z) / ruinIncPerSide;

			curRuinPt.setTo(v1);

			for (int j = 0; j < ruinIncPerSide; j++) {

				wallHeight += (1 - rand.nextFloat() * 2);
				if (wallHeight <= 0) {
					wallHeight = 0;
				}

				// HEIGHT FACTOR FROM POSITION AROUND THE RING
				{
					int whPtSpan = totalRuinPts / 2;

					int whPtStart = ruinIncPerSide * 2 - ruinIncPerSide / 2;

					// With 6 points per side, whPtStart is 9 and whPtSpan is 12. Index 3, mid-way
					// along the first side, gives whPt 12 and whf 0. Index 15 gives 24, which
					// wraps to 0 and gives whf 1, the tallest part of the wall.
					int whPt = curRuinPtIdx + whPtStart; // BE SURE TO CHANGE
															// START FOR
															// WALL PLACEMENT

					if (whPt < 0) {
						whPt += totalRuinPts;
					}
					if (whPt >= totalRuinPts) {
						whPt -= totalRuinPts;
					}

					whf = (float) Math.abs(whPt - whPtSpan) / whPtSpan;
				}

				ruinPts[curRuinPtIdx].x = curRuinPt.x - r1[0].x;
				ruinPts[curRuinPtIdx].y = curRuinPt.y - r1[0].y;
				// Each point's bottom is 0.5 below the ground line and its top 0.2 above it plus
				// the scaled height, so even a zero-height point makes a thin wall.
				ruinBot[curRuinPtIdx] = curRuinPt.z - r1[0].z - 0.5f;
				ruinTop[curRuinPtIdx] = curRuinPt.z - r1[0].z + wallHeight * whf + 0.2f;
				if (caveWall) {
					ruinWidth[curRuinPtIdx] = width * whf + 0.5f;
				} else {
					ruinWidth[curRuinPtIdx] = width;
				}

				curRuinPt.add(xd, yd, zd);

				curRuinPtIdx++;
			}

		}

		GE3DMesh ruinMesh = null;

		try {

			// A failure here is printed, and the object below is still built.
			ruinMesh = wallGen.generateWall(gs, ruinPts, ruinBot, ruinTop, ruinWidth, caveWall, true);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		ruinObj = new StandardSectorObject();
		ruinObj.pos.wux = wuxOrg + World.ftoi(r1[0].x);
		ruinObj.pos.wuy = wuyOrg + World.ftoi(r1[0].y);
		ruinObj.pos.h = r1[0].z;

		ruinObj.model = new Model(ruinMesh);
		ruinObj.model.textureLoaded = false;
		ruinObj.model.textureName[0] = ruinTex;
		ruinObj.model.calcBoundingBox();
		ruinObj.model.createGeometryArrays();

		ruinObj.calcCenter();

		sectorObjects.add(ruinObj);

	}

	Vector3D createTunnel_texOrg = new Vector3D();
	/**
	 * Places a trigger cube one dungeon tile in size, 3 dungeon tiles past r2[0] along +y, and
	 * records r2[0] as the connector in world units. It then shifts every ring so r2[0] becomes
	 * the origin and builds the tunnel mesh in that space.
	 */
	private void createTunnel(GE3DEnvironment gs, int dungeonType, String tunnelTex) {
		dungeonTrigger = new WorldAABB();
		dungeonTrigger.wux = wuxOrg + World.ftoi(r2[0].x);
		dungeonTrigger.wuy = wuyOrg + World.ftoi(r2[0].y + Dungeon.tileSize * 3);
		dungeonTrigger.h = r2[0].z;
		dungeonTrigger.wuxSpan = World.ftoi(Dungeon.tileSize);
		dungeonTrigger.wuySpan = World.ftoi(Dungeon.tileSize);
		dungeonTrigger.hSpan = Dungeon.tileSize;

		dungeonConnector = new WorldVector3D();
		dungeonConnector.updateFromRelativeVector(wuxOrg, wuyOrg, r2[0]);

		Vector3D tunnelOrg = new Vector3D();
		tunnelOrg.setTo(r2[0]);

		// This rewrites the shared rings, so any later use of r1 through r3 needs calcTunnelRings
		// to be called again.
		for (int i = 0; i < 4; i++) {
			r1[i].subtract(tunnelOrg);
			r2[i].subtract(tunnelOrg);
			r3[i].subtract(tunnelOrg);
		}

		// The texture origin is offset by the dungeon's sector connector, so tunnel texture
		// coordinates line up with the dungeon side.
		createTunnel_texOrg.x = r2[0].x - World.itof(dungeon.secConnector.wux);
		createTunnel_texOrg.y = r2[0].y - World.itof(dungeon.secConnector.wuy);
		createTunnel_texOrg.z = r2[0].z - dungeon.secConnector.h;

		// Each subdivision has 4 walls of 4 vertices and 2 triangles. The first segment has 64
		// vertices and 32 triangles, the second 96 and 48, and the end cap 4 and 2: 164 vertices
		// and 82 triangles in all.
		int seg1Subs = 4; // FOR TEXTURES
		int seg1Verts = seg1Subs * 4 * 4;
		int seg1Tris = seg1Subs * 4 * 2;

		int seg2Subs = 6; // FOR TEXTURES
		int seg2Verts = seg2Subs * 4 * 4;
		int seg2Tris = seg2Subs * 4 * 2;

		int capVerts = 4;
		int capTris = 2;

		GE3DMesh mesh = gs.createGE3DMesh(seg1Verts + seg2Verts + capVerts, seg1Tris + seg2Tris + capTris, 0);
		tunnelGen.addSegment(mesh, 0, 0, r1, r2, seg1Subs, createTunnel_texOrg);
		tunnelGen.addSegment(mesh, seg1Verts, seg1Tris, r2, r3, seg2Subs, createTunnel_texOrg);

		int vidx = seg1Verts + seg2Verts;
		int tidx = seg1Tris + seg2Tris;
		// The cap quad closes the far end of the tunnel at r3.
		mesh.setPosition(vidx + 0, r3[0].x, r3[0].y, r3[0].z);
		mesh.setPosition(vidx + 1, r3[1].x, r3[1].y, r3[1].z);
		mesh.setPosition(vidx + 2, r3[2].x, r3[2].y, r3[2].z);
		mesh.setPosition(vidx + 3, r3[3].x, r3[3].y, r3[3].z);
		mesh.setTriangle(tidx + 0, (short) (vidx + 0), (short) (vidx + 1), (short) (vidx + 2));
		mesh.setTriangle(tidx + 1, (short) (vidx + 0), (short) (vidx + 2), (short) (vidx + 3));

		if ( dungeonType == Dungeon.STANDARD ) {
			tunnelObj = new TunnelSecObj();
		}
		else {
			tunnelObj = new WaterTunnelSecObj();
		}

		tunnelObj.model = new Model(mesh);
		tunnelObj.model.textureLoaded = false;
		tunnelObj.model.textureName[0] = tunnelTex;
		tunnelObj.model.calcBoundingBox();
		tunnelObj.model.createGeometryArrays();

		tunnelObj.pos.wux = wuxOrg + World.ftoi(tunnelOrg.x);
		tunnelObj.pos.wuy = wuyOrg + World.ftoi(tunnelOrg.y);
		tunnelObj.pos.h = tunnelOrg.z;

		tunnelObj.calcCenter();

		sectorObjects.add(tunnelObj);

		//////// TUNNEL WATER
		GE3DMesh waterMesh = gs.createGE3DMesh(4, 2, 0);
		waterMesh.setPosition(0, r3[0].x * 1.2f, r3[0].y, 0);
		waterMesh.setPosition(1, r3[1].x * 1.2f, r3[1].y, 0);
		waterMesh.setPosition(2, r2[0].x * 1.2f, r2[0].y, 0);
		waterMesh.setPosition(3, r2[1].x * 1.2f, r2[1].y, 0);
		waterMesh.setTriangle(0, (short) 0, (short) 2, (short) 1);
		waterMesh.setTriangle(1, (short) 1, (short) 2, (short) 3);

		SectorObject tunnelWaterObj = new WaterSheetObj();

		tunnelWaterObj.model = new Model(waterMesh);
		tunnelWaterObj.model.textureLoaded = false;
		tunnelWaterObj.model.textureName[0] = "clear.png";
		tunnelWaterObj.model.calcBoundingBox();
		tunnelWaterObj.model.createGeometryArrays();
		tunnelWaterObj.model.collisionMesh = gs.createGE3DMesh(0, 0, 0);

		tunnelWaterObj.pos.wux = wuxOrg + World.ftoi(tunnelOrg.x);
		tunnelWaterObj.pos.wuy = wuyOrg + World.ftoi(tunnelOrg.y);
		tunnelWaterObj.pos.h = tunnelOrg.z + dungeon.waterLevel;

		tunnelWaterObj.calcCenter();

		sectorObjects.add(tunnelWaterObj);

	}

	/**
	 * Places a decor model at an offset from dungeonPos, so a dungeon must already have been
	 * created. Its tiles are marked as rock, and the entrance tile is then reset to hole, since
	 * the rock marking can cover it.
	 */
	protected void placeDungeonEntranceDecor(GE3DEnvironment gs, String modelName, int wuxRel, int wuyRel, float hRel) {
		int rockFeature = world.createFeature(world.ROCK, (byte) 0, (byte) 0, (byte) 0);

		int holeFeature = world.createFeature(world.HOLE, (byte) 0, (byte) 0, (byte) 0);

		SectorObject secObj = new StandardSectorObject(0);
		secObj.model = AssetManager.getModel(gs, modelName);

		secObj.pos.wux = dungeonPos.wux + wuxRel;
		secObj.pos.wuy = dungeonPos.wuy + wuyRel;
		secObj.pos.h = this.getHeight(secObj.pos.wux, secObj.pos.wuy) + hRel;

		secObj.calcCenter();

		setFeaturesForSecObj(secObj, rockFeature);

		sectorObjects.add(secObj);

		fGrid.fmap[holeX + holeY * World.SECTOR_TILE_SPAN] = holeFeature;

	}

	/**
	 * The world position must lie in this sector. It is accessible unless its tile is a hole or
	 * the ground lies deeper than maxWaterDepth below water.
	 */
	public boolean isTerrainAccessible(int wux, int wuy, float maxWaterDepth) {
		int x = World.wuToTu(wux) - guxOrg;
		int y = World.wuToTu(wuy) - guyOrg;

		float h = getHeight(wux, wuy);

		int existingFeature = fGrid.fmap[x + y * World.SECTOR_TILE_SPAN];
		int existingFeatureType = world.getFeatureType(existingFeature);

		return existingFeatureType != world.HOLE && h > World.WATER_LEVEL - maxWaterDepth;
	}

	/**
	 * Requires initialize, which creates the collision manager. Both endpoints are converted to
	 * sector-relative vectors in the manager's shared input fields before the query. On a hit, the
	 * nearest point is converted back to world units and copied into res together with the sector
	 * origin, the distance and the type.
	 */
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {

		wv1.setRelativeVector(wuxOrg, wuyOrg, collisionManager.R_P0);
		wv2.setRelativeVector(wuxOrg, wuyOrg, collisionManager.R_P1);

		collisionManager.activeCollisionTypes = res.activeCollisionTypes;

		collisionManager.calcFirstIntersect();

		if (collisionManager.intersection) {
			res.tWuxOrg = wuxOrg;
			res.tWuyOrg = wuyOrg;
			res.t.setTo(collisionManager.T_NEAREST);
			res.q.updateFromRelativeVector(wuxOrg, wuyOrg, collisionManager.Q_NEAREST);
			res.d = collisionManager.Q_DIST_NEAREST;
			res.collisionType = collisionManager.collisionType;
			res.collision = true;

		} else {
			res.collision = false;
		}

	}

	/**
	 * Converts world units into fractional tile coordinates relative to the sector origin: an
	 * offset of 1.5 tiles gives 1.5.
	 */
	public float getHeight(int wux, int wuy) {
		float x = (World.itof(wux - wuxOrg)) / World.itof(World.TILE_SIZE);
		float y = (World.itof(wuy - wuyOrg)) / World.itof(World.TILE_SIZE);

		return tGrid.getHeight(x, y);
	}

	/**
	 * Takes global grid coordinates and subtracts this sector's grid origin.
	 */
	public float getGridHeight(int gux, int guy) {
		return tGrid.getGridHeight(gux - guxOrg, guy - guyOrg);
	}

	/**
	 * Prints rows from high y to low so +y appears at the top, covering all SECTOR_TILE_SPAN + 1
	 * vertex rows.
	 */
	public void printTGrid() {
		for (int y = World.SECTOR_TILE_SPAN; y >= 0; y--) {
			for (int x = 0; x < World.SECTOR_TILE_SPAN + 1; x++) {
				System.out.print("[" + tGrid.getGridHeight(x, y) + "] ");
			}
			System.out.println();
		}
	}

	public void printFGrid() {
		for (int y = World.SECTOR_TILE_SPAN - 1; y >= 0; y--) {
			for (int x = 0; x < World.SECTOR_TILE_SPAN; x++) {
				System.out.print("[" + fGrid.fmap[x + y * fGrid.gridWidth] + "] ");
			}
			System.out.println();
		}
	}

	/**
	 * Falls back to a generic name when no dungeon was built.
	 */
	public String getDungeonName() {
		if (dungeon != null) {
			return dungeon.name;
		} else {
			return "DUNGEON";
		}
	}

	/**
	 * Falls back to level 1 when no dungeon was built.
	 */
	public int getDungeonLevel() {
		if (dungeon != null) {
			return dungeon.level;
		} else {
			return 1;
		}
	}

	@Override
	public String toString() {
		return "[" + sux + "," + suy + "]";
	}

	@Override
	public void finalize() {
		System.out.println("((( FINALIZE " + this + " )))");
	}

}
