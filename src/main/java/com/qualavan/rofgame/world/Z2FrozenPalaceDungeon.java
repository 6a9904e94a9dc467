/*
 * Defines the frozen palace dungeon: a STANDARD layout from the dungeon room set at level 8, with
 * periodic level-7 ICE environment damage. spawnCreature fills creature points with
 * FrostrotSpiders and the boss point with ForgottenKing until the TABLET_RECOVERED world state
 * reads "true". addDecorModels picks one group A and one group B model per room, places them
 * facing each feature's direction, and adds randomized ice columns, stalactites and snowdrifts
 * through addCaveFeature.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.ForgottenKing;
import com.qualavan.rofgame.ai.FrostrotSpider;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.BossStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;

public class Z2FrozenPalaceDungeon extends Dungeon {

	public Z2FrozenPalaceDungeon(
		Sector sec,
		long seed,
		GE3DEnvironment gs)
	{
		super(
			sec,
			seed,
			Dungeon.STANDARD,
			Dungeon.DUNGEON_ROOM_SET,
			-2.0f,
			false,
			gs);

		// Level 8 goes to the rubble and bone piles, and level + 1 = 9 to the boss chest.
		level = 8;

		ruinTex = "stone3.jpg";
		wallTex = "stone3.jpg";
		floorTex = "stone3.jpg";

		periodicEnvDmg = true;
		envDmgType = DirectEffect.ICE;
		envDmgLevel = 7;

		dungeonMailMsgId = "intel frozen palace";
	}

	@Override
	protected Creature spawnCreature(
		DungeonSpawnPoint sp,
		GameEnvironment env)
	{
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// A roll of 0 leaves the point empty, so about two in five creature points stay
			// unoccupied.
			switch (SpawnUtil.getDungeonSpawn()) {
			case SpawnUtil.DUN_CMN_LOW1:
				return null;
			case SpawnUtil.DUN_CMN_LOW2:
				return new FrostrotSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_HIGH:
				return new FrostrotSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_RARE:
				return new FrostrotSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_URARE:
				return new FrostrotSpider().create(sp.center, sp.spid);
			}
			return null;
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			// Using "true".equals means a missing state (null) counts as not recovered, so the
			// king still spawns.
			boolean kingKilled =
				"true".equals(env.getWorldState(
					QuestWorldStateId.TABLET_RECOVERED));
			if (!kingKilled) {
				return new ForgottenKing().create(sp.center, sp.spid);
			} else {
				return null;
			}
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new BonePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new BossStoneChest().create(
				sp.center,
				sp.spid,
				env,
				level + 1);
		}
		return null;
	}

	/**
	 * Places a kingStatue on the boss spawn feature, turned by the spin that addDecorModels
	 * derives from the feature's direction.
	 */
	protected void bossFlair(
		GE3DEnvironment gs,
		DungeonRoom room,
		RoomFeature feature,
		int spin)
	{
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);
		decor.model = AssetManager.getModel(gs, "kingStatue", spin);

		room.decorList.add(decor);
	}

	@Override
	protected String getDungeonName() {
		return "FROZEN PALACE";
	}

	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();

		String groupAFeature = "statue";
		String groupBFeature = "statue";

		// Both group choices are drawn once per room before the feature loop, so every group A
		// feature in a room shows the same model, and likewise for group B. Group A is 50/50
		// statue or column; group B splits 35/35/30 among statue, sarcophagus and column, so a
		// roll of 40 gives sarcophagus.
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

		for (int i = 0; i < featureCount; i++) {
			RoomFeature feature = room.template.features.get(i);
			// Directions map to spin N 0, E 90, S 180, W 270; any other direction keeps 0.
			int spin = 0;
			if (feature.dir == RoomTemplate.N) {
				spin = 0;
			} else if (feature.dir == RoomTemplate.E) {
				spin = 90;
			} else if (feature.dir == RoomTemplate.S) {
				spin = 180;
			} else if (feature.dir == RoomTemplate.W) {
				spin = 270;
			}

			// Each group feature gets its group model plus a 50% chance of extra ice decor; FLAIR
			// features always get ice decor, while BOSS_SPAWN and BOSS_DOOR features get the king
			// statue and the warning object.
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
				addCaveFeature(gs, room, feature);
			} else if (feature.type == RoomFeature.BOSS_SPAWN_TYPE) {
				bossFlair(gs, room, feature, spin);
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);
			}
		}
	}

	private void addCaveFeature(
		GE3DEnvironment gs,
		DungeonRoom room,
		RoomFeature feature)
	{
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		int randSpin = 0;

		// Under 50 places an ice column on the floor point; otherwise an ice stalactite is raised
		// by one tileSize.
		float pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 50.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model =
				AssetManager.getModel(gs, "icecavecolumn", randSpin);
			jig(1.50f, decor.pos);
			room.decorList.add(decor);
		} else if (pct >= 50.0f && pct < 100.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += Dungeon.tileSize;
			decor.model =
				AssetManager.getModel(gs, "icestalactite", randSpin);
			jig(1.50f, decor.pos);
			room.decorList.add(decor);
		}

		// The optional second stalactite sits at an absolute height of tileSize + 0.5 and is
		// jittered again around the base piece's already jittered x and y.
		if (rand.nextFloat() < 0.5f && decor != null) {
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			decor.pos.z = Dungeon.tileSize + 0.5f;
			decor.model =
				AssetManager.getModel(gs, "icestalactite", randSpin);
			jig(1.0f, decor.pos);
			room.decorList.add(decor);
		}

		// The snowdrift, placed 80% of the time, starts from the feature's own position, 0.25
		// below it, with a wider jitter of up to 2.0, so it does not follow the column or
		// stalactite.
		if (rand.nextFloat() < 0.8f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z -= 0.25f;
			jig(2.0f, decor.pos);
			decor.model =
				AssetManager.getModel(gs, "snowdrift", randSpin);
			room.decorList.add(decor);
		}
	}

	/**
	 * Moves v by a random amount in [-d, d) on x and on y separately; for d = 2.0 a draw of 0.75
	 * adds 0.75 * 4 - 2 = 1.0.
	 */
	private void jig(
		float d,
		Vector3D v)
	{
		v.x += rand.nextFloat() * d * 2.0f - d;
		v.y += rand.nextFloat() * d * 2.0f - d;
	}
}
