/*
 * Defines a stone-textured dungeon variant at level 14. spawnCreature turns each spawn point into
 * a creature, object or trap according to its type, and addDecorModels fills a room's decor list
 * from its template features. The decor helpers all draw from the shared rand and place pieces at
 * feature positions nudged horizontally by jig. Changing the order or number of draws therefore
 * changes every later random choice made from the same generator state.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.FalloutShade;
import com.qualavan.rofgame.ai.LesserWight;
import com.qualavan.rofgame.ai.Necroplasm;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z4StandardDungeon extends Dungeon {
	public Z4StandardDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, Dungeon.DUNGEON_ROOM_SET, 2.0f * -1.0f, false, gs);
		
		// level is handed on to rubble piles, bone piles, the boss chest and traps in
		// spawnCreature.
		level = 14;
		
		ruinTex = "stone9.jpg";
		wallTex = "stone9.jpg";
		floorTex = "stone9.jpg";
		
		dungeonSubType = Dungeon.Z4_STANDARD;
	}
	
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// SpawnUtil's category picks the creature: LOW1, HIGH and URARE give a FalloutShade,
			// LOW2 and RARE give a Necroplasm, and any other value gives null.
			return switch (SpawnUtil.getDungeonSpawn()) {
				case SpawnUtil.DUN_CMN_LOW1 -> new FalloutShade().create(sp.center, sp.spid);
				case SpawnUtil.DUN_CMN_LOW2 -> new Necroplasm().create(sp.center, sp.spid);
				case SpawnUtil.DUN_CMN_HIGH -> new FalloutShade().create(sp.center, sp.spid);
				case SpawnUtil.DUN_RARE -> new Necroplasm().create(sp.center, sp.spid);
				case SpawnUtil.DUN_URARE -> new FalloutShade().create(sp.center, sp.spid);
				default -> null;
			};
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new BonePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			return new LesserWight().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.TRAP) {
			
			return SpawnUtil.getDungeonTrap(sp, level, env);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
			return SpawnUtil.getCavePlant(sp);
		}
		// Spawn point types not matched above yield null.
		return null;
	}
	
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		float pct;
		int featureCount = room.template.features.size();
		String groupAFeature = "statue";
		String groupBFeature = "statue";
		
		// The two picks are made once per room, so every group A feature in a room shares one
		// model, as does every group B feature. Group A is statue or column at 50/50; group B is
		// statue, sarcophagus or column at 35/35/30. For example, draws of 0.62 and 0.62 give a
		// column and a sarcophagus.
		pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 50.0f) { groupAFeature = "statue"; }
		else if (pct >= 50.0f && pct < 100.0f) { groupAFeature = "column"; }
		pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 35.0f) { groupBFeature = "statue"; }
		else if (pct >= 35.0f && pct < 70.0f) { groupBFeature = "sarcophagus"; }
		else if (pct >= 70.0f && pct < 100.0f) { groupBFeature = "column"; }
		
		for (int i = 0; i < featureCount; i += 1) {
			RoomFeature feature = room.template.features.get(i);
			int spin = 0;
			// Directions other than the four listed keep spin 0.
			if (feature.dir == RoomTemplate.N) { spin = 0; }
			else if (feature.dir == RoomTemplate.E) { spin = 90; }
			else if (feature.dir == RoomTemplate.S) { spin = 180; }
			else if (feature.dir == RoomTemplate.W) { spin = 270; }
			// The group A test stands apart from the else-if chain below, but a feature matches at
			// most one type. Each group piece then has a 50% chance of extra cave decor.
			if (feature.type == RoomFeature.GROUPA_TYPE) {
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupAFeature, spin);
				room.decorList.add(decor);
				
				pct = 100.0f * rand.nextFloat();
				if (pct >= 0.0f && pct < 50.0f) {
					addCaveFeature(gs, room, feature);
				}
			}
			if (feature.type == RoomFeature.GROUPB_TYPE) {
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupBFeature, spin);
				room.decorList.add(decor);
				
				pct = 100.0f * rand.nextFloat();
				if (pct >= 0.0f && pct < 50.0f) {
					addCaveFeature(gs, room, feature);
				}
			} else if (feature.type == RoomFeature.FLAIR_TYPE) {
				// Flair features always get cave decor and then a possible rock pile.
				addCaveFeature(gs, room, feature);
				addFlairDecor(gs, room, feature);
			} else if (feature.type == RoomFeature.BOSS_SPAWN_TYPE) {
				
			} else if (feature.type == RoomFeature.CORNER_FLAIR_TYPE) {
				// Corner flair gets a sheet half the time, turned by the feature's spin.
				if (rand.nextFloat() < 0.5f) {
					addCornerSheet(gs, room, feature, spin);
				}
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);
			}
		}
	}
	
	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		float pct;
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		int randSpin = 0;
		
		// Main feature
		pct = 100.0f * rand.nextFloat();
		// Either a floor column or a stalactite raised one tile; decor stays null only if neither
		// range matches.
		if (pct >= 0.0f && pct < 50.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "sandcavecolumn", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		} else if (pct >= 50.0f && pct < 100.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += Dungeon.tileSize * 1.0f;
			decor.model = AssetManager.getModel(gs, "sandstalactite", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}
		
		// Extra stalactite chance
		if (rand.nextFloat() < 0.5f && decor != null) {
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			// z is set outright, not added to, so this stalactite's height does not depend on the
			// main piece.
			decor.pos.z = Dungeon.tileSize * 1.0f + 0.5f;
			decor.model = AssetManager.getModel(gs, "sandstalactite", randSpin);
			jig(1.0f, decor.pos);
			room.decorList.add(decor);
		}
		
		// Drift chance
		if (rand.nextFloat() < 0.8f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			// Drifts sit 0.25 below the feature and scatter wider, up to 2.0 on each axis.
			decor.pos.z -= 0.25f;
			jig(2.0f, decor.pos);
			decor.model = AssetManager.getModel(gs, "sanddrift", randSpin);
			room.decorList.add(decor);
		}
	}
	
	/**
	 * Shifts x and y by a uniform amount in [-d, d) and leaves z alone. For example, with d = 1.5
	 * and a draw of 0.2: 0.2 * 3 - 1.5 = -0.9.
	 */
	private void jig(float d, Vector3D v) {
		v.x += rand.nextFloat() * d * 2.0f - d;
		v.y += rand.nextFloat() * d * 2.0f - d;
	}
	
	protected void addFlairDecor(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		float pct;
		DungeonRoomDecor decor = new DungeonRoomDecor();
		// Java's % keeps the sign of nextInt, so spin is a multiple of 90 from -270 to 270.
		// randRock takes the absolute value, giving 0 to 3; for example, -7 % 4 = -3 gives
		// "smallrock3".
		int randSpin = (rand.nextInt() % 4) * 90;
		int randRock = Math.abs(rand.nextInt() % 4);
		
		// Small rock pile
		pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 50.0f) {
			decor.pos.setTo(feature.pos);
			decor.pos.z += Dungeon.tileSize * 1.0f;
			jig(2.0f, decor.pos);
			decor.model = AssetManager.getModel(gs, "smallrock"+randRock, randSpin);
			room.decorList.add(decor);
		}
	}
}
