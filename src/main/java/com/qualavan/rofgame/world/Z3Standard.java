/*
 * Builds a level-9 sector with terrain, rocks, trees, creature and treasure spawn points, and a
 * dungeon whose kind depends on the requested type and the sector coordinates. The constructor
 * draws terrain from rand right after the base Sector constructor, so a seed fixes the layout.
 * createDungeon also seeds each dungeon with rand.nextLong, which ties the dungeon seed to the
 * sector seed and to every earlier draw.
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
import com.qualavan.rofgame.ai.GhostDeer;
import com.qualavan.rofgame.ai.GrizzlyBear;
import com.qualavan.rofgame.ai.Moose;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z3Standard extends Sector {
	
	//Terrain features for this type
	static HillType basicHill = 
			new HillType(2*World.SECTOR_TILE_SPAN/3, 4);
	static HillType pond = new HillType(2*World.SECTOR_TILE_SPAN/3, -12);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, 
			World.itof(World.SECTOR_SIZE) / 25);
	//--------------------------
	
	public Z3Standard(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		
		// Set before zone3Terrain runs. It is five units under World.WATER_LEVEL, below the height
		// where getTreeSecObj starts using pine.
		minTreeH = World.WATER_LEVEL - 5;		
		// Always adds basicHill, then either ponds (when the 0–100 roll is under 75) or one big
		// hill at the sector centre.
		zone3Terrain();
		
		// Set after terrain generation; rubble piles and stone chests are created at this 9.
		level = 9;
	}
	
	private void zone3Terrain() {
		addTerrainFeature(basicHill, 20, 100f);
		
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
		// Tested before every other type, so a marker always becomes a DungeonMarker carrying this
		// sector's dungeon name and level.
		if(ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return new DungeonMarker().create(ssp.loc, getDungeonName(), 
				getDungeonLevel(), ssp.spid, env);
		}
		if(ssp.type == SectorSpawnPoint.LAND) {
			// Surface rolls map to Moose for SUR_CMN_LOW, Adaro for SUR_DEER and GhostDeer only
			// for SUR_URARE. A roll that no case matches skips the other type branches and returns
			// null.
			switch(SpawnUtil.getSurfaceSpawn()) {
				case SpawnUtil.SUR_CMN_LOW: {
					return new Moose().create(ssp.loc, ssp.spid);
				}
				case SpawnUtil.SUR_CMN_HIGH: {
					return new Amoeba().create(ssp.loc, ssp.spid);
				}
				case SpawnUtil.SUR_DEER: {
					return new Adaro().create(ssp.loc, ssp.spid);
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
					return new GhostDeer().create(ssp.loc, ssp.spid);
				}
			}
		}
		else if(ssp.type == SectorSpawnPoint.FISH) {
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
		
		return null;
	}// end protected Creature spawnCreature(SectorSpawnPoint ssp)

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		// KillSwitch.check runs before each of the eight placements.
		for(int i=0; i<8; i++) {
			KillSwitch.check();
			
			StandardSectorObject secObj = new StandardSectorObject();
			// About nine draws in ten give a rock. % binds before +, and even Long.MIN_VALUE,
			// which Math.abs leaves negative, is divisible by 8, so the names stay within rock0 to
			// rock7.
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
		addStandardCreatureSpawnPoints();
		// Asks for 10 treasure spawn points after the creature points have been added.
		addStandardTreasureSpawnPoints(10);
	}

	@Override
	protected Dungeon createDungeon(int type, int holeX, int holeY,
			GE3DEnvironment gs) {
		// The flooded type wins over position, so a FLOODED request at sux -4, suy -2 still gets
		// Z3Aquatic.
		if(type == Dungeon.FLOODED) {
			return new Z3Aquatic(this, rand.nextLong(), gs);
		}
		else if(sux == -4 && (suy == -1 || suy == -2 || suy == -3)) {
			return new Z3CaveDungeon(this, rand.nextLong(), gs);
		}
		else {
			return new Z3StandardDungeon(this, rand.nextLong(), gs);
		}
	}

	@Override
	protected SectorObject getTreeSecObj(GE3DEnvironment gs, 
			int featureWux, int featureWuy, float featureH) {
		String modelName = "pine";
		if(featureH < World.WATER_LEVEL) {
			modelName = "deadTree";
		}
		// The rotation comes from position alone: 3+4=7, 7%8=7, 7*35=245. A negative sum gives a
		// negative remainder.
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
