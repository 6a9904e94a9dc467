/*
 * Builds a flooded cave dungeon at level 2, using one stone texture for ruins, walls and floor.
 * Each spawn point becomes a creature or object chosen by its type. Regular creature slots roll a
 * spawn tier that picks either a gar or a jelly. Room features are decorated through random rolls
 * that place a cave column or a stalactite, sometimes with a second stalactite near the ceiling.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.GiantGar;
import com.qualavan.rofgame.ai.SeaJelly;
import com.qualavan.rofgame.ai.special.BladderWortFlower;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1Aquatic extends Dungeon {

	public Z1Aquatic(Sector sec, long seed, GE3DEnvironment gs) {
		// The water level is set to tileSize + 2.0 for this flooded cave layout.
		super(sec, seed, Dungeon.FLOODED, Dungeon.CAVE_ROOM_SET, tileSize + 2.0f, true, gs);

		level = 2;
		ruinTex = "stone12.jpg";
		wallTex = "stone12.jpg";
		floorTex = "stone12.jpg";

		isCave = true;

		dungeonSubType = Z1_UNDERWATER;
	}

	/**
	 * Maps a spawn point to what it creates. Boss points get a SeaJelly, rubble and bone piles
	 * both become a RubblePile, and boss treasure becomes a DungeonStoneChest; the piles and the
	 * chest are created at level + 1, which is 3 here. Any other type returns null.
	 */
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// A fish spawn is requested before the creature is chosen, and its result is not what
			// this method returns.
			SpawnUtil.spawnDungeonFish(sp, env);
			// Both low common tiers yield a GiantGar, and the high, rare and ultra-rare tiers
			// yield a SeaJelly. Any other tier value falls out of the switch to the null return
			// below.
			switch (SpawnUtil.getDungeonSpawn()) {
			case SpawnUtil.DUN_CMN_LOW1:
				return (new GiantGar()).create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_LOW2:
				return (new GiantGar()).create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_HIGH:
				return (new SeaJelly()).create(sp.center, sp.spid);
			case SpawnUtil.DUN_RARE:
				return (new SeaJelly()).create(sp.center, sp.spid);
			case SpawnUtil.DUN_URARE:
				return (new SeaJelly()).create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			return (new SeaJelly()).create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return (new RubblePile()).create(sp.center, sp.spid, env, level + 1);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return (new RubblePile()).create(sp.center, sp.spid, env, level + 1);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return (new DungeonStoneChest()).create(sp.center, sp.spid, env, level + 1);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
			return (new BladderWortFlower()).create(sp.center, sp.spid);
		}
		return null;
	}

	/**
	 * Walks every feature of the room template. Group A and group B features each pass a 50% roll
	 * before addCaveFeature, which then rolls again. Flair features always get cave decor, and
	 * boss-door features get the warning object.
	 */
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int len = room.template.features.size();
		for (int i = 0; i < len; ++i) {
			RoomFeature feature = room.template.features.get(i);
			if (feature.type == RoomFeature.GROUPA_TYPE) {
				float pct = 100.0f * rand.nextFloat();
				if (pct >= 0.0f && pct < 50.0f) {
					addCaveFeature(gs, room, feature);
				}
			}
			if (feature.type == RoomFeature.GROUPB_TYPE) {
				float pct = 100.0f * rand.nextFloat();
				if (pct >= 0.0f && pct < 50.0f) {
					addCaveFeature(gs, room, feature);
				}
			} else if (feature.type == RoomFeature.FLAIR_TYPE) {
				addCaveFeature(gs, room, feature);
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);
			}
		}
	}

	/**
	 * Places one piece at the feature position: a cave column when the roll is below 50, otherwise
	 * a stalactite raised by tileSize. The two ranges cover [0, 100) between them. A further coin
	 * flip may add a second stalactite at height tileSize + 0.5, above the first piece's jittered
	 * x and y.
	 */
	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		int randSpin = 0;
		float pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 50.0f) {

			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "cavecolumn", randSpin);

			// The jitter moves only x and y, by up to 1.5 units each way, so the column keeps the
			// feature's height.
			jig(1.5f, decor.pos);

			room.decorList.add(decor);
		} else if (pct >= 50.0f && pct < 100.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += tileSize;
			decor.model = AssetManager.getModel(gs, "stalactite", randSpin);

			jig(1.5f, decor.pos);

			room.decorList.add(decor);
		}
		if (rand.nextFloat() < 0.5f && decor != null) {
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			// z is set outright rather than offset, so the second stalactite's height does not
			// depend on which first piece was placed.
			decor.pos.z = tileSize + 0.5f;
			decor.model = AssetManager.getModel(gs, "stalactite", randSpin);

			jig(1.0f, decor.pos);

			room.decorList.add(decor);
		}
	}

	/**
	 * Shifts x and y each by an amount in [-d, d). With d = 1.5, a draw of 0.25 gives 0.25 × 3 −
	 * 1.5 = −0.75.
	 */
	private void jig(float d, Vector3D v) {
		v.x += rand.nextFloat() * d * 2.0f - d;
		v.y += rand.nextFloat() * d * 2.0f - d;
	}
}
