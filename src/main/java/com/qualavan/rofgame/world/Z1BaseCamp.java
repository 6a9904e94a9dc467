/*
 * Lays out the base camp sector. It places hills along all four edges, tents, barrels and a gate
 * stone column around a camp centre, a 9 by 9 block of rock tiles in the middle, and fixed spawn
 * points for the camp's characters and stations. Every camp position is derived from the sector
 * centre plus campCenter plus a per-item offset. Once the BOOK_RECOVERED world state exists,
 * spawning switches to a final-battle set. That set puts a flame spawner at the first tent in
 * place of the campmaster and leaves out goblins, fish and the library. No dungeon is created.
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
import com.qualavan.rofgame.MappedTerrainFeature;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Campmaster;
import com.qualavan.rofgame.ai.DyingProfessor;
import com.qualavan.rofgame.ai.Goblin;
import com.qualavan.rofgame.ai.Professor;
import com.qualavan.rofgame.ai.special.BaseFish;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.FlameSpawner;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.JobBoard;
import com.qualavan.rofgame.ai.special.ResearchLibrary;
import com.qualavan.rofgame.ai.special.StorageChest;
import com.qualavan.rofgame.ai.special.WorkBench;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z1BaseCamp extends Sector {

	/**
	 * Offsets from the sector centre. campCenter is added to every camp position, and the gate
	 * stone and flaming tent offsets are added on top of it. As a result the gate stone sits at
	 * (0, 30) from the centre and the flaming tent at (0, -30).
	 */
	public static Vector3D campCenter = new Vector3D(0, -20, 0);
	public static Vector3D gatestoneLoc = new Vector3D(0, 50, 0);
	public static Vector3D flamingTentLoc = new Vector3D(0, -10, 0);

	static HillType basicHill = new HillType(2 * World.SECTOR_TILE_SPAN / 3, 4.0f);

	/**
	 * Adds four hills for each t from 1 to SECTOR_TILE_SPAN - 2 that is a multiple of 8, one on
	 * each of rows and columns 1 and SECTOR_TILE_SPAN - 1. With a span of 64, t runs 8, 16 … 56,
	 * giving 28 hills.
	 */
	public Z1BaseCamp(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);

		for (int t = 1; t < World.SECTOR_TILE_SPAN - 1; ++t) {

			if (t % 8 == 0) {
				hillInfoList.add(new Hill(t, World.SECTOR_TILE_SPAN - 1, basicHill));
				hillInfoList.add(new Hill(t, 1, basicHill));
				hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN - 1, t, basicHill));
				hillInfoList.add(new Hill(1, t, basicHill));
			}
		}

		maxFish = 0;
	}

	/**
	 * Before the book is recovered, each spawn point type maps to its usual occupant. FLOWER and
	 * DUNGEON_MARKER points and unknown types give null.
	 */
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {

		// Once BOOK_RECOVERED is set, every spawn point goes through finalBattleSpawn instead,
		// whatever its type.
		if (env.getWorldState(QuestWorldStateId.BOOK_RECOVERED) != null) {

			// Special event has happened
			return finalBattleSpawn(ssp, env);

		} else if (ssp.type == SectorSpawnPoint.LAND) {

			return (new Goblin()).create(ssp.loc, ssp.spid);

		} else if (ssp.type == SectorSpawnPoint.FISH) {

			BaseFish fish = new FishCommon();
			fish.create(ssp.loc, ssp.spid);
			return fish;

		} else if (ssp.type == SectorSpawnPoint.FLOWER) {

			return null;
		} else if (ssp.type == SectorSpawnPoint.CAMPMASTER) {

			Campmaster merchant = new Campmaster();
			merchant.create(ssp.loc, ssp.spid, seed);

			return merchant;

		} else if (ssp.type == SectorSpawnPoint.PROFESSOR) {

			Professor prof = new Professor();
			prof.create(ssp.loc, ssp.spid, seed);

			return prof;

		} else if (ssp.type == SectorSpawnPoint.JOB_BOARD) {

			JobBoard board = new JobBoard();
			board.create(ssp.loc, ssp.spid);

			return board;

		} else if (ssp.type == SectorSpawnPoint.ANVIL) {

			WorkBench anvil = new WorkBench();
			anvil.create(ssp.loc, ssp.spid);

			return anvil;

		} else if (ssp.type == SectorSpawnPoint.STORAGE_CHEST) {

			StorageChest chest = new StorageChest();
			chest.create(ssp.loc, ssp.spid);

			return chest;

		} else if (ssp.type == SectorSpawnPoint.GATESTONE) {

			GateStone gateStone = new GateStone();
			gateStone.create(ssp.loc, ssp.spid, env);
			// The gate stone is activated as the base camp gate stone right after creation, both
			// here and in the final-battle set.
			gateStone.activateAsBaseCampGatestone(env);

			return gateStone;

		} else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			// The marker point only carries the spid used by the BASE CAMP map feature; nothing
			// spawns there.
			return null;
		} else if (ssp.type == SectorSpawnPoint.RESEARCH_LIBRARY) {
			return new ResearchLibrary().create(ssp.loc, ssp.spid);
		}

		return null;

	}

	/**
	 * Handles final-battle spawns. The job board, work bench, storage chest and gate stone stay,
	 * while land, fish, flower and library points give null. The professor point gives a dying
	 * professor until CORPSE_HARVESTED is set, and nothing after that.
	 */
	protected Creature finalBattleSpawn(SectorSpawnPoint ssp, GameEnvironment env) {
		// Special event has happened

		if (ssp.type == SectorSpawnPoint.PROFESSOR) {

			if (env.getWorldState(QuestWorldStateId.CORPSE_HARVESTED) == null) {
				DyingProfessor prof = new DyingProfessor();
				prof.create(ssp.loc, ssp.spid, seed);
				return prof;
			} else {
				return null;
			}

		} else if (ssp.type == SectorSpawnPoint.GATESTONE) {

			GateStone gateStone = new GateStone();
			gateStone.create(ssp.loc, ssp.spid, env);
			gateStone.activateAsBaseCampGatestone(env);

			return gateStone;

		} else if (ssp.type == SectorSpawnPoint.CAMPMASTER) {

			// The campmaster point spawns a FlameSpawner at the flaming tent instead of at the
			// point's own loc. Its position is the sector centre plus (0, -20) plus (0, -10),
			// which matches the tent placed in addSectorObjects, lifted 1.5 above the ground
			// there.
			WorldVector3D flamePos = new WorldVector3D();
			flamePos.wux = wuxOrg + (World.SECTOR_SIZE / 2);
			flamePos.wuy = wuyOrg + (World.SECTOR_SIZE / 2);

			flamePos.add(campCenter);
			flamePos.add(flamingTentLoc);
			flamePos.h = getHeight(flamePos.wux, flamePos.wuy) + 1.5f;

			return (new FlameSpawner()).create(flamePos, ssp.spid);

		} else if (ssp.type == SectorSpawnPoint.JOB_BOARD) {

			JobBoard board = new JobBoard();
			board.create(ssp.loc, ssp.spid);

			return board;

		} else if (ssp.type == SectorSpawnPoint.ANVIL) {

			WorkBench anvil = new WorkBench();
			anvil.create(ssp.loc, ssp.spid);

			return anvil;

		} else if (ssp.type == SectorSpawnPoint.STORAGE_CHEST) {

			StorageChest chest = new StorageChest();
			chest.create(ssp.loc, ssp.spid);

			return chest;

		}

		return null;
	}

	/**
	 * Places three tents, two barrels and firewood around the camp. It then adds the gate stone
	 * spawn point and its column model and fills the central rock tiles. Last, it adds the camp
	 * marker spawn point and its map feature.
	 */
	protected void addSectorObjects(GE3DEnvironment gs) {

		placeCampRelSecObj(gs, "tent", flamingTentLoc.x, flamingTentLoc.y, 255.0f);
		placeCampRelSecObj(gs, "tent", -18.0f, 0.0f, 0.0f);
		placeCampRelSecObj(gs, "tent", 18.0f, -2.0f, 200.0f);

		placeCampRelSecObj(gs, "barrel", 15.0f, 10.0f, 0.0f);
		placeCampRelSecObj(gs, "barrel", 16, 12, 0.0f);

		placeCampRelSecObj(gs, "firewood", 13.0f, 11.0f, 50.0f);

		KillSwitch.check();

		// tmpWV is reused for both spawn points, so its wux and wuy are reset to the sector centre
		// before each set of offsets is added.
		WorldVector3D tmpWV = new WorldVector3D();

		tmpWV.wux = wuxOrg + (World.SECTOR_SIZE / 2);
		tmpWV.wuy = wuyOrg + (World.SECTOR_SIZE / 2);

		tmpWV.add(gatestoneLoc);
		tmpWV.add(campCenter);
		// Height is read from the terrain after both offsets are applied, so it matches the final
		// x and y.
		tmpWV.h = getHeight(tmpWV.wux, tmpWV.wuy);

		SectorSpawnPoint spawnGateStone = new SectorSpawnPoint(tmpWV, SectorSpawnPoint.GATESTONE);
		addSpawnPoint(spawnGateStone);

		// The column model uses gatestoneLoc as well, so it stands at the gate stone spawn point.
		placeCampRelSecObj(gs, "gateStoneCol", gatestoneLoc.x, gatestoneLoc.y, 0.0f);

		int rockFeature = world.createFeature(World.ROCK, (byte) 0, (byte) 0, (byte) 0);
		// Covers SECTOR_TILE_SPAN / 2 - 4 through SECTOR_TILE_SPAN / 2 + 4 inclusive on both axes,
		// a 9 by 9 block of 81 tiles. fmap is indexed row by row as x + y * SECTOR_TILE_SPAN.
		int gxStart = World.SECTOR_TILE_SPAN / 2 - 4;
		int gyStart = World.SECTOR_TILE_SPAN / 2 - 4;

		int gxEnd = World.SECTOR_TILE_SPAN / 2 + 4;
		int gyEnd = World.SECTOR_TILE_SPAN / 2 + 4;

		for (int x = gxStart; x <= gxEnd; ++x) {
			for (int y = gyStart; y <= gyEnd; ++y) {
				fGrid.fmap[x + y * World.SECTOR_TILE_SPAN] = rockFeature;
			}
		}

		tmpWV.wux = wuxOrg + (World.SECTOR_SIZE / 2);
		tmpWV.wuy = wuyOrg + (World.SECTOR_SIZE / 2);

		tmpWV.add(campCenter);
		tmpWV.h = getHeight(tmpWV.wux, tmpWV.wuy);

		SectorSpawnPoint spawnCampMarker = new SectorSpawnPoint(tmpWV, SectorSpawnPoint.DUNGEON_MARKER);
		addSpawnPoint(spawnCampMarker);

		// The map feature takes its ids from the marker point's spid and its position from tmpWV,
		// and is labelled BASE CAMP.
		MappedTerrainFeature mapFeature = new MappedTerrainFeature(spawnCampMarker.spid.sux, spawnCampMarker.spid.suy,
				spawnCampMarker.spid.seqid, tmpWV.wux, tmpWV.wuy, MappedTerrainFeature.BASECAMP, 0, "BASE CAMP");
		mappedFeatures.add(mapFeature);

	}

	/**
	 * Places a model at sector centre + campCenter + (x, y), rotated by zrot, with its height
	 * taken from the terrain. It then marks the object's tiles with a rock feature through
	 * setFeaturesForSecObj before adding it to the list. For the first tent, x = 0 and y = -10
	 * give (0, -30) from the centre.
	 */
	protected void placeCampRelSecObj(GE3DEnvironment gs, String modelName, float x, float y, float zrot) {
		int rockFeature = world.createFeature(World.ROCK, (byte) 0, (byte) 0, (byte) 0);
		SectorObject secObj = new StandardSectorObject(zrot);
		secObj.model = AssetManager.getModel(gs, modelName);
		secObj.pos.wux = wuxOrg + (World.SECTOR_SIZE / 2) + World.ftoi(x);
		secObj.pos.wuy = wuyOrg + (World.SECTOR_SIZE / 2) + World.ftoi(y);
		secObj.pos.add(campCenter);
		secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy);
		secObj.calcCenter();
		setFeaturesForSecObj(secObj, rockFeature);
		sectorObjects.add(secObj);
	}

	/**
	 * Scratch position shared by addSpawnPoints; it is reset for each spawn point in turn.
	 */
	WorldVector3D asp_crewv = new WorldVector3D();

	/**
	 * Adds the station spawn points at fixed offsets. Each is built by resetting asp_crewv to the
	 * sector centre, adding the offset and campCenter, then sampling the terrain height. Relative
	 * to the sector centre, the campmaster ends at (5, -15), the professor at (-5, -15), the board
	 * at (-10, -28), the library at (-16, -28), the anvil at (6, -28) and the storage chest at
	 * (12, -28).
	 */
	protected void addSpawnPoints() {

		asp_crewv.wux = wuxOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.wuy = wuyOrg + (World.SECTOR_SIZE / 2);

		asp_crewv.add(new Vector3D(5.0f, 5.0f, 0.0f));

		asp_crewv.add(campCenter);

		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);

		SectorSpawnPoint spawnCampmaster = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.CAMPMASTER);
		addSpawnPoint(spawnCampmaster);

		// The reset is needed because add builds on the current value; without it this offset
		// would stack onto the campmaster's position.
		asp_crewv.wux = wuxOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.wuy = wuyOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.add(new Vector3D(-5.0f, 5.0f, 0.0f));

		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);

		SectorSpawnPoint spawnProf = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.PROFESSOR);
		addSpawnPoint(spawnProf);

		asp_crewv.wux = wuxOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.wuy = wuyOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.add(new Vector3D(-10.0f, -8.0f, 0.0f));

		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);

		SectorSpawnPoint spawnBoard = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.JOB_BOARD);
		addSpawnPoint(spawnBoard);

		asp_crewv.wux = wuxOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.wuy = wuyOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.add(new Vector3D(-16.0f, -8.0f, 0.0f));

		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);

		SectorSpawnPoint spawnLibrary = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.RESEARCH_LIBRARY);
		addSpawnPoint(spawnLibrary);

		asp_crewv.wux = wuxOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.wuy = wuyOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.add(new Vector3D(6.0f, -8.0f, 0.0f));

		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);

		SectorSpawnPoint spawnAnvil = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.ANVIL);
		addSpawnPoint(spawnAnvil);

		asp_crewv.wux = wuxOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.wuy = wuyOrg + (World.SECTOR_SIZE / 2);
		asp_crewv.add(new Vector3D(12.0f, -8.0f, 0.0f));

		asp_crewv.add(campCenter);
		asp_crewv.h = getHeight(asp_crewv.wux, asp_crewv.wuy);

		SectorSpawnPoint spawnStorage = new SectorSpawnPoint(asp_crewv, SectorSpawnPoint.STORAGE_CHEST);
		addSpawnPoint(spawnStorage);

		// Spawn Goblins and FishCommons
		addStandardCreatureSpawnPoints();

	}

	/**
	 * Returns null for every type and hole position, so this sector has no dungeon.
	 */
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		return null;
	}

}
