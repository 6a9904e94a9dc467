/*
 * Builds a flooded cave dungeon: the constructor fixes room set, level and textures, spawnCreature
 * maps each spawn point to a creature, pile, chest or plant, and addDecorModels walks each room
 * template's features, sending some to addCaveFeature for columns and stalactites. The decor code
 * draws every random choice from the inherited rand, so adding or reordering a draw shifts every
 * later placement.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.Barracuda;
import com.qualavan.rofgame.ai.SeaSpider;
import com.qualavan.rofgame.ai.special.BladderWortFlower;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z2Aquatic extends Dungeon {

	public Z2Aquatic(
		Sector sec,
		long seed,
		GE3DEnvironment gs)
	{
		super(
			sec,
			seed,
			Dungeon.FLOODED,
			Dungeon.CAVE_ROOM_SET,
			Dungeon.tileSize + 2.0f,
			true,
			gs);

		// Level 8 is also handed to the rubble piles and stone chests created in spawnCreature.
		level = 8;

		ruinTex = "stone12.jpg";
		wallTex = "stone12.jpg";
		floorTex = "stone12.jpg";

		isCave = true;

		dungeonSubType = Dungeon.Z2_UNDERWATER;
	}

	@Override
	protected Creature spawnCreature(
		DungeonSpawnPoint sp,
		GameEnvironment env)
	{
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// The fish call runs for every creature point before the roll, so it happens even when
			// the roll matches no case and null is returned.
			SpawnUtil.spawnDungeonFish(sp, env);

			// Both low rolls give a Barracuda and the other three named rolls a SeaSpider; any
			// other value yields null.
			switch (SpawnUtil.getDungeonSpawn()) {
			case SpawnUtil.DUN_CMN_LOW1:
				return new Barracuda().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_LOW2:
				return new Barracuda().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_HIGH:
				return new SeaSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_RARE:
				return new SeaSpider().create(sp.center, sp.spid);
			case SpawnUtil.DUN_URARE:
				return new SeaSpider().create(sp.center, sp.spid);
			}
			return null;
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			return new SeaSpider().create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new DungeonStoneChest().create(
				sp.center,
				sp.spid,
				env,
				level);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
			return new BladderWortFlower().create(sp.center, sp.spid);
		}
		return null;
	}

	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();

		for (int i = 0; i < featureCount; i++) {
			RoomFeature feature = room.template.features.get(i);
			// GROUPA and GROUPB features get a cave feature on half the rolls, since pct lies in
			// [0, 100); a roll of 30 places one, a roll of 70 does not.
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

	private void addCaveFeature(
		GE3DEnvironment gs,
		DungeonRoom room,
		RoomFeature feature)
	{
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		int randSpin = 0;

		// Under 50 places a cave column on the floor point; otherwise a stalactite is lifted one
		// tileSize to hang from above.
		float pct = 100.0f * rand.nextFloat();
		if (pct >= 0.0f && pct < 50.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "cavecolumn", randSpin);
			jig(1.50f, decor.pos);
			room.decorList.add(decor);
		} else if (pct >= 50.0f && pct < 100.0f) {
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z += Dungeon.tileSize;
			decor.model = AssetManager.getModel(gs, "stalactite", randSpin);
			jig(1.50f, decor.pos);
			room.decorList.add(decor);
		}

		// The null check adds the extra stalactite only after a base piece was placed. Its z is
		// set outright to tileSize + 0.5, and its x and y start from the base piece's jittered
		// spot and are jittered again by up to 1.0.
		if (rand.nextFloat() < 0.5f && decor != null) {
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			decor.pos.z = Dungeon.tileSize + 0.5f;
			decor.model = AssetManager.getModel(gs, "stalactite", randSpin);
			jig(1.0f, decor.pos);
			room.decorList.add(decor);
		}
	}

	/**
	 * Shifts v on x and y by separate random amounts in [-d, d), leaving z alone; for d = 1.5 a
	 * draw of 0.25 gives 0.25 * 3 - 1.5 = -0.75.
	 */
	private void jig(
		float d,
		Vector3D v)
	{
		v.x += rand.nextFloat() * d * 2.0f - d;
		v.y += rand.nextFloat() * d * 2.0f - d;
	}

}
