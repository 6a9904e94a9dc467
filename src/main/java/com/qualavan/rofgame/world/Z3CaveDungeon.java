/*
 * Builds a level-9 cave dungeon. The constructor sets textures and the cave flag, and
 * spawnCreature turns each spawn point into a creature, pile, chest, plant, mining stone or fish.
 * addDecorModels walks a room template's features, placing columns and stalactites through
 * addCaveFeature, which scatters them with jig, and boss warning objects. All decor choices draw
 * from the inherited rand in a fixed order, so adding or removing a draw changes every later decor
 * choice.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.Amoeba;
import com.qualavan.rofgame.ai.AmoebaGiant;
import com.qualavan.rofgame.ai.AmoebaLarge;
import com.qualavan.rofgame.ai.CaveFisher;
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

public class Z3CaveDungeon extends Dungeon {
	public Z3CaveDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, Dungeon.CAVE_ROOM_SET, 0.5f, true, gs);
		this.level = 9;
		this.ruinTex = "stone12.jpg";
		this.wallTex = "stone12.jpg";
		this.floorTex = "stone12.jpg";
		this.isCave = true;
		this.dungeonSubType = Dungeon.Z3_CAVE;
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// Creature positions start from a new WorldVector3D filled by setTo from sp.center;
			// only the RARE tier passes sp.center itself.
			WorldVector3D cfpos = new WorldVector3D();
			cfpos.setTo(sp.center);
			// LOW1 and HIGH both give a CaveFisher; a tier outside these five falls through to
			// return null.
			switch (SpawnUtil.getDungeonSpawn()) {
				case SpawnUtil.DUN_CMN_LOW1:
					return (new CaveFisher()).create(cfpos, sp.spid);
				case SpawnUtil.DUN_CMN_LOW2:
					// This tier gives its AmoebaLarge a fresh SpawnPointId instead of the point's
					// spid.
					return (new AmoebaLarge()).create(cfpos, new SpawnPointId());
				case SpawnUtil.DUN_CMN_HIGH:
					return (new CaveFisher()).create(cfpos, sp.spid);
				case SpawnUtil.DUN_RARE:
					return (new Amoeba()).create(sp.center, sp.spid);
				case SpawnUtil.DUN_URARE:
					return (new Amoeba()).create(cfpos, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return (new RubblePile()).create(sp.center, sp.spid, env, this.level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return (new BonePile()).create(sp.center, sp.spid, env, this.level);
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			return (new AmoebaGiant()).create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return (new DungeonStoneChest()).create(sp.center, sp.spid, env, this.level);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
			// Plant points leave the whole choice to SpawnUtil.getCavePlant, which receives the
			// spawn point itself.
			return SpawnUtil.getCavePlant(sp);
		} else if (sp.type == DungeonSpawnPoint.MINING_STONE) {
			return (new MiningStone()).create(sp.center, sp.spid, env, this.level);
		} else if (sp.type == DungeonSpawnPoint.FISH) {
			return (new FishCommon()).create(sp.center, sp.spid);
		}
		return null;
	}

	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();
		for (int i = 0; i < featureCount; i++) {
			RoomFeature feature = room.template.features.get(i);
			// The group A test is a separate if, not part of the chain below. Group A and group B
			// features each get a 50 percent chance of cave decor, flair features get it every
			// time, and boss doors get a warning object.
			if (feature.type == RoomFeature.GROUPA_TYPE) {
				float pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 50.0f) {
					this.addCaveFeature(gs, room, feature);
				}
			}
			if (feature.type == RoomFeature.GROUPB_TYPE) {
				float pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 50.0f) {
					this.addCaveFeature(gs, room, feature);
				}
			} else if (feature.type == RoomFeature.FLAIR_TYPE) {
				this.addCaveFeature(gs, room, feature);
			} else if (feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				this.addBossWarningObject(gs, room, feature);
			}
		}
	}

	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		int randSpin = 0;
		// The two ranges split [0, 100) evenly. The lower half places a floor column at the
		// feature, and the upper half places a stalactite raised by tileSize. Both are then
		// shifted by up to 1.5 in x and y.
		float pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 50.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "cavecolumn", randSpin);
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
		// Half the time a second stalactite follows. It copies the first one's jittered x and y,
		// but z is set to the absolute height tileSize + 0.5 rather than an offset. It is then
		// jittered again by up to 1.0.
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
	 * Moves v by a uniform amount in [-d, d) on x and y only, leaving z alone. With d = 1.5 and a
	 * draw of 0.25, x changes by 0.25 * 3 - 1.5 = -0.75.
	 */
	private void jig(float d, Vector3D v) {
		v.x += ((rand.nextFloat()) * d * 2.0f) - d;
		v.y += ((rand.nextFloat()) * d * 2.0f) - d;
	}
}
