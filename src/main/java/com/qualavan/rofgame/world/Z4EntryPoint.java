/*
 * Crater variant that keeps the parent's terrain and spawning but replaces its scenery: a gate
 * stone spawn point at coordinates held by the world, a fixed gate stone column at the sector
 * center, and eight rocks or statues. It never creates a dungeon, whatever the type.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;

public class Z4EntryPoint extends Z4Crater {
	public Z4EntryPoint(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		grassPctThreshold = 100.0f;
		treePctThreshold = 70.0f;
	}

	protected void addSectorObjects(GE3DEnvironment gs) {
		WorldVector3D tmpWV = new WorldVector3D();
		// The gate stone spot comes from world-wide coordinates rather than this sector's origin,
		// with its height read from the terrain there.
		tmpWV.wux = world.z4GatestoneWux;
		tmpWV.wuy = world.z4GatestoneWuy;
		tmpWV.h = getHeight(tmpWV.wux, tmpWV.wuy);
		tmpWV.add(new Vector3D(0.0f, 0.0f, 0.0f));
		SectorSpawnPoint spawnGateStone = new SectorSpawnPoint(tmpWV, SectorSpawnPoint.GATESTONE);
		addSpawnPoint(spawnGateStone);

		placeRelSecObj(gs, "gateStoneCol", 0.0f, 0.0f, 0.0f);

		for (int i = 0; i < 8; ++i) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			if (rand.nextFloat() > 0.1f) {
				secObj.model = AssetManager.getModel(gs, "rock" + Math.abs(rand.nextLong()) % 8);
			} else {
				secObj.model = AssetManager.getModel(gs, "outdoorStatue");
			}
			randomlyPlaceSecObj(secObj);
		}
	}

	/**
	 * Places a model at an offset from the sector center, converted with World.ftoi, sets it on
	 * the terrain, marks its tiles with a new rock feature, and appends it straight to
	 * sectorObjects instead of placing it randomly.
	 */
	protected void placeRelSecObj(GE3DEnvironment gs, String modelName, float x, float y, float zrot) {
		int rockFeature = world.createFeature(World.ROCK, (byte) 0, (byte) 0, (byte) 0);
		SectorObject secObj = new StandardSectorObject(zrot);
		secObj.model = AssetManager.getModel(gs, modelName);
		secObj.pos.wux = wuxOrg + World.SECTOR_SIZE / 2 + World.ftoi(x);
		secObj.pos.wuy = wuyOrg + World.SECTOR_SIZE / 2 + World.ftoi(y);
		secObj.pos.h = getHeight(secObj.pos.wux, secObj.pos.wuy);
		secObj.calcCenter();
		setFeaturesForSecObj(secObj, rockFeature);
		sectorObjects.add(secObj);
	}

	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
	}

	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		return null;
	}
}
