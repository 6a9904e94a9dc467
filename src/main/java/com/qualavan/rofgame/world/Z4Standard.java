/*
 * Builds the ordinary level-13 zone-4 sector: low hills, dead trees, a scatter of rocks and
 * ribcages, standard creature and treasure spawn points, and one zone-special spawn point at the
 * sector middle. spawnCreature maps each spawn point type to what appears there. Zone-special
 * points, such as the one addSpawnPoints places, yield a DustDevil. Flower points sometimes give
 * hot ore instead, and rubble points are split between rubble piles and mining stones.
 * createDungeon builds a Z4StandardDungeon for every type except flooded.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.HillType;
import com.qualavan.rofgame.KillSwitch;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.StandardSectorObject;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.DustDevil;
import com.qualavan.rofgame.ai.Megaceras;
import com.qualavan.rofgame.ai.Mesothelae;
import com.qualavan.rofgame.ai.ShortFacedBear;
import com.qualavan.rofgame.ai.special.DungeonMarker;
import com.qualavan.rofgame.ai.special.GateStone;
import com.qualavan.rofgame.ai.special.HotOreSpawn;
import com.qualavan.rofgame.ai.special.MiningStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.StoneChest;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z4Standard extends Sector {

	public Z4Standard(World world, int sux, int suy, int seed) {
		super(world, sux, suy, seed);
		
        grassPctThreshold = 100f;
        // Of the three sectors here, only this one sets treePctThreshold.
        treePctThreshold = 70f;
		
        zone4Terrain();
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
			// The roll-to-creature mapping matches the out-of-bounds sector: Mesothelae for common
			// rolls, Megaceras for deer, and ShortFacedBear for every animal and rare roll. An
			// unmatched roll ends in the final null.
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
			// Math.random() exceeds 0.20 about 80% of the time, which gives a flower. The
			// remaining 20% or so give a HotOreSpawn.
			if (Math.random() > 0.20f)
				return SpawnUtil.getFlower(ssp);
			else
				return new HotOreSpawn().create(ssp.loc, ssp.spid);
		} else if (ssp.type == SectorSpawnPoint.GATESTONE) {
			return new GateStone().create(ssp.loc, ssp.spid, env);
		} else if (ssp.type == SectorSpawnPoint.DUNGEON_MARKER) {
			return null; /* handled before */
		} else if (ssp.type == SectorSpawnPoint.RUBBLE_PILE) {
			// Parity of the spawn id's sequence number decides the object, so a given point always
			// gets the same kind. For example, seqid 4 gives a RubblePile and seqid 7 gives a
			// MiningStone; a negative odd seqid leaves remainder -1 and also counts as odd.
			boolean isEven = (ssp.spid.seqid%2 == 0);
			return isEven ? new RubblePile().create(ssp.loc, ssp.spid, env, level) : new MiningStone().create(ssp.loc, ssp.spid, env, level);
		} else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
			return new StoneChest().create(ssp.loc, ssp.spid, env, level);
		} else if (ssp.type == SectorSpawnPoint.STONE_CHEST) {
			return new StoneChest().create(ssp.loc, ssp.spid, env, level);
		} else if (ssp.type == SectorSpawnPoint.ZONE_SPECIAL) {
			return new DustDevil().create(ssp.loc, ssp.spid);
		}
		
		return null;
	}

	@Override
	protected void addSectorObjects(GE3DEnvironment gs) {
		for (int i = 0; i < 20; i++) {
			KillSwitch.check();
			StandardSectorObject secObj = new StandardSectorObject();
			// About 90% of the twenty objects are rocks named rock0 to rock7, and about 10% are
			// ribcages. A rock pick draws twice from rand and a ribcage pick draws once.
			if (rand.nextFloat()>0.1f)
				secObj.model = AssetManager.getModel(gs, "rock" + (Math.abs(rand.nextLong()) % 8));
			else
				secObj.model = AssetManager.getModel(gs, "ribcage");
			randomlyPlaceSecObj(secObj);
		}
		
		addStandardGateStoneSpawnPoint(gs);
	}

	/**
	 * Scratch vector reused by addSpawnPoints; it is rewritten on each call.
	 */
	WorldVector3D asp_crewv = new WorldVector3D();
	@Override
	protected void addSpawnPoints() {
		addStandardCreatureSpawnPoints();
		// Standard creature and treasure points come first, with 10 passed to the treasure helper.
		// The zone-special point is added last, at the sector middle.
		addStandardTreasureSpawnPoints(10);
		asp_crewv.wux = wuxOrg + World.SECTOR_SIZE/2;
		asp_crewv.wuy = wuyOrg + World.SECTOR_SIZE/2;
		// Height is taken straight from the terrain at that spot, with no lift added.
		asp_crewv.h = getHeight(asp_crewv.wux,asp_crewv.wuy);
		
		SectorSpawnPoint spawnSpecial = new SectorSpawnPoint(asp_crewv,SectorSpawnPoint.ZONE_SPECIAL);
		addSpawnPoint(spawnSpecial);
	}
	
	@Override
	protected SectorObject getTreeSecObj(GE3DEnvironment gs, int featureWux,
			int featureWuy, float featureH) {
		String modelName = "deadTree";
		// The angle depends only on position: a wux+wuy of 13 gives 13 % 8 = 5, and 5 * 35 = 175.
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
		// A flooded request gets no dungeon here; any other type builds a Z4StandardDungeon seeded
		// from rand.
		if (type==Dungeon.FLOODED)
			return null;
		else
			return new Z4StandardDungeon(this, rand.nextLong(), gs);
	}

}
