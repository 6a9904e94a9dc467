/*
 * Builds a level-13 zone-4 terrain sector with low hills, dead trees, twenty random rocks and a
 * gate stone spawn point. The base Sector drives the overridden hooks. Terrain features are added
 * in the constructor, then addSectorObjects and addSpawnPoints fill the sector. Later,
 * spawnCreature turns each spawn point into a creature according to its type. Land points draw a
 * surface-spawn class from SpawnUtil and map it to one of three animals, and createDungeon yields
 * no dungeon for any type.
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
import com.qualavan.rofgame.ai.Megaceras;
import com.qualavan.rofgame.ai.Mesothelae;
import com.qualavan.rofgame.ai.ShortFacedBear;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

@SuppressWarnings("unused")
public class Z4OutOfBounds extends Sector {

	public Z4OutOfBounds(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		
		grassPctThreshold = 100f;
		
        zone4Terrain();
        // spawnCreature passes this level to rubble piles and stone chests when it creates them.
        level = 13;
	}

	static HillType bigLake = new HillType(World.SECTOR_TILE_SPAN,-50.0f);
	static HillType bigDip = new HillType(World.SECTOR_TILE_SPAN/3,-20.0f);

	static HillType lowHill = new HillType(World.SECTOR_TILE_SPAN/2,World.itof(World.SECTOR_SIZE)/200);
	static HillType bigHill = new HillType(3*World.SECTOR_TILE_SPAN/2,25.0f);
	
	protected void zone4Terrain() {
		addTerrainFeature(lowHill,10,100.0f);
	}
	
	@Override
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		}
		else if (ssp.type == SectorSpawnPoint.LAND) {
			// Common low and high rolls give Mesothelae and the deer roll gives Megaceras. Both
			// animal rolls and both rare rolls give ShortFacedBear. A value that matches no case
			// falls out of the switch and reaches the final null.
			switch(SpawnUtil.getSurfaceSpawn()) {
			case SpawnUtil.SUR_CMN_LOW: return new Mesothelae().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_CMN_HIGH: return new Mesothelae().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_DEER: return new Megaceras().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_ANIM1: return new ShortFacedBear().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_ANIM2: return new ShortFacedBear().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_RARE: return new ShortFacedBear().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_URARE: return new ShortFacedBear().create(ssp.loc, ssp.spid);
			}
		} else if (ssp.type == SectorSpawnPoint.FISH) {
			return SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.FLOWER) {
			return SpawnUtil.getFlower(ssp);
		} else if (ssp.type == SectorSpawnPoint.GATESTONE) {
			return new GateStone().create(ssp.loc, ssp.spid, env);
		} else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return null; /* handled before */
		} else if (ssp.type == SectorSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(ssp.loc, ssp.spid, env, level);
		} else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
			return new StoneChest().create(ssp.loc, ssp.spid, env, level);
		}
		
		return null;
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		// KillSwitch.check runs once per rock, before that rock's model is loaded. The model index
		// is the absolute random long modulo 8, so names run from rock0 to rock7; for example, a
		// draw of 13 picks rock5.
		for (int i = 0; i < 20; i++) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			secObj.model = AssetManager.getModel(gs, "rock" + (Math.abs(rand.nextLong()) % 8));
			randomlyPlaceSecObj(secObj);
		}
		
		addStandardGateStoneSpawnPoint(gs);
	}

	@Override
	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
	}

	@Override
	protected SectorObject getTreeSecObj(GE3DEnvironment gs, int featureWux,
			int featureWuy, float featureH) {
		String modelName = "deadTree";
		// Rotation comes from the tile position rather than from rand, so a tree at a given spot
		// always gets the same angle. For example, wux+wuy of 10 gives 10 % 8 = 2 and 2 * 35 = 70.
		// A negative sum gives a negative remainder under Java's %.
		int rot = ((featureWux+featureWuy) % 8) * 35;
		TreeSecObj secObj = new TreeSecObj();
		secObj.model = AssetManager.getModel(gs, modelName, rot);
		secObj.pos.wux=featureWux;
		secObj.pos.wuy=featureWuy;
		secObj.pos.h = featureH;
		secObj.calcCenter();
		return secObj;
	}

	@Override
	protected Dungeon createDungeon(int type,int holeX,int holeY, GE3DEnvironment gs) {
		// This sector never builds a dungeon, whatever type is requested.
		return null;
	}

}
