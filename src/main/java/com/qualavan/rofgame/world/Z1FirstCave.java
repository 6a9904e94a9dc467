/*
 * Builds the level-1 cave dungeon, with small spiders as common spawns and a large spider as boss.
 * The constructor sets the layout and textures. spawnCreature maps spawn-point types to creatures
 * and objects. addDecorModels walks each room's template features, and addCaveFeature places
 * column or stalactite models offset by jig. Every random choice comes from the inherited rand in
 * feature order, so adding or removing a draw changes later placements.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.LargeSpider;
import com.qualavan.rofgame.ai.SmallSpider;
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

public class Z1FirstCave extends Dungeon {
	/**
	 * Unlike the level-2 cave, no dungeonSubType is set here, so the inherited value stands.
	 */
	public Z1FirstCave(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, Dungeon.CAVE_ROOM_SET, -2, true, gs);
		level = 1;
		ruinTex = "stone12.jpg";
		wallTex = "stone12.jpg";
		floorTex = "stone12.jpg";
		isCave = true;
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		// Each of the five spawn bands returns a SmallSpider. A band outside these cases falls out
		// of the switch to the return null below.
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			switch (SpawnUtil.getDungeonSpawn()) {
			case SpawnUtil.DUN_CMN_LOW1:
				return new SmallSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_LOW2:
				return new SmallSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_HIGH:
				return new SmallSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_RARE:
				return new SmallSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_URARE:
				return new SmallSpider().create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			return new LargeSpider().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.FISH) {
			return new FishCommon().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			// These object spawns also take env and level; the creature, boss and fish calls do
			// not.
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
		// Reached for any spawn type not handled above and for an unmatched creature band.
		return null;
	}

	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		// Per feature, group A and group B each roll 50% for cave decor, flair always gets it, and
		// boss doors get addBossWarningObject.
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
		// Under 50 gives a floor column; 50 or more gives a stalactite lifted one tileSize. Spin
		// is fixed at 0.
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
		// On a further 50% roll a stalactite is stacked at the previous decor's x and y with z
		// fixed at tileSize + 0.5. It is then jigged by up to 1.0.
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
	 * Adds rand.nextFloat() * 2d - d to x and y. For d = 1.0 and a draw of 0.9 that is +0.8.
	 */
	private void jig(float d, Vector3D v) {
		v.x += rand.nextFloat() * d * 2 - d;
		v.y += rand.nextFloat() * d * 2 - d;
	}	
}
