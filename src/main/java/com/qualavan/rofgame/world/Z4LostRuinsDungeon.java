/*
 * Standard-type dungeon at level 16 with stone textures that fills its spawn points and dresses
 * its rooms. spawnCreature maps each spawn point type to a creature or object: every listed roll
 * class at a creature point gives a Wight, boss points give the FatherWight and a WightJar until a
 * quest flag is set, and the boss chest sits one level above the dungeon. addDecorModels draws two
 * model choices per room and applies them to the room template's features by type and facing.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.FatherWight;
import com.qualavan.rofgame.ai.Wight;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.BossStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.ai.special.WightJar;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z4LostRuinsDungeon extends Dungeon {
	public Z4LostRuinsDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, STANDARD, gs);
		level = 16;
		ruinTex = "stone15.jpg";
		wallTex = "stone15.jpg";
		floorTex = "stone15.jpg";

		dungeonMailMsgId = "intel lost ruins";
	}

	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			switch (SpawnUtil.getDungeonSpawn()) {
			case SpawnUtil.DUN_CMN_LOW1:
				return new Wight().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_LOW2:
				return new Wight().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_HIGH:
				return new Wight().create(sp.center, sp.spid);
			case SpawnUtil.DUN_RARE:
				return new Wight().create(sp.center, sp.spid);
			case SpawnUtil.DUN_URARE:
				return new Wight().create(sp.center, sp.spid);
			default:
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			// The boss only appears while the world state BOOK_RECOVERED is not the string "true";
			// a missing value counts as not recovered, since equals on null is false. The jar goes
			// into the environment directly with a new spawn point id, while the boss is returned
			// to the caller.
			boolean fatherWightKilled = "true".equals(env.getWorldState(QuestWorldStateId.BOOK_RECOVERED));
			if (fatherWightKilled == false) {
				env.addObject(new WightJar().create(sp.center, new SpawnPointId(), env));
				return new FatherWight().create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new BonePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			// The boss chest is one level up, 17 with the level set in the constructor.
			return new BossStoneChest().create(sp.center, sp.spid, env, level + 1);
		}

		return null;
	}

	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();

		String groupAFeature = "statue";
		String groupBFeature = "statue";

		// Both picks are made once per room, so every group A feature in a room shows the same
		// model, and likewise for group B: A is statue or column at 50 percent each, B is statue,
		// sarcophagus or column at 35, 35 and 30 percent.
		float pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 50.0f) {
			groupAFeature = "statue";
		} else if (pct >= 50.0f && pct < 100.0f) {
			groupAFeature = "column";
		}

		pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 35.0f) {
			groupBFeature = "statue";
		} else if (pct >= 35.0f && pct < 70.0f) {
			groupBFeature = "sarcophagus";
		} else if (pct >= 70.0f && pct < 100.0f) {
			groupBFeature = "column";
		}

		for (int i = 0; i < featureCount; ++i) {
			RoomFeature feature = room.template.features.get(i);
			int spin = 0;
			// Facing maps N, E, S and W to spin values 0, 90, 180 and 270; any other direction
			// keeps 0.
			if (feature.dir == RoomTemplate.N) {
				spin = 0;
			} else if (feature.dir == RoomTemplate.E) {
				spin = 90;
			} else if (feature.dir == RoomTemplate.S) {
				spin = 180;
			} else if (feature.dir == RoomTemplate.W) {
				spin = 270;
			}

			if (feature.type == RoomFeature.GROUPA_TYPE) {
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupAFeature, spin);
				room.decorList.add(decor);
			}

			// Group A is tested on its own; the remaining types form one chain, so a feature
			// matches at most one of them. Corner sheets go on about half of the corner flair
			// features.
			if (feature.type == RoomFeature.GROUPB_TYPE) {
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupBFeature, spin);
				room.decorList.add(decor);
			} else if (feature.type == RoomFeature.FLAIR_TYPE) {
				addFlairDecor(gs, room, feature);
			} else if (feature.type == RoomFeature.BOSS_SPAWN_TYPE) {
				bossFlair(gs, room, feature, spin);
			} else if (feature.type == RoomFeature.CORNER_FLAIR_TYPE) {
				if (rand.nextFloat() < 0.5f) {
					addCornerSheet(gs, room, feature, spin);
				}
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);
			}
		}
	}

	protected void bossFlair(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin) {
	}

	protected String getDungeonName() {
		return "LOST RUINS";
	}
}
