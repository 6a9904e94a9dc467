/*
 * Generates a standard second-zone sector. It shares terrain, object scatter and most spawn rules
 * with the out-of-bounds sector, but it also adds treasure spawn points and picks a dungeon type
 * from the height of each hole. Ogre mages spawn only above World.MOUNTAIN_LEVEL, and ghost deer
 * fill the ultra-rare bucket. createDungeon finds the world position of a hole tile's centre, then
 * builds an aquatic dungeon when the hole is flooded, a mountain cave on high ground, or a
 * standard dungeon otherwise; each dungeon is seeded from this sector's rand.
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
import com.qualavan.rofgame.ai.GhostDeer;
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

public class Z2Standard extends Sector {

	public Z2Standard(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		zone2Terrain();
		level = 5;
	}
	
	/**
	 * Built once at class load and shared by all instances of this class.
	 */
	static HillType basicHill = new HillType(2*World.SECTOR_TILE_SPAN/3, 4f);
	static HillType pond = new HillType(2*World.SECTOR_TILE_SPAN/3, -12f);
	static HillType bigHill = new HillType(World.SECTOR_TILE_SPAN, World.itof(World.SECTOR_SIZE)/25f);
	private void zone2Terrain() {
		addTerrainFeature(basicHill, 20, 100f);
		// Below 75 adds pond features; otherwise one big hill goes at the integer half of
		// SECTOR_TILE_SPAN on both axes.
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
			switch (SpawnUtil.getSurfaceSpawn()) {
			case SpawnUtil.SUR_CMN_LOW: return new Ogre().create(ssp.loc, ssp.spid);
			// A high-rank roll gives an OgreMage only when the spawn height is strictly above
			// MOUNTAIN_LEVEL. At or below that height it gives a plain Ogre.
			case SpawnUtil.SUR_CMN_HIGH:
				if (ssp.loc.h > World.MOUNTAIN_LEVEL)
					return new OgreMage().create(ssp.loc, ssp.spid);
				else
					return new Ogre().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_DEER: return new Elk().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_ANIM1: return new GreyWolf().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_ANIM2: return new MountainBear().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_RARE: return new WinterWolf().create(ssp.loc, ssp.spid);
			case SpawnUtil.SUR_URARE: return new GhostDeer().create(ssp.loc, ssp.spid);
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
		// Same scatter as the out-of-bounds sector: eight objects, about nine in ten of them rocks
		// picked from eight variants.
		for (int i=0; i<8; ++i) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			if (rand.nextFloat() > 0.1f)
				secObj.model = AssetManager.getModel(gs, "rock" + Math.abs(rand.nextLong())%8);
			else 
				secObj.model = AssetManager.getModel(gs, "outdoorStatue");
			randomlyPlaceSecObj(secObj);
			
		}
		addStandardGateStoneSpawnPoint(gs);
	}
	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
		// Unlike the out-of-bounds sector, this one also gets treasure spawn points.
		addStandardTreasureSpawnPoints(10);
	}
	
	/**
	 * A reused scratch vector; each createDungeon call overwrites all three fields before reading
	 * them.
	 */
	WorldVector3D createDungeon_wv = new WorldVector3D();
	protected Dungeon createDungeon(int type, int holeX, int holeY, GE3DEnvironment gs) {
		// The half tile moves the point to the hole tile's centre, so holeX 3 gives wuxOrg plus
		// three and a half tiles.
		createDungeon_wv.wux = wuxOrg + holeX*World.TILE_SIZE + World.TILE_SIZE/2;
		createDungeon_wv.wuy = wuyOrg + holeY*World.TILE_SIZE + World.TILE_SIZE/2;
		createDungeon_wv.h = getHeight(createDungeon_wv.wux, createDungeon_wv.wuy);
		// The flooded check comes first, so a flooded hole gets Z2Aquatic at any height.
		if (type == Dungeon.FLOODED) {
			return new Z2Aquatic(this, rand.nextLong(), gs);
		}
		// The threshold is 10 below MOUNTAIN_LEVEL, so a hole at MOUNTAIN_LEVEL - 5 already gets a
		// mountain cave, although ogre mages need a height above MOUNTAIN_LEVEL itself.
		if (createDungeon_wv.h  > World.MOUNTAIN_LEVEL - 10f) {
			return new Z2MountainCave(this, rand.nextLong(), gs);
		}
		else {
			return new Z2StandardDungeon(this, rand.nextLong(), gs);
		}
	}
}
