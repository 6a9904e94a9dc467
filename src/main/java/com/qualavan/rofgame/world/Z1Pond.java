/*
 * Builds a fixed-layout starter sector around castle ruins over a central pond. The constructor
 * lays out the pond, a ring of border hills and a forced standard dungeon next to a tall hill. The
 * overrides then place the ruins and a gate stone column, register fish, chest and creature spawn
 * points, and map each spawn type to a creature. Positions are offsets from the sector middle held
 * in the static vectors center, ruinsLoc and gatestoneLoc, so changing one moves the matching
 * terrain, objects and spawn points together.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Hill;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.ai.special.BaseFish;
import com.qualavan.rofgame.ai.special.Bluegill;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1Pond extends Sector {
	public static Vector3D center = new Vector3D(0.0f, 0.0f, 0.0f);
	public static Vector3D ruinsLoc = new Vector3D(0.0f, 0.0f, 0.0f);
	public static Vector3D gatestoneLoc = new Vector3D(0.0f, -40.0f, 0.0f);

	static HillType pond = new HillType(World.SECTOR_TILE_SPAN / 3, -6.0f);
	static HillType basicHill = new HillType(World.SECTOR_TILE_SPAN * 2 / 3, 4.0f);
	static HillType highHill = new HillType(World.SECTOR_TILE_SPAN * 2 / 5 + 10, 18.0f);

	public Z1Pond(final World world, final int sux, final int suy, final int seed) {
		super(world, sux, suy, seed);
		// The offset sum is scaled by 1000 / TILE_SIZE into tiles. With center and ruinsLoc both
		// at the origin, the pond lands exactly on the middle tile under the ruins.
		hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN / 2 + (int) ((center.x + ruinsLoc.x) * 1000.0f / World.TILE_SIZE),
				World.SECTOR_TILE_SPAN / 2 + (int) ((center.y + ruinsLoc.y) * 1000.0f / World.TILE_SIZE), pond));
		// The loop walks the tiles strictly inside the edges, and each multiple of 8 adds four
		// basicHill entries along rows and columns 1 and SECTOR_TILE_SPAN - 1. For example, t = 8
		// gives (8, 1), (8, SECTOR_TILE_SPAN - 1), (1, 8) and (SECTOR_TILE_SPAN - 1, 8).
		for (int t = 1; t < World.SECTOR_TILE_SPAN - 1; t++) {
			if (t % 8 == 0) {
				hillInfoList.add(new Hill(t, World.SECTOR_TILE_SPAN - 1, basicHill));
				hillInfoList.add(new Hill(t, 1, basicHill));
				hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN - 1, t, basicHill));
				hillInfoList.add(new Hill(1, t, basicHill));
			}
		}
		// This lowers by three whatever fish count the Sector constructor left.
		maxFish -= 3;
		forceDungeon = true;
		forcedDungeonX = World.SECTOR_TILE_SPAN / 2;
		forcedDungeonY = World.SECTOR_TILE_SPAN / 2 + 8;
		forcedDungeonType = Dungeon.STANDARD;
		// The dungeon hole sits 8 tiles past the middle in y. highHill is centred 4 tiles beyond
		// the hole, 12 tiles past the middle.
		hillInfoList.add(new Hill(forcedDungeonX, forcedDungeonY + 4, highHill));
	}

	@Override
	protected Creature spawnCreature(final SectorSpawnPoint ssp, final GameEnvironment env) {
		if (ssp.type == SectorSpawnPoint.LAND) {
			return new Goblin().create(ssp.loc, ssp.spid);
		}
		else if (ssp.type == SectorSpawnPoint.FISH) {
			final BaseFish fish = new Bluegill();
			fish.create(ssp.loc, ssp.spid);
			return fish;
		}
		else if (ssp.type == SectorSpawnPoint.FLOWER) {
			return SpawnUtil.getFlower(ssp);
		}
		else if (ssp.type == SectorSpawnPoint.GATESTONE) {
			final GateStone gateStone = new GateStone();
			gateStone.create(ssp.loc, ssp.spid, env);
			return gateStone;
		}
		else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		}
		else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
			// The chest level is the literal 1, since this class never assigns level.
			return new StoneChest().create(ssp.loc, ssp.spid, env, 1);
		}
		return null;
	}

	@Override
	protected void addSectorObjects(final GE3DEnvironment gs) {
		placeRelSecObj(gs, "castleruins", ruinsLoc.x, ruinsLoc.y, 0.0f);
		final WorldVector3D tmpWV = new WorldVector3D();
		// The position is the sector middle plus gatestoneLoc and center. Height is sampled only
		// after both offsets are applied, so the spawn point sits on the ground at its final spot.
		tmpWV.wux = wuxOrg + World.SECTOR_SIZE / 2;
		tmpWV.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		tmpWV.add(gatestoneLoc);
		tmpWV.add(center);
		tmpWV.h = getHeight(tmpWV.wux, tmpWV.wuy);
		final SectorSpawnPoint spawnGateStone = new SectorSpawnPoint(tmpWV, SectorSpawnPoint.GATESTONE);
		addSpawnPoint(spawnGateStone);
		placeRelSecObj(gs, "gateStoneCol", gatestoneLoc.x, gatestoneLoc.y, 0.0f);
		for (int i = 0; i < 8; i++) {
			KillSwitch.check();
			final StandardSectorObject secObj = new StandardSectorObject();
			if (rand.nextFloat() > 0.1f) {
				secObj.model = AssetManager.getModel(gs, "rock" + Math.abs(rand.nextLong()) % 8L);
			}
			else {
				secObj.model = AssetManager.getModel(gs, "outdoorStatue");
			}
			randomlyPlaceSecObj(secObj);
		}
	}

	protected void placeRelSecObj(final GE3DEnvironment gs, final String modelName, final float x, final float y, final float zrot) {
		// Each call creates a new ROCK feature and passes it to setFeaturesForSecObj for this
		// object only.
		final int rockFeature = world.createFeature(World.ROCK, (byte) 0, (byte) 0, (byte) 0);
		final SectorObject secObj = new StandardSectorObject(zrot);
		secObj.model = AssetManager.getModel(gs, modelName);
		secObj.pos.wux = wuxOrg + World.SECTOR_SIZE / 2 + World.ftoi(x);
		secObj.pos.wuy = wuyOrg + World.SECTOR_SIZE / 2 + World.ftoi(y);
		secObj.pos.add(center);
		// Height is read after x, y and center are all applied, and calcCenter runs only once the
		// position is final.
		secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy);
		secObj.calcCenter();
		setFeaturesForSecObj(secObj, rockFeature);
		sectorObjects.add(secObj);
	}

	/**
	 * This scratch vector is reused by addSpawnPoints. add accumulates onto it, so wux and wuy are
	 * reset before each use.
	 */
	WorldVector3D asp_crewv = new WorldVector3D();

	@Override
	protected void addSpawnPoints() {
		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE / 2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		asp_crewv.add(ruinsLoc);
		asp_crewv.add(center);
		// Fish points sit 0.2 above the terrain at the ruins spot, and three are registered at
		// that same place.
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy) + 0.2f;
		SectorSpawnPoint spawnFish = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.FISH);
		addSpawnPoint(spawnFish);
		spawnFish = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.FISH);
		addSpawnPoint(spawnFish);
		spawnFish = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.FISH);
		addSpawnPoint(spawnFish);
		// The reset is needed because the add calls below would otherwise apply ruinsLoc and
		// center a second time.
		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE / 2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE / 2;
		asp_crewv.add(ruinsLoc);
		asp_crewv.add(center);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);
		final SectorSpawnPoint spawnChest = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.STONE_CHEST);
		addSpawnPoint(spawnChest);
		addStandardCreatureSpawnPoints();
	}

	@Override
	protected Dungeon createDungeon(final int type, final int holeX, final int holeY, final GE3DEnvironment gs) {
		// Flooded holes get no dungeon. Any other type becomes a Z1FirstCave seeded with the
		// constant 19 rather than a rand draw.
		if (type == Dungeon.FLOODED) {
			return null;
		}
		return new Z1FirstCave(this, 19L, gs);
	}
}
