/*
 * Sets up an ice cave dungeon at level 7, with ice textures and periodic ice damage. spawnCreature
 * maps each spawn point type to a creature or object. addDecorModels walks a room template's
 * features and places decor through addCaveFeature and jig. All of that placement draws from the
 * inherited rand, and each draw advances its sequence, so adding, removing or reordering a draw
 * changes every later choice in the layout.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.FrostbiteSpider;
import com.qualavan.rofgame.ai.FrostbiteSpiderQueen;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.MiningStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z2MountainCave extends Dungeon {
	
	public Z2MountainCave(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, Dungeon.CAVE_ROOM_SET, -2f, false, gs);
		level = 7;
		ruinTex = "icecave.jpg";
		wallTex = "icecave.jpg";
		floorTex = "icecave.jpg";
		isCave = true;
		periodicEnvDmg = true;
		// envDmgLevel is assigned after level, so it copies 7; moving it above the level line
		// would copy whatever level held before.
		envDmgType = DirectEffect.ICE;//type of damage depends on dungeon type
		envDmgLevel = level;
	}
	
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// Every rarity bucket yields a FrostbiteSpider. A value that matches no case leaves
			// the switch and reaches the final null.
			switch (SpawnUtil.getDungeonSpawn()) {
			case SpawnUtil.DUN_CMN_LOW1: return new FrostbiteSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_LOW2: return new FrostbiteSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_HIGH: return new FrostbiteSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_RARE: return new FrostbiteSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_URARE: return new FrostbiteSpider().create(sp.center, sp.spid);
			}
		}
		else if (sp.type == DungeonSpawnPoint.BOSS) {
			return new FrostbiteSpiderQueen().create(sp.center, sp.spid);
		}
		else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) { 
			return new RubblePile().create(sp.center, sp.spid, env, level); 
		}
		else if (sp.type == DungeonSpawnPoint.BONE_PILE) { 
			return new BonePile().create(sp.center, sp.spid, env, level); 
		}
		else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) { 
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level); 
		}
		else if (sp.type == DungeonSpawnPoint.PLANT) { 
			return SpawnUtil.getIceCavePlant(sp); 
		}
		else if (sp.type == DungeonSpawnPoint.MINING_STONE) { 
			return new MiningStone().create(sp.center, sp.spid, env, level); 
		}
		// Spawn point types with no branch here, such as traps or fish, get no object.
		return null;
	}
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();
		for (int i=0; i<featureCount; ++i) {
			RoomFeature feature = room.template.features.get(i);
			// The remainder keeps the sign of nextInt, so randDir is a multiple of 90 from -270 to
			// 270. It is drawn for every feature, whether or not a rib cage uses it.
			int randDir = (rand.nextInt() % 4) * 90;
			if (feature.type == RoomFeature.GROUPA_TYPE) {
				// Below 50 adds a cave feature, 50 to 75 adds a rib cage turned by randDir, and 75
				// or above adds nothing; for example, pct 62.3 gives the rib cage.
				float pct = 100f*rand.nextFloat();
				if (pct >= 0f && pct < 50f) {
					addCaveFeature(gs, room, feature);
				}
				else if (pct >= 50f && pct < 75f) {
					DungeonRoomDecor decor = new DungeonRoomDecor();
					decor.pos.setTo(feature.pos);
					decor.model = AssetManager.getModel(gs, "smallribcage", randDir); 
					room.decorList.add(decor);
				} 
			}
			if (feature.type == RoomFeature.GROUPB_TYPE) {
				float pct = 100f*rand.nextFloat();
				if (pct >= 0f && pct < 50f) {
					addCaveFeature(gs, room, feature);
				}
				else if (pct >= 50f && pct < 75f) {
					DungeonRoomDecor decor = new DungeonRoomDecor();
					decor.pos.setTo(feature.pos);
					decor.model = AssetManager.getModel(gs, "smallribcage", randDir); 
					room.decorList.add(decor);
				} 
			}
			else if (feature.type == RoomFeature.FLAIR_TYPE) {
				addCaveFeature(gs, room, feature);
			}
			else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);
			}
		}
	}
	
	/**
	 * Adds one floor column or one ceiling stalactite with equal odds, then with half odds a
	 * second stalactite above the first piece's jiggled spot; randSpin stays 0, so none of these
	 * models are turned.
	 */
	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		int randSpin = 0;
		float pct = 100f*rand.nextFloat();
		if (pct >= 0f && pct < 50f) { // floor feature
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "icecavecolumn", randSpin); 
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		} 
		else if (pct >= 50f && pct < 100f) { // ceiling feature
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			// Ceiling decor sits one tile above the feature position.
			decor.pos.z += Dungeon.tileSize; // add ceiling height
			decor.model = AssetManager.getModel(gs, "icestalactite", randSpin); 
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}
		if (rand.nextFloat() < 0.5f && decor!=null) { // add ceilling features to roof
			// The position is copied before decor is replaced, so the second piece starts from the
			// first piece's already jiggled x and y.
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			// z is set outright rather than added, so a column at z 0 and a stalactite at tileSize
			// both get a second stalactite at tileSize + 0.5.
			decor.pos.z = Dungeon.tileSize + 0.5f; // add ceiling height
			decor.model = AssetManager.getModel(gs, "icestalactite", randSpin); 
			jig(1.0f, decor.pos); // move stuff around
			room.decorList.add(decor);
		}
	}
	/**
	 * Shifts x and y in place by a uniform amount in [-d, d) and leaves z alone; with d 1.5, a
	 * draw of 0.25 moves that axis by -0.75.
	 */
	private void jig(float d, Vector3D v) {
		v.x += rand.nextFloat()*d*2f - d;
		v.y += rand.nextFloat()*d*2f - d;
	}

}
