/*
 * Builds a level-11 zone-4 shipyard sector: a raised rim around a central basin, a boat model at a
 * fixed offset from the sector middle, and fish spawn points at the boat. The constructor forces
 * the sector's dungeon to the flooded type near the tile centre, and createDungeon answers that
 * type with a Z4Aquatic seeded from rand. placeRelSecObj and addSpawnPoints share the static
 * center and boatLoc offsets, so the boat and the fish points move together when boatLoc changes.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.FishCommon;

public class Z4Shipyard extends Sector {
	/**
	 * Extra offset added to each relatively placed object and to the fish spawn location; while it
	 * is all zeros it shifts nothing.
	 */
	public static Vector3D center = new Vector3D(0.0f,0.0f,0.0f);
	/**
	 * Boat offset from the sector middle. The z value lifts the model above the terrain height at
	 * that point.
	 */
	public static Vector3D boatLoc = new Vector3D(15.0f,-20.0f,1.0f);
	
	public Z4Shipyard(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		
		grassPctThreshold = 100f;
		
        zone4Terrain();
        level = 11;
        
        /* The dungeon is always the flooded one */
        forceDungeon = true;
        // The forced hole sits on the middle tile column, one row short of the middle row.
        // createDungeon must accept Dungeon.FLOODED, or this sector ends up without a dungeon.
        forcedDungeonX = World.SECTOR_TILE_SPAN/2;
        forcedDungeonY = World.SECTOR_TILE_SPAN/2-1;
        forcedDungeonType = Dungeon.FLOODED;
	}

	static HillType bigLake = new HillType(World.SECTOR_TILE_SPAN,-50.0f);

	static HillType lowHill = new HillType(World.SECTOR_TILE_SPAN/3,World.itof(World.SECTOR_SIZE)/200);
	
	protected void zone4Terrain() {
		addTerrainFeature(lowHill,10,100.0f);
	}
	
	@Override
	protected void fixedHeightTerrainMods() {
		// c is the grid centre in tile units, r1 bounds the raised rim, and r2, two tiles smaller,
		// bounds the basin. s ramps linearly with x across the basin: 0 at x = c - r2, 0.5 at x =
		// c, 1 at x = c + r2, and clamped outside that range.
		float c = (World.SECTOR_TILE_SPAN + 1)/2f;
		float r1 = World.SECTOR_TILE_SPAN/2f-10f;
		float r2 = World.SECTOR_TILE_SPAN/2f-12f;
		for (int x = 0; x < World.SECTOR_TILE_SPAN+1; x++) {
			for (int y = 0; y < World.SECTOR_TILE_SPAN+1; y++) {
				float dx = c - x;
				float dy = c - y;
				
				float d = (float) Math.sqrt(dx*dx + dy*dy);
				
				float s = 1.0f-(c+r2-x)/(r2*2);
				if (s>1) s=1;
				if (s<0) s=0;
				
				// The first pass sets the whole r1 disc to 30 * s, so at x = c the height is 15.
				if (d < r1) {
					// Writes go to the transposed, mirrored cell (y, gridWidth - x), so s, which
					// grows with x, grows toward lower row indices in hmap.
					int tx = y;
					int ty = tGrid.gridWidth - x; // mirror
					tGrid.hmap[tx + ty*tGrid.gridWidth] =  30 * s;
				}
			}
		}
		// This pass must run after the first. It overwrites the inner r2 disc with -50 * s (for
		// example, -25 at x = c), leaving only the ring between r2 and r1 raised. Swapping the
		// passes would cover the basin with rim heights.
		for (int x = 0; x < World.SECTOR_TILE_SPAN+1; x++) {
			for (int y = 0; y < World.SECTOR_TILE_SPAN+1; y++) {
				float dx = c - x;
				float dy = c - y;
				
				float d = (float) Math.sqrt(dx*dx + dy*dy);
				
				float s = 1.0f-(c+r2-x)/(r2*2);
				if (s>1) s=1;
				if (s<0) s=0;
				
				if (d < r2) {
					int tx = y;
					int ty = tGrid.gridWidth - x; // mirror
					tGrid.hmap[tx + ty*tGrid.gridWidth] =  -50 * s;
				}
			}
		}
	}
	
	@Override
	protected Creature spawnCreature(SectorSpawnPoint ssp, GameEnvironment env) {
		if (ssp.type == SectorSpawnPoint.FISH) {
			return new FishCommon().create(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return new DungeonMarker().create(ssp.loc, getDungeonName(), getDungeonLevel(), ssp.spid, env);
		}
		return null;
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		placeRelSecObj(gs,"boat",boatLoc.x,boatLoc.y,boatLoc.z,0);
	}
	
	protected void placeRelSecObj(GE3DEnvironment gs,String modelName,float x,float y,float z,float zrot) {
		// Each placed object gets a new rock feature, which is handed to setFeaturesForSecObj
		// along with the object.
		int rockFeature = world.createFeature(World.ROCK, (byte)0,(byte)0,(byte)0);
		
		SectorObject secObj = new StandardSectorObject(zrot);
		secObj.model = AssetManager.getModel(gs, modelName);
		// Position is the sector origin plus half the sector size plus the converted offset, then
		// the shared center. Height is read only after x and y are final, so it samples the
		// terrain under the object.
		secObj.pos.wux=wuxOrg + World.SECTOR_SIZE/2 + World.ftoi(x);
		secObj.pos.wuy=wuyOrg + World.SECTOR_SIZE/2 + World.ftoi(y);
		secObj.pos.add(center);
		secObj.pos.h = getHeight(secObj.pos.wux,secObj.pos.wuy) + z;
		secObj.calcCenter();
		setFeaturesForSecObj(secObj,rockFeature);
		sectorObjects.add(secObj);
	}
	
	/**
	 * Scratch vector reused by addSpawnPoints; its fields are overwritten on each call.
	 */
	WorldVector3D asp_crewv = new WorldVector3D();
	@Override
	protected void addSpawnPoints() {
		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE/2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE/2;
		asp_crewv.add(boatLoc);
		asp_crewv.add(center);
		// Fish points sit 0.2 above the terrain at the boat's spot. Any height contributed by the
		// two vector adds above is replaced here.
		asp_crewv.h = getHeight(asp_crewv.wux,asp_crewv.wuy) + 0.2f;
		
		// One point before the loop and three inside it give four fish spawn points, all built
		// from asp_crewv.
		SectorSpawnPoint spawnFish = new SectorSpawnPoint(asp_crewv,SectorSpawnPoint.FISH);
		addSpawnPoint(spawnFish);
		for (int i = 0; i<3; i++) {
			spawnFish = new SectorSpawnPoint(asp_crewv,SectorSpawnPoint.FISH);
			addSpawnPoint(spawnFish);			
		}
	}

	@Override
	protected Dungeon createDungeon(int type,int holeX,int holeY, GE3DEnvironment gs) {
		// Only the flooded type, which the constructor forces, produces a dungeon; any other type
		// gets null.
		if (type==Dungeon.FLOODED)
			return new Z4Aquatic(this,rand.nextLong(),gs);
		else
			return null;
	}

}
