/*
 * Builds a zone 2 sector: the constructor lays out random hills and then sets level 5,
 * addSpawnPoints adds one LAND spawn half a tile past the sector midpoint, and spawnCreature turns
 * that spawn into a DireWolf only while the SlayDireWolf quest is held and unfinished.
 * addSectorObjects places a ribcage near the centre and marks the spawn tile with a rock feature.
 * createDungeon returns null for every type, so no dungeon is built here.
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
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.DireWolf;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;
import com.qualavan.rofgame.quests.SlayDireWolf;

public class Z2DireWolfLair extends Sector {

	/**
	 * Shared by every instance and added to each position placed by placeRelSecObj; at its zero
	 * value it leaves positions unchanged.
	 */
	public static Vector3D center = new Vector3D(0.0f, 0.0f, 0.0f);

	public Z2DireWolfLair(
		World world,
		int sux,
		int suy,
		int seed)
	{
		super(world, sux, suy, seed);

		zone2Terrain();

		level = 5;
	}

	/**
	 * The width multiplies before dividing, so integer truncation happens only once.
	 */
	static HillType basicHill =
		new HillType((2 * World.SECTOR_TILE_SPAN) / 3, 4.0f);
	static HillType pond =
		new HillType((2 * World.SECTOR_TILE_SPAN) / 3, -12.0f);
	static HillType bigHill = new HillType(
		World.SECTOR_TILE_SPAN,
		World.itof(World.SECTOR_SIZE) / 25.0f);

	private void zone2Terrain() {
		// basicHill features are always added; then one draw gives ponds 75% of the time and
		// otherwise a single bigHill on the middle tile of the sector span.
		addTerrainFeature(basicHill, 20, 100.0f);
		float featurePct = rand.nextFloat() * 100.0f;
		if (featurePct < 75.0f) {
			addTerrainFeature(pond, 10, 25.0f);
		} else { // ONE BIG HILL
			hillInfoList.add(
				new Hill(
					World.SECTOR_TILE_SPAN / 2,
					World.SECTOR_TILE_SPAN / 2,
					bigHill));
		}
	}

	@Override
	protected Creature spawnCreature(
		SectorSpawnPoint ssp,
		GameEnvironment env)
	{
		if (ssp.type == SectorSpawnPoint.LAND) {
			// The wolf needs both the completion state to be absent and the player to hold
			// SlayDireWolf; in any other case the LAND branch falls through to the final return
			// null.
			if (env.getWorldState(QuestWorldStateId.SLAY_DIRE_WOLF_COMPLETE)
				== null && env.getPlayer().hasQuest(new SlayDireWolf()))
				return new DireWolf().create(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.FISH) {
			return SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.FLOWER) {
			return SpawnUtil.getFlower(ssp);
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

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		placeRelSecObj(gs, "ribcage", 10.0f, 10.0f, 0.0f);
		int rockFeature =
			world.createFeature(World.ROCK, (byte) 0, (byte) 0, (byte) 0);

		WorldVector3D spawnPos = new WorldVector3D();
		// Same point as the LAND spawn in addSpawnPoints: sector origin plus half a sector plus
		// half a tile.
		spawnPos.wux = wuxOrg + World.SECTOR_SIZE / 2 + World.TILE_SIZE / 2;
		spawnPos.wuy = wuyOrg + World.SECTOR_SIZE / 2 + World.TILE_SIZE / 2;
		spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);

		// Converts to tile units relative to the sector's tile origin, then indexes fmap row by
		// row, so the tile at (tx, ty) sits at tx + ty * SECTOR_TILE_SPAN.
		int tx = World.wuToTu(spawnPos.wux) - guxOrg;
		int ty = World.wuToTu(spawnPos.wuy) - guyOrg;

		fGrid.fmap[tx + ty * World.SECTOR_TILE_SPAN] = rockFeature;
	}

	@Override
	protected void addSpawnPoints() {
		WorldVector3D spawnPos = new WorldVector3D();
		spawnPos.wux = wuxOrg + World.SECTOR_SIZE / 2 + World.TILE_SIZE / 2;
		spawnPos.wuy = wuyOrg + World.SECTOR_SIZE / 2 + World.TILE_SIZE / 2;
		spawnPos.h = getHeight(spawnPos.wux, spawnPos.wuy);
		SectorSpawnPoint spawn =
			new SectorSpawnPoint(spawnPos, SectorSpawnPoint.LAND);
		addSpawnPoint(spawn);
	}

	protected void placeRelSecObj(
		GE3DEnvironment gs,
		String modelName,
		float x,
		float y,
		float zrot)
	{
		int rockFeature =
			world.createFeature(World.ROCK, (byte) 0, (byte) 0, (byte) 0);

		SectorObject secObj = new StandardSectorObject(zrot);
		secObj.model = AssetManager.getModel(gs, modelName);
		// x and y are offsets from the sector midpoint, converted with World.ftoi before adding,
		// and center is added on top.
		secObj.pos.wux = wuxOrg + World.SECTOR_SIZE / 2 + World.ftoi(x);
		secObj.pos.wuy = wuyOrg + World.SECTOR_SIZE / 2 + World.ftoi(y);
		secObj.pos.add(center);

		// sink the object slightly below the terrain surface
		secObj.pos.h =
			getHeight(secObj.pos.wux, secObj.pos.wuy) - 2;

		secObj.calcCenter();

		setFeaturesForSecObj(secObj, rockFeature);

		sectorObjects.add(secObj);
	}

	@Override
	protected Dungeon createDungeon(
		int type,
		int holeX,
		int holeY,
		GE3DEnvironment gs)
	{
		return null;
	}

}
