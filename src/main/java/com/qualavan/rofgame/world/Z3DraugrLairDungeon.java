/*
 * Builds the level-12 lair dungeon beneath the boss sector. spawnCreature fills points with crazed
 * animals, piles and a boss chest, and spawns the Draugr boss only while quest world state does
 * not report the onyx key as recovered. addDecorModels picks one group A and one group B model per
 * room, then walks the template's features, turning each into statues, columns, sarcophagi, slime,
 * seaweed sheets or boss warnings. addCaveFeature and jig add scattered slime drips and puddles,
 * and all decor choices come from the inherited rand in a fixed order.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.CrazedBear;
import com.qualavan.rofgame.ai.CrazedDeer;
import com.qualavan.rofgame.ai.Draugr;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.BossStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z3DraugrLairDungeon extends Dungeon {
	public Z3DraugrLairDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		// Passes false for the flag that the cave and aquatic dungeons set to true.
		super(sec, seed, Dungeon.STANDARD, Dungeon.DUNGEON_ROOM_SET, 0.5f, false, gs);
		this.level = 12;
		this.ruinTex = "stone10.jpg";
		this.wallTex = "stone10.jpg";
		this.floorTex = "stone10.jpg";
		
		this.dungeonMailMsgId = "intel draugr lair";
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// Only LOW1 gives a CrazedDeer; the other four tiers give a CrazedBear, and an
			// unmatched tier returns null.
			switch (SpawnUtil.getDungeonSpawn()) {
				case SpawnUtil.DUN_CMN_LOW1:
					return (new CrazedDeer()).create(sp.center, sp.spid);
				case SpawnUtil.DUN_CMN_LOW2:
					return (new CrazedBear()).create(sp.center, sp.spid);
				case SpawnUtil.DUN_CMN_HIGH:
					return (new CrazedBear()).create(sp.center, sp.spid);
				case SpawnUtil.DUN_RARE:
					return (new CrazedBear()).create(sp.center, sp.spid);
				case SpawnUtil.DUN_URARE:
					return (new CrazedBear()).create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			// "true".equals treats a missing or any other state value as not recovered, so the
			// Draugr spawns. Once the state is "true", the branch falls through to return null and
			// the boss point stays empty.
			boolean draugrKilled = "true".equals(env.getWorldState(QuestWorldStateId.ONYX_KEY_RECOVERED));
			if (!draugrKilled) {
				return (new Draugr()).create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return (new RubblePile()).create(sp.center, sp.spid, env, this.level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return (new BonePile()).create(sp.center, sp.spid, env, this.level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			// The boss chest is created one level above the dungeon, at 13.
			return (new BossStoneChest()).create(sp.center, sp.spid, env, this.level + 1);
		}
		return null;
	}

	@Override
	protected String getDungeonName() {
		return "SALTMARSH LAIR";
	}

	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();
		String groupAFeature = "statue";
		String groupBFeature = "statue";

		// Group models are chosen once per room before the loop, so every group A feature in a
		// room shares one model, and so does every group B feature. A is a statue or a column at
		// even odds. B is a statue 35 percent, a sarcophagus 35 percent or a column 30 percent of
		// the time. The "statue" initial values stay if no range matches.
		float pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 50.0f) {
			groupAFeature = "statue";
		} else if (pct >= 50.0f && pct < 100.0f) {
			groupAFeature = "column";
		}

		pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 35.0f) {
			groupBFeature = "statue";
		} else if (pct >= 35.0f && pct < 70.0f) {
			groupBFeature = "sarcophagus";
		} else if (pct >= 70.0f && pct < 100.0f) {
			groupBFeature = "column";
		}

		for (int i = 0; i < featureCount; i++) {
			RoomFeature feature = room.template.features.get(i);
			int spin = 0;

			// Maps the feature's facing to a model spin: N 0, E 90, S 180, W 270; any other
			// direction keeps 0.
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
				// After the group model, a further 50 percent roll adds slime decor at the same
				// feature.
				pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 50.0f) {
					this.addCaveFeature(gs, room, feature);
				}
			} else if (feature.type == RoomFeature.GROUPB_TYPE) {
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupBFeature, spin);
				room.decorList.add(decor);
				pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 50.0f) {
					this.addCaveFeature(gs, room, feature);
				}
			} else if (feature.type == RoomFeature.FLAIR_TYPE) {
				this.addCaveFeature(gs, room, feature);
			} else if (feature.type == RoomFeature.BOSS_SPAWN_TYPE) {
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				// The boss spawn slime sits 0.25 below the feature position, with no random spin
				// or jitter.
				decor.pos.z -= 0.25f;
				decor.model = AssetManager.getModel(gs, "slime", 0);
				room.decorList.add(decor);
			} else if (feature.type == RoomFeature.CORNER_FLAIR_TYPE) {
				// Corner flair gets a seaweed sheet only 35 percent of the time, turned by the
				// feature's direction spin.
				pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 35.0f) {
					this.addCornerSheet(gs, room, feature, spin);
				}
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				this.addBossWarningObject(gs, room, feature);
			}
		}
	}

	@Override
	protected void addCornerSheet(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin) {
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);
		decor.model = AssetManager.getModel(gs, "seaweedsheet", spin);
		room.decorList.add(decor);
	}

	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		int randSpin = 0;
		float pct = 100 * rand.nextFloat();
		// 100 * nextFloat() stays below 100, so this ceiling drip at feature z + tileSize is
		// placed on each call, jittered by up to 1.5.
		if (pct >= 0 && pct < 100.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += tileSize;
			decor.model = AssetManager.getModel(gs, "slimedrip", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}
		// Half the time a second drip follows at the absolute height tileSize + 0.5. It takes the
		// first drip's jittered x and y and is jittered by up to 1.0 more.
		if (rand.nextFloat() < 0.5f && decor != null) {
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			decor.pos.z = tileSize + 0.5f;
			decor.model = AssetManager.getModel(gs, "slimedrip", randSpin);
			jig(1.0f, decor.pos);
			room.decorList.add(decor);
		}
		// Independently of the drips, 80 percent of calls add a floor slime 0.25 below the
		// feature, scattered by up to 2.0 in x and y.
		if (rand.nextFloat() < 0.8f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z -= 0.25f;
			jig(2.0f, decor.pos);
			decor.model = AssetManager.getModel(gs, "slime", randSpin);
			room.decorList.add(decor);
		}
	}
	
	/**
	 * x and y each move by a uniform amount in [-d, d), and z is left alone. For example, d = 2.0
	 * and a draw of 0.9 give 0.9 * 4 - 2 = 1.6.
	 */
	private void jig(float d, Vector3D v) {
		v.x += ((rand.nextFloat()) * d * 2.0f) - d;
		v.y += ((rand.nextFloat()) * d * 2.0f) - d;
	}
}
