/*
 * Picks what to spawn by drawing a random float into weighted Distribution tables built once in
 * the static initializer, then for fish, flowers, plants and traps turns the drawn id into a new
 * creature at the spawn point. Ids are plain ints that overlap between groups, so an id means
 * something only within the table it came from. Surface and dungeon draws return just the id and
 * leave creature choice to the caller. Most draws use Math.random, but trap choice uses a Random
 * seeded from the spawn point, so repeated calls for one point draw the same value.
 */
package com.qualavan.rofgame.gamemech;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.rofgame.ROFUtil;
import com.qualavan.rofgame.SectorSpawnPoint;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.special.BaseFish;
import com.qualavan.rofgame.ai.special.BladderWortFlower;
import com.qualavan.rofgame.ai.special.BloodThistleFlower;
import com.qualavan.rofgame.ai.special.DeathCupFlower;
import com.qualavan.rofgame.ai.special.DragonsBeardFlower;
import com.qualavan.rofgame.ai.special.DungeonFireTrap;
import com.qualavan.rofgame.ai.special.DungeonIceTrap;
import com.qualavan.rofgame.ai.special.DungeonLitTrap;
import com.qualavan.rofgame.ai.special.DungeonSpikeTrap;
import com.qualavan.rofgame.ai.special.DungeonTrap;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.FishRare;
import com.qualavan.rofgame.ai.special.FishURare1;
import com.qualavan.rofgame.ai.special.FishURare2;
import com.qualavan.rofgame.ai.special.FishURare3;
import com.qualavan.rofgame.ai.special.Flower;
import com.qualavan.rofgame.ai.special.GriphonsPawFlower;
import com.qualavan.rofgame.ai.special.MorningsunFlower;
import com.qualavan.rofgame.ai.special.MushroomSpawn;
import com.qualavan.rofgame.ai.special.NightshadeSpawn;
import com.qualavan.rofgame.ai.special.PhoenixFeatherFlower;
import com.qualavan.rofgame.ai.special.SaltStoneSpawn;
import com.qualavan.rofgame.ai.special.SnowMaidenFlower;
import com.qualavan.rofgame.ai.special.SulphurSpawn;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;

import java.util.Random;

public class SpawnUtil {

	/**
	 * Only surfaceDistrib is built here; the static block creates every other table before it adds
	 * buckets to it.
	 */
	static Distribution surfaceDistrib = new Distribution(), dungeonDistrib,
			fishDistrib, flowerDistribLow, flowerDistribHill,
			flowerDistribMtn, cavePlantDistrib, dungeonPlantDistrib,
			dungeonTrapDistrib;
	/**
	 * Groups reuse the same small numbers: SUR_CMN_LOW, DUN_CMN_LOW1, FISH_CMN, FIRE_TRAP and
	 * PHOENIX_FEATHER are all 0, and SPIKE_TRAP is 4 with no trap at 3.
	 */
	public static final int
	// surface spawns
			SUR_CMN_LOW = 0, SUR_CMN_HIGH = 1, SUR_DEER = 2, SUR_ANIM1 = 3,
			SUR_ANIM2 = 4, SUR_RARE = 5, SUR_URARE = 6,
			// dungeons
			DUN_CMN_LOW1 = 0, DUN_CMN_LOW2 = 1, DUN_CMN_HIGH = 2, DUN_RARE = 3,
			DUN_URARE = 4, FISH_CMN = 0, FISH_RARE = 1, FISH_URARE1 = 2,
			FISH_URARE2 = 3, FISH_URARE3 = 4,

			// traps
			FIRE_TRAP = 0, ICE_TRAP = 1, LIT_TRAP = 2, SPIKE_TRAP = 4,

			// flowers
			PHOENIX_FEATHER = 0, DRAGONS_BEARD = 1, GRIPHONS_PAW = 2,
			MORNING_SUN = 3, BLOOD_THISTLE = 4, SNOW_MAIDEN = 5, DEATH_CUP = 6,
			SALTSTONE = 7, MUSHROOM = 8, SULPHUR = 9, NIGHTSHADE = 10;

	static {
		// surface animals
		surfaceDistrib.addBucket(SUR_CMN_LOW, 25.0f);
		// Surface weights are relative and total 96.2; the two common buckets and deer take 90 of
		// that, the ultra-rare bucket only 0.2.
		surfaceDistrib.addBucket(SUR_CMN_HIGH, 25.0f);
		surfaceDistrib.addBucket(SUR_DEER, 40.0f);
		surfaceDistrib.addBucket(SUR_ANIM1, 5.0f);
		surfaceDistrib.addBucket(SUR_ANIM2, 5.0f);
		surfaceDistrib.addBucket(SUR_RARE, 1.0f);
		surfaceDistrib.addBucket(SUR_URARE, 0.2f);
		// Each table is normalized only after its last bucket has been added.
		surfaceDistrib.normalize();

		// dungeon animals
		dungeonDistrib = new Distribution();
		// Dungeon weights total 101.2, with the two low common buckets taking 80.
		dungeonDistrib.addBucket(DUN_CMN_LOW1, 40.0f);
		dungeonDistrib.addBucket(DUN_CMN_LOW2, 40.0f);
		dungeonDistrib.addBucket(DUN_CMN_HIGH, 20.0f);
		dungeonDistrib.addBucket(DUN_RARE, 1.0f);
		dungeonDistrib.addBucket(DUN_URARE, 0.2f);
		dungeonDistrib.normalize();

		// fish
		fishDistrib = new Distribution();
		// Fish weights total 21251, so FISH_URARE3 carries 1 of 21251 and FISH_CMN 20000.
		fishDistrib.addBucket(FISH_CMN, 20000.0f);
		fishDistrib.addBucket(FISH_RARE, 1000.0f);
		fishDistrib.addBucket(FISH_URARE1, 200.0f);
		fishDistrib.addBucket(FISH_URARE2, 50.0f);
		fishDistrib.addBucket(FISH_URARE3, 1.0f);
		fishDistrib.normalize();

		// flowers
		flowerDistribMtn = new Distribution();
		// Mountain weights total 780 with SNOW_MAIDEN at 400; the hill table gives it 40 of 400
		// and the low table 1 of 366, so it grows more often higher up.
		flowerDistribMtn.addBucket(PHOENIX_FEATHER, 100.0f);
		flowerDistribMtn.addBucket(DRAGONS_BEARD, 100.0f);
		flowerDistribMtn.addBucket(GRIPHONS_PAW, 100.0f);
		flowerDistribMtn.addBucket(MORNING_SUN, 10.0f);
		flowerDistribMtn.addBucket(BLOOD_THISTLE, 50.0f);
		flowerDistribMtn.addBucket(SNOW_MAIDEN, 400.0f);
		flowerDistribMtn.addBucket(MUSHROOM, 10.0f);
		flowerDistribMtn.addBucket(SALTSTONE, 5.0f);
		flowerDistribMtn.addBucket(DEATH_CUP, 5.0f);
		flowerDistribMtn.normalize();
		flowerDistribHill = new Distribution();
		flowerDistribHill.addBucket(PHOENIX_FEATHER, 100.0f);
		flowerDistribHill.addBucket(DRAGONS_BEARD, 100.0f);
		flowerDistribHill.addBucket(GRIPHONS_PAW, 100.0f);
		flowerDistribHill.addBucket(MORNING_SUN, 20.0f);
		flowerDistribHill.addBucket(BLOOD_THISTLE, 20.0f);
		flowerDistribHill.addBucket(SNOW_MAIDEN, 40.0f);
		flowerDistribHill.addBucket(MUSHROOM, 10.0f);
		flowerDistribHill.addBucket(SALTSTONE, 5.0f);
		flowerDistribHill.addBucket(DEATH_CUP, 5.0f);
		flowerDistribHill.normalize();
		flowerDistribLow = new Distribution();
		flowerDistribLow.addBucket(PHOENIX_FEATHER, 100.0f);
		flowerDistribLow.addBucket(DRAGONS_BEARD, 100.0f);
		flowerDistribLow.addBucket(GRIPHONS_PAW, 100.0f);
		flowerDistribLow.addBucket(MORNING_SUN, 20.0f);
		flowerDistribLow.addBucket(BLOOD_THISTLE, 20.0f);
		flowerDistribLow.addBucket(SNOW_MAIDEN, 1.0f);
		flowerDistribLow.addBucket(MUSHROOM, 10.0f);
		flowerDistribLow.addBucket(SALTSTONE, 5.0f);
		flowerDistribLow.addBucket(DEATH_CUP, 10.0f);
		flowerDistribLow.normalize();

		// Four equal weights of 100, so each cave plant id carries a quarter of the total.
		cavePlantDistrib = new Distribution();
		cavePlantDistrib.addBucket(SALTSTONE, 100.0f);
		cavePlantDistrib.addBucket(SULPHUR, 100.0f);
		cavePlantDistrib.addBucket(MUSHROOM, 100.0f);
		cavePlantDistrib.addBucket(NIGHTSHADE, 100.0f);
		cavePlantDistrib.normalize();

		// Total 250; getDungeonPlant returns null for SALTSTONE, so 100 of those 250 spawn
		// nothing.
		dungeonPlantDistrib = new Distribution();
		dungeonPlantDistrib.addBucket(NIGHTSHADE, 100.0f);
		dungeonPlantDistrib.addBucket(MUSHROOM, 50.0f);
		dungeonPlantDistrib.addBucket(SALTSTONE, 100.0f);
		dungeonPlantDistrib.normalize();

		// Total 300, with fire and lightning traps at 100 each and ice and spike at 50.
		dungeonTrapDistrib = new Distribution();
		dungeonTrapDistrib.addBucket(FIRE_TRAP, 100.0f);
		dungeonTrapDistrib.addBucket(ICE_TRAP, 50.0f);
		dungeonTrapDistrib.addBucket(LIT_TRAP, 100.0f);
		dungeonTrapDistrib.addBucket(SPIKE_TRAP, 50.0f);
		dungeonTrapDistrib.normalize();

	}

	/**
	 * Returns a SUR_* bucket id from 0 to 6, not a creature.
	 */
	public static int getSurfaceSpawn() {
		return surfaceDistrib.getId((float) Math.random());
	}

	/**
	 * Returns a DUN_* bucket id from 0 to 4.
	 */
	public static int getDungeonSpawn() {
		return dungeonDistrib.getId((float) Math.random());
	}

	/**
	 * Returns null only when the drawn id matches none of the five FISH_* cases.
	 */
	public static BaseFish getFishSpawn(WorldVector3D loc, SpawnPointId spid) {
		int fishType = fishDistrib.getId((float) Math.random());
		switch (fishType) {
		case FISH_CMN:
			return new FishCommon().create(loc, spid);
		case FISH_RARE:
			return new FishRare().create(loc, spid);
		case FISH_URARE1:
			return new FishURare1().create(loc, spid);
		case FISH_URARE2:
			return new FishURare2().create(loc, spid);
		case FISH_URARE3:
			return new FishURare3().create(loc, spid);
		}
		return null;
	}

	// deep under water only bladderwort grows; elsewhere the flower depends on the height band
	public static Creature getFlower(SectorSpawnPoint ssp) {
		// Every switch branch either assigns flower or returns, so flower is always set before
		// create.
		Flower flower;

		if (ssp.loc.h < World.WATER_LEVEL - 2) {
			return new BladderWortFlower().create(ssp.loc, ssp.spid);
		}
		int flowerType;
		// Checks use strict greater-than from highest band down, so a height exactly at
		// MOUNTAIN_LEVEL is tested against HILL_LEVEL next.
		if (ssp.loc.h > World.MOUNTAIN_LEVEL)
			flowerType = flowerDistribMtn.getId((float) Math.random());
		else if (ssp.loc.h > World.HILL_LEVEL)
			flowerType = flowerDistribHill.getId((float) Math.random());
		else
			flowerType = flowerDistribLow.getId((float) Math.random());
		switch (flowerType) {
		case PHOENIX_FEATHER:
			flower = new PhoenixFeatherFlower();
			break;
		case DRAGONS_BEARD:
			flower = new DragonsBeardFlower();
			break;
		case GRIPHONS_PAW:
			flower = new GriphonsPawFlower();
			break;
		case MORNING_SUN:
			flower = new MorningsunFlower();
			break;
		case BLOOD_THISTLE:
			flower = new BloodThistleFlower();
			break;
		case SNOW_MAIDEN:
			flower = new SnowMaidenFlower();
			break;
		case DEATH_CUP:
			flower = new DeathCupFlower();
			break;
		case SALTSTONE:
			flower = new SaltStoneSpawn();
			break;
		case MUSHROOM:
			flower = new MushroomSpawn();
			break;
		// The flower tables hold no SULPHUR or NIGHTSHADE, so this returns null only for an id
		// outside the buckets added above.
		default:
			return null;
		}
		return flower.create(ssp.loc, ssp.spid);
	}

	public static Creature getCavePlant(DungeonSpawnPoint dsp) {
		Flower plant;

		// All four ids in the cave table have a case, and the plant is placed at dsp.center.
		int plantType = cavePlantDistrib.getId((float) Math.random());
		switch (plantType) {
		case SALTSTONE:
			plant = new SaltStoneSpawn();
			break;
		case MUSHROOM:
			plant = new MushroomSpawn();
			break;
		case SULPHUR:
			plant = new SulphurSpawn();
			break;
		case NIGHTSHADE:
			plant = new NightshadeSpawn();
			break;
		default:
			return null;
		}
		return plant.create(dsp.center, dsp.spid);
	}

	public static Creature getDungeonPlant(DungeonSpawnPoint dsp) {
		Flower plant;

		int plantType = dungeonPlantDistrib.getId((float) Math.random());
		switch (plantType) {
		case SALTSTONE:
			// A drawn SALTSTONE gives no plant here, though it keeps its weight in the table.
			return null;
		case MUSHROOM:      // mushroom is for dark spots and this is not ice.
			plant = new MushroomSpawn();
			break;
		case NIGHTSHADE:
			plant = new NightshadeSpawn();
			break;
		default:
			return null;
		}
		return plant.create(dsp.center, dsp.spid);
	}
	
    // TODO: clean this up make it automatic. stay extensible maybe potentially?
	// some plant that spawns on ice: salt, sulphur. (can have these on ice! and not ice!)
	public static Creature getIceCavePlant(DungeonSpawnPoint dsp) {
		Flower plant;

		// Reuses the cave table; MUSHROOM returns null and NIGHTSHADE reaches default, so 200 of
		// the 400 weight spawns nothing.
		int plantType = cavePlantDistrib.getId((float) Math.random());
		switch (plantType) {
		case SALTSTONE:
			plant = new SaltStoneSpawn();
			break;
		case MUSHROOM:
			return null;
		case SULPHUR:
			plant = new SulphurSpawn();
			break;
		default:
			return null;
		}
		return plant.create(dsp.center, dsp.spid);
	}
    
	public static void spawnDungeonFish(DungeonSpawnPoint sp, GameEnvironment env) {
		int fishIdx;
		WorldVector3D fishLoc = new WorldVector3D();

		// Spawns only when getRandPct is below 50; then two common fish are added at the same
		// spot, each with a fresh SpawnPointId.
		if (ROFUtil.getRandPct() < 50.0f) {
			// The height offset goes onto the separate fishLoc after setTo, one unit above the
			// spawn point's center.
			fishLoc.setTo(sp.center);
			fishLoc.h += 1.0f;
			for (fishIdx = 0; fishIdx < 2; fishIdx++)
				env.addObject(new FishCommon().create(fishLoc, new SpawnPointId()));
		}
	}
	
	public static Creature getDungeonTrap(DungeonSpawnPoint dsp, int level, GameEnvironment spawnEnv) {
		DungeonTrap trap;
		// With sux 5 and suy 3 the seed is 5 + 3000 = 3005; the same sux and suy always give the
		// same seed and so the same first nextFloat.
		int seed = dsp.spid.sux + dsp.spid.suy * 1000;   // TODO: maybe add world seed here
		Random rand = new Random(seed);
		// Only the first float of the seeded sequence is used, so the trap type depends on seed
		// alone.
		int trapType = dungeonTrapDistrib.getId(rand.nextFloat());
		switch (trapType) {
		case FIRE_TRAP:
			trap = new DungeonFireTrap();
			break;
		case ICE_TRAP:
			trap = new DungeonIceTrap();
			break;
		case LIT_TRAP:
			trap = new DungeonLitTrap();
			break;
		case SPIKE_TRAP:
			trap = new DungeonSpikeTrap();
			break;
		default:
			return null;
		}
		// Unlike fish and plants, traps also take the dungeon level and the environment to spawn
		// into.
		return trap.create(dsp.center, dsp.spid, level, spawnEnv);
	}
}
