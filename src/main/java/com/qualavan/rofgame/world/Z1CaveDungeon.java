/*
 * Builds a level-2 cave dungeon. spawnCreature turns each spawn point into a creature or object.
 * addDecorModels dresses each room through addCaveFeature, which scatters columns and stalactites
 * with jig. All three draw from the inherited rand in loop order.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.BrownBear;
import com.qualavan.rofgame.ai.CaveSpider;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.MiningStone;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1CaveDungeon extends Dungeon {
	/**
	 * Uses a standard layout from CAVE_ROOM_SET and one stone texture for ruins, walls and floor.
	 * level is passed to the object spawns below.
	 */
	public Z1CaveDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, Dungeon.CAVE_ROOM_SET, -2, true, gs);
		level = 2;
		ruinTex = "stone12.jpg";
		wallTex = "stone12.jpg";
		floorTex = "stone12.jpg";
		isCave = true;
		dungeonSubType = Z1_CAVE;
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		// All five spawn bands from getDungeonSpawn give a CaveSpider. Any other value leaves the
		// switch and ends at the final return null.
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			switch (SpawnUtil.getDungeonSpawn()) {
			case SpawnUtil.DUN_CMN_LOW1:
				return new CaveSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_LOW2:
				return new CaveSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_HIGH:
				return new CaveSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_RARE:
				return new CaveSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_URARE:
				return new CaveSpider().create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			return new BrownBear().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.FISH) {
			return new FishCommon().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new BonePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.MINING_STONE) {
			return new MiningStone().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
			return SpawnUtil.getCavePlant(sp);
		}
		// Reached for unlisted spawn types and for an unmatched creature band, so callers can
		// receive null.
		return null;
	}

	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		// Group A and group B features get cave decor on a 50% roll, flair features always get it,
		// and boss-door features get the warning object. A group A feature also enters the second
		// if chain but matches none of its branches.
		int featureCount = room.template.features.size();
		for (int i = 0; i < featureCount; ++i) {
			RoomFeature feature = room.template.features.get(i);
			if (feature.type == RoomFeature.GROUPA_TYPE) {
				float pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 50) {
					addCaveFeature(gs, room, feature);
				}
			}
			if (feature.type == RoomFeature.GROUPB_TYPE) {
				float pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 50) {
					addCaveFeature(gs, room, feature);
				}
			} else if (feature.type == RoomFeature.FLAIR_TYPE) {
				addCaveFeature(gs, room, feature);
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);
			}
		}
	}

	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		int randSpin = 0;
		// Below 50 a column sits at the feature point; from 50 up a stalactite is raised by
		// tileSize. randSpin stays 0, so no model is rotated.
		float pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 50) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "cavecolumn", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		} else if (pct >= 50 && pct < 100) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += tileSize;
			decor.model = AssetManager.getModel(gs, "stalactite", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}
		// Half the time a second stalactite follows the first one's jigged x and y. Its z is set
		// outright to tileSize + 0.5, not offset, and it gets a smaller jig of up to 1.0.
		if (rand.nextFloat() < 0.5f && decor != null) {
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			decor.pos.z = tileSize + 0.5f;
			decor.model = AssetManager.getModel(gs, "stalactite", randSpin);
			jig(1.0f, decor.pos);
			room.decorList.add(decor);
		}
	}

	/**
	 * Shifts x and y by a uniform offset in [-d, d) and leaves z alone. With d = 1.5 and
	 * nextFloat() = 0.25, the shift is 0.25 * 3 - 1.5 = -0.75.
	 */
	private void jig(float d, Vector3D v) {
		v.x += rand.nextFloat() * d * 2 - d;
		v.y += rand.nextFloat() * d * 2 - d;
	}
}
