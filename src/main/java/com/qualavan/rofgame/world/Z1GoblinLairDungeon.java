/*
 * Builds the level-4 goblin lair dungeon. spawnCreature fills spawn points with goblins, traps,
 * plants and chests. It spawns the chief and the wolf Fang only while the world state
 * JOURNAL_RECOVERED is not "true". addDecorModels picks one group A and one group B model per room
 * and rotates each by its feature's direction. It hands flair and corner-sheet features to the
 * overridden addFlairDecor and addCornerSheet.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Fang;
import com.qualavan.rofgame.ai.GoblinChief;
import com.qualavan.rofgame.ai.GoblinLieutenant;
import com.qualavan.rofgame.ai.GoblinShaman;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.BossStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z1GoblinLairDungeon extends Dungeon {
	public Z1GoblinLairDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, gs);
		level = 4;
		ruinTex = "stone3.jpg";
		wallTex = "stone13.jpg";
		floorTex = "stone13.jpg";
		// dungeonMailMsgId is a message key set only in this dungeon of the four files.
		dungeonMailMsgId = "intel goblin lair"; 
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// The two low bands give a GoblinLieutenant; the high, rare and ultra-rare bands give
			// a GoblinShaman.
			switch (SpawnUtil.getDungeonSpawn()) {
			case SpawnUtil.DUN_CMN_LOW1:
				return new GoblinLieutenant().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_LOW2:
				return new GoblinLieutenant().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_HIGH:
				return new GoblinShaman().create(sp.center, sp.spid);
			case SpawnUtil.DUN_RARE:
				return new GoblinShaman().create(sp.center, sp.spid);
			case SpawnUtil.DUN_URARE:
				return new GoblinShaman().create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			// "true".equals treats a missing (null) world state as not recovered. Once the state
			// is "true" the boss branch returns nothing and falls to return null.
			boolean chiefKilled = "true".equals(env.getWorldState(QuestWorldStateId.JOURNAL_RECOVERED));
			if (!chiefKilled) {
				WorldVector3D wolfPos = new WorldVector3D();
				wolfPos.setTo(sp.center);
				// Fang is offset 1000 along wuy from the boss point. It is added straight to env
				// with a new SpawnPointId rather than returned.
				wolfPos.wuy += 1000;
				env.addObject(new Fang().create(wolfPos, new SpawnPointId()));
				return new GoblinChief().create(sp.center, sp.spid);
			} 
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new BonePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			// The boss chest is created at level + 1, so 5 here.
			return new BossStoneChest().create(sp.center, sp.spid, env, level + 1);
		} else if (sp.type == DungeonSpawnPoint.FISH) {
			return new FishCommon().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.TRAP) {
			return SpawnUtil.getDungeonTrap(sp, level, env);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
			return SpawnUtil.getDungeonPlant(sp);
		}
		return null;
	}

	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();
		// Both models are chosen once per room, so every group A feature in a room shares one
		// model and every group B feature shares the other. A tent also adds 270 to its spin. On
		// an east feature that gives 90 + 270 = 360.
		String groupAFeature = "statue";
		String groupBFeature = "statue";
		float pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 50) {
			groupAFeature = "statue";
		} else if (pct >= 50 && pct < 100) {
			groupAFeature = "column";
		} 
		int spinAdd = 0;
		pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 50) {
			groupBFeature = "tent";
			spinAdd = 270;
		} else if (pct >= 50 && pct < 100) {
			groupBFeature = "bigbarrel";
		} 
		for (int i = 0; i < featureCount; ++i) {
			RoomFeature feature = room.template.features.get(i);
			DungeonRoomDecor decor = new DungeonRoomDecor();
			int spin = 0;
			// N, E, S and W map to 0, 90, 180 and 270. Any other dir keeps 0.
			if (feature.dir == RoomTemplate.N)
				spin = 0;
			else if (feature.dir == RoomTemplate.E)
				spin = 90;
			else if (feature.dir == RoomTemplate.S)
				spin = 180;
			else if (feature.dir == RoomTemplate.W)
				spin = 270;
			if (feature.type == RoomFeature.GROUPA_TYPE) {
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupAFeature, spin);
				room.decorList.add(decor);
			}
			if (feature.type == RoomFeature.GROUPB_TYPE) {
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupBFeature, spin + spinAdd);
				room.decorList.add(decor);
			} else if (feature.type == RoomFeature.FLAIR_TYPE) {
				addFlairDecor(gs, room, feature); 
			} else if (feature.type == RoomFeature.CORNER_FLAIR_TYPE) {
				// 20% staff, 20% barrel, 20% firewood, 40% nothing. cornerPush runs after add,
				// moving the same object already in the list. The corner sheet roll is separate
				// and independent.
				pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 20) {
					decor.pos.setTo(feature.pos);
					decor.model = AssetManager.getModel(gs, "staff", 0);
					room.decorList.add(decor);
					cornerPush(Dungeon.tileSize / 4.0f, spin, decor.pos);
				} else if (pct >= 20 && pct < 40) {
					decor.pos.setTo(feature.pos);
					decor.model = AssetManager.getModel(gs, "barrel", 0);
					room.decorList.add(decor);
					cornerPush(Dungeon.tileSize / 4.0f, spin, decor.pos);
				} else if (pct >= 40 && pct < 60) {
					decor.pos.setTo(feature.pos);
					decor.model = AssetManager.getModel(gs, "firewood", 0);
					room.decorList.add(decor);
					cornerPush(Dungeon.tileSize / 4.0f, spin, decor.pos);
				}
				if (rand.nextFloat() < 0.35f)
					addCornerSheet(gs, room, feature, spin);
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);
			}
		}
	}
	@Override
	protected void addCornerSheet(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin) {
		// Places a web model at the feature point, turned by the corner's spin.
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);
		decor.model = AssetManager.getModel(gs, "web", spin);
		room.decorList.add(decor);
	}
	@Override
	protected void addFlairDecor(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = new DungeonRoomDecor();
		// add the flair
		int randSpin = rand.nextInt() % 4 * 90;
		// 35% a root raised by tileSize, 25% "ruble" at floor level, 40% nothing.
		float pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 35) {
			decor.pos.setTo(feature.pos);
			decor.pos.z += tileSize;
			decor.model = AssetManager.getModel(gs, "root", randSpin);
			room.decorList.add(decor);
		} else if (pct >= 35 && pct < 60) {
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "ruble", randSpin);
			room.decorList.add(decor);
		}
	}

	@Override
	protected String getDungeonName() {
		return "GOBLIN LAIR";
	}
}
