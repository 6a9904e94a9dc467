/*
 * Builds a level-9 sector that gets terrain, rocks, trees and creature spawn points but never a
 * dungeon. The constructor draws its terrain from rand right after the base Sector constructor
 * returns, so the same seed gives the same hills. The overridden hooks place objects and trees,
 * and spawnCreature turns each spawn point type into a new creature or object. Any type or roll
 * that is not handled ends in null.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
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
import com.qualavan.rofgame.ai.Adaro;
import com.qualavan.rofgame.ai.Amoeba;
import com.qualavan.rofgame.ai.DhobarChu;
import com.qualavan.rofgame.ai.GrizzlyBear;
import com.qualavan.rofgame.ai.Moose;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z3OutOfBounds extends Sector {
	
	//Terrain features for this type
	static HillType basicHill = 
			new HillType(2*World.SECTOR_TILE_SPAN/3, 4);
	static HillType pond = new HillType(2*World.SECTOR_TILE_SPAN/3, -12);
	/**
	 * Spans the whole sector tile span, and its second argument is one twenty-fifth of SECTOR_SIZE
	 * as converted by World.itof.
	 */
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, 
			World.itof(World.SECTOR_SIZE) / 25);
	//--------------------------
	
	public Z3OutOfBounds(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		
		// Set before zone3Terrain runs. It is five units under World.WATER_LEVEL, which is below
		// the height where getTreeSecObj switches from pine to deadTree.
		minTreeH = World.WATER_LEVEL - 5;		
		zone3Terrain();
		
		// Set after terrain generation; spawnCreature passes this 9 to RubblePile and StoneChest.
		level = 9;
	}
	
	private void zone3Terrain() {
		// basicHill is always added; the roll below then adds either ponds or one centred big
		// hill, never both.
		addTerrainFeature(basicHill, 20, 100f);
		
		// nextFloat is in [0,1), so featurePct is in [0,100). A draw of 0.6 gives 60, which takes
		// the pond branch, as about three draws in four do.
		float featurePct = rand.nextFloat() * 100f;
		if(featurePct < 75f) {
			//Add small pond
			addTerrainFeature(pond, 10, 25f);
		}
		else {
			//Add big hill
			hillInfoList.add(
				new Hill(World.SECTOR_TILE_SPAN/2, World.SECTOR_TILE_SPAN/2, 
					bigHill));
		}
	}// end private void zone3Terrain()

	@Override
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		// Tested before every other type, so a marker point always gets a DungeonMarker built from
		// this sector's dungeon name and level.
		if(ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return new DungeonMarker().create(ssp.loc, getDungeonName(), 
				getDungeonLevel(), ssp.spid, env);
		}
		// Land points take their creature from the class that SpawnUtil.getSurfaceSpawn returns;
		// once this branch is taken, no other type branch is tried.
		if(ssp.type == SectorSpawnPoint.LAND) {
			// Cases 4 to 6 all give DhobarChu, about 6% of rolls in total;
			// any other value falls through to the final null.
			switch(SpawnUtil.getSurfaceSpawn()) {
				case SpawnUtil.SUR_CMN_LOW: {
					return new Adaro().create(ssp.loc, ssp.spid);
				}
				case SpawnUtil.SUR_CMN_HIGH: {
					return new Amoeba().create(ssp.loc, ssp.spid);
				}
				case SpawnUtil.SUR_DEER: {
					return new Moose().create(ssp.loc, ssp.spid);
				}
				case SpawnUtil.SUR_ANIM1: {
					return new GrizzlyBear().create(ssp.loc, ssp.spid);
				} 
				case SpawnUtil.SUR_ANIM2: {
					return new DhobarChu().create(ssp.loc, ssp.spid);
				}
				case SpawnUtil.SUR_RARE: {
					return new DhobarChu().create(ssp.loc, ssp.spid);
				}
				case SpawnUtil.SUR_URARE: {
					return new DhobarChu().create(ssp.loc, ssp.spid);
				}
			}
		}
		else if(ssp.type == SectorSpawnPoint.FISH) {
			// Fish and flower choices are left to SpawnUtil, which gets the location and id, or
			// the whole spawn point.
			return SpawnUtil.getFishSpawn(ssp.loc, ssp.spid);
		}
		else if(ssp.type == SectorSpawnPoint.FLOWER) {
			return SpawnUtil.getFlower(ssp);
		}
		else if(ssp.type == SectorSpawnPoint.GATESTONE) {
			return new GateStone().create(ssp.loc, ssp.spid, env);
		}
		else if(ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return null;
		}
		else if(ssp.type == SectorSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(ssp.loc, ssp.spid, env, level);
		}
		else if(ssp.type == SectorSpawnPoint.STONE_CHEST) {
			return new StoneChest().create(ssp.loc, ssp.spid, env, level);
		}
		
		// Reached for any type that is not listed, and for a land roll that no case matches.
		return null;
	}// end protected Creature spawnCreature(SectorSpawnPoint ssp)

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		// Places eight objects, and KillSwitch.check runs at the top of each iteration before any
		// model is loaded.
		for(int i=0; i<8; i++) {
			KillSwitch.check();
			
			StandardSectorObject secObj = new StandardSectorObject();
			// A draw above 0.1, about nine in ten, picks a rock. % binds before the string +, and
			// Long.MIN_VALUE, which Math.abs leaves negative, is divisible by 8, so the suffix is
			// always 0 to 7; for example, 13 % 8 gives rock5.
			if (rand.nextFloat() > .1f) {
				secObj.model = AssetManager.getModel(gs, 
					"rock" + Math.abs(rand.nextLong()) % 8);
			}
			else {
				secObj.model = AssetManager.getModel(gs, "smalltower");
			}
			randomlyPlaceSecObj(secObj);
		}
		
		addStandardGateStoneSpawnPoint(gs);
	}// end protected void addSectorObjects()

	@Override
	protected void addSpawnPoints() {
		// Only creature spawn points are added here; this sector requests no treasure points.
		addStandardCreatureSpawnPoints();
	}

	@Override
	protected Dungeon createDungeon(int type, int holeX, int holeY,
			GE3DEnvironment gs) {
		//No dungeons in Out of Bounds
		return null;
	}

	@Override
	protected SectorObject getTreeSecObj(GE3DEnvironment gs, 
			int featureWux, int featureWuy, float featureH) {
		String modelName = "pine";
		// Heights below World.WATER_LEVEL get deadTree, and all others keep pine.
		if(featureH < World.WATER_LEVEL) {
			modelName = "deadTree";
		}
		// The rotation depends only on position, so the same tile always gets the same rotation:
		// 10+5=15, 15%8=7, 7*35=245. A negative sum gives a negative Java remainder, so -3 gives
		// -105.
		int rot = ((featureWux + featureWuy) % 8) * 35;
		
		TreeSecObj secObj = new TreeSecObj();
		secObj.model = AssetManager.getModel(gs, modelName, rot);
			
		secObj.pos.wux = featureWux;
		secObj.pos.wuy = featureWuy;
		secObj.pos.h = featureH;
		secObj.calcCenter();
		
		return secObj;
	}// end protected SectorObject getTreeSecObj()
	
}
