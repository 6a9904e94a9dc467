/*
 * Generates an out-of-bounds sector for the second zone. The constructor lays out hills plus
 * either pond features or one big hill. spawnCreature turns each sector spawn point into a
 * creature or object. addSectorObjects scatters rocks and statues and then adds a gate stone spawn
 * point, and addSpawnPoints adds only creature spawn points. createDungeon returns null for every
 * hole, so this sector builds no dungeon. Terrain runs in the constructor on the inherited rand,
 * before level is set to 5.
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
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.Elk;
import com.qualavan.rofgame.ai.GreyWolf;
import com.qualavan.rofgame.ai.MountainBear;
import com.qualavan.rofgame.ai.Ogre;
import com.qualavan.rofgame.ai.OgreMage;
import com.qualavan.rofgame.ai.WinterWolf;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z2OutOfBounds extends Sector {

	public Z2OutOfBounds(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		zone2Terrain();
		level = 5;
	}
	
	/**
	 * These hill shapes are built once at class load and shared by every instance, so editing one
	 * reshapes all sectors of this class. The pond differs from the basic hill only in its
	 * negative second value.
	 */
	static HillType basicHill = new HillType(2*World.SECTOR_TILE_SPAN/3, 4f);
	static HillType pond = new HillType(2*World.SECTOR_TILE_SPAN/3, -12f);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE)/25f);
	private void zone2Terrain() {
		addTerrainFeature(basicHill, 20, 100f);
		// A draw below 75 adds pond features. Otherwise one big hill is placed at
		// SECTOR_TILE_SPAN/2 on both axes; this is integer division, so a span of 31 gives 15.
		float featurePct = rand.nextFloat()*100f;
		if (featurePct < 75f) {
			addTerrainFeature(pond, 10, 25f);
		}
		else {
			hillInfoList.add(new Hill(World.SECTOR_TILE_SPAN/2, World.SECTOR_TILE_SPAN/2, bigHill));
		}
	}
	
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) { 
			return new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		}
		else if (ssp.type == SectorSpawnPoint.LAND) {
			// Both rare buckets give a WinterWolf. A bucket outside these cases drops to the final
			// null.
			switch (SpawnUtil.getSurfaceSpawn()) {
			case SpawnUtil.SUR_CMN_LOW: return new Ogre().create(ssp.loc, ssp.spid); 
			case SpawnUtil.SUR_CMN_HIGH: return new OgreMage().create(ssp.loc, ssp.spid); 
			case SpawnUtil.SUR_DEER: return new Elk().create(ssp.loc, ssp.spid); 
			case SpawnUtil.SUR_ANIM1: return new GreyWolf().create(ssp.loc, ssp.spid); 
			case SpawnUtil.SUR_ANIM2: return new MountainBear().create(ssp.loc, ssp.spid); 
			case SpawnUtil.SUR_RARE: return new WinterWolf().create(ssp.loc, ssp.spid); 
			case SpawnUtil.SUR_URARE: return new WinterWolf().create(ssp.loc, ssp.spid); 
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

	protected void addSectorObjects(GE3DEnvironment gs) {
		// Places eight objects. A draw above 0.1 picks one of eight rock models from the remainder
		// of the absolute nextLong (13 gives "rock5"); otherwise the statue is used.
		for (int i=0; i<8; ++i) {
			// Runs once per object, before any model is loaded.
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			if (rand.nextFloat() > 0.1f)
				secObj.model = AssetManager.getModel(gs, "rock" + Math.abs(rand.nextLong())%8);
			else 
				secObj.model = AssetManager.getModel(gs, "outdoorStatue");
			randomlyPlaceSecObj(secObj);
			
		}
		// The gate stone spawn point is added only after all eight objects are placed.
		addStandardGateStoneSpawnPoint(gs);
	}
	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
	}
	
	WorldVector3D createDungeon_wv = new WorldVector3D();
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		return null;
	}
}
