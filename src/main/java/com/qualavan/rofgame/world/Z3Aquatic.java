/*
 * Configures a flooded, level-11 dungeon and decides what fills it. spawnCreature maps each spawn
 * point type to a creature or object, while addFlairDecor and addCornerSheet add coral, rubble and
 * seaweed models to a room's decorList. The constructor fixes textures and subtype before any
 * spawn or decor call. addFlairDecor draws from the inherited rand, so its choices depend on how
 * many values were drawn before it.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.AdaroElite;
import com.qualavan.rofgame.ai.AdaroShaman;
import com.qualavan.rofgame.ai.ElectricGar;
import com.qualavan.rofgame.ai.special.BladderWortFlower;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z3Aquatic extends Dungeon {
	public Z3Aquatic(Sector sec, long seed, GE3DEnvironment gs) {
		// Passes tileSize + 2.0f for the argument the cave and lair dungeons set to 0.5f, together
		// with the FLOODED type and the shared dungeon room set.
		super(sec, seed, Dungeon.FLOODED, Dungeon.DUNGEON_ROOM_SET, tileSize + 2.0f, true, gs);
		this.level = 11;
		this.ruinTex = "stone7.jpg";
		this.wallTex = "stone7.jpg";
		this.floorTex = "stone7.jpg";
		this.dungeonSubType = Dungeon.Z3_UNDERWATER;
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		// Every creature point first calls spawnDungeonFish, then rolls a spawn tier. LOW1 and
		// HIGH give an AdaroElite, while LOW2, RARE and URARE give an ElectricGar. A tier outside
		// these five falls out of the switch to return null.
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			SpawnUtil.spawnDungeonFish(sp, env);
			switch (SpawnUtil.getDungeonSpawn()) {
				case SpawnUtil.DUN_CMN_LOW1:
					return (new AdaroElite()).create(sp.center, sp.spid);
				case SpawnUtil.DUN_CMN_LOW2:
					return (new ElectricGar()).create(sp.center, sp.spid);
				case SpawnUtil.DUN_CMN_HIGH:
					return (new AdaroElite()).create(sp.center, sp.spid);
				case SpawnUtil.DUN_RARE:
					return (new ElectricGar()).create(sp.center, sp.spid);
				case SpawnUtil.DUN_URARE:
					return (new ElectricGar()).create(sp.center, sp.spid);
			}
		} else if (sp.type == DungeonSpawnPoint.BOSS) {
			return (new AdaroShaman()).create(sp.center, sp.spid);
		} else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			// Rubble and bone pile points both create a RubblePile at this dungeon's level of 11.
			return (new RubblePile()).create(sp.center, sp.spid, env, this.level);
		} else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return (new RubblePile()).create(sp.center, sp.spid, env, this.level);
		} else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return (new DungeonStoneChest()).create(sp.center, sp.spid, env, this.level);
		} else if (sp.type == DungeonSpawnPoint.PLANT) {
			return (new BladderWortFlower()).create(sp.center, sp.spid);
		}
		return null;
	}

	@Override
	protected void addFlairDecor(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = new DungeonRoomDecor();
		// % and * have equal precedence, so the remainder is taken first. Java's remainder keeps
		// the sign of nextInt(), so the spin is one of -270, -180, -90, 0, 90, 180 or 270; for
		// example -7 % 4 = -3, giving -270.
		int randSpin = (rand.nextInt() % 4 * 90);
		// pct lies in [0, 100): below 45 places coral, 45 to 60 places rubble, and the remaining
		// 40 percent adds nothing, so a flair point may stay bare.
		float pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 45.0f) {
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "coral", randSpin);
			room.decorList.add(decor);
		} else if (pct >= 45.0f && pct < 60.0f) {
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "ruble", randSpin);
			room.decorList.add(decor);
		}
	}

	@Override
	protected void addCornerSheet(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin) {
		DungeonRoomDecor decor = new DungeonRoomDecor();
		// Corner sheets draw no random values and use the caller's spin unchanged.
		decor.pos.setTo(feature.pos);
		decor.model = AssetManager.getModel(gs, "seaweedsheet", spin);
		room.decorList.add(decor);
	}
}
