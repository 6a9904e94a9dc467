/*
 * Sets up a second-zone stone dungeon at level 6 with the Z2_STANDARD subtype and stone textures,
 * and maps each dungeon spawn point type to its creature or object. Rarity buckets give crypt
 * dwellers or rots, and the boss point gives a CryptLurker. Traps and plants are handed to
 * SpawnUtil, with the dungeon level passed for traps.
 */
package com.qualavan.rofgame.world;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.CryptDweller;
import com.qualavan.rofgame.ai.CryptLurker;
import com.qualavan.rofgame.ai.Rot;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.RotBonePile;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z2StandardDungeon extends Dungeon {
	
	public Z2StandardDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, gs);
		level = 6;
		ruinTex = "stone3.jpg";
		wallTex = "stone8.jpg";
		floorTex = "stone8.jpg";
		dungeonSubType = Z2_STANDARD;
	}
	
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// CryptDweller fills the low1 and high buckets, and Rot fills low2, rare and
			// ultra-rare. An unmatched value falls to the final null.
			switch (SpawnUtil.getDungeonSpawn()) {
			case SpawnUtil.DUN_CMN_LOW1: return new CryptDweller().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_LOW2: return new Rot().create(sp.center, sp.spid);
			case SpawnUtil.DUN_CMN_HIGH: return new CryptDweller().create(sp.center, sp.spid);
			case SpawnUtil.DUN_RARE: return new Rot().create(sp.center, sp.spid);
			case SpawnUtil.DUN_URARE: return new Rot().create(sp.center, sp.spid);
			}
		}
		else if (sp.type == DungeonSpawnPoint.BOSS) { 
			return new CryptLurker().create(sp.center, sp.spid); 
		}
		else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) { 
			return new RubblePile().create(sp.center, sp.spid, env, level); 
		}
		else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			// The parity of seqid splits bone piles: seqid 4 gives a RotBonePile and 7 gives a
			// BonePile. A negative odd seqid leaves remainder -1 and also gets a BonePile.
			if (sp.spid.seqid % 2 == 0) 
				return new RotBonePile().create(sp.center, sp.spid, env, level);
			else
				return new BonePile().create(sp.center, sp.spid, env, level);
		}
		else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) { 
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level); 
		}
		else if (sp.type == DungeonSpawnPoint.TRAP) { 
			return SpawnUtil.getDungeonTrap(sp, level, env); 
		}
		else if (sp.type == DungeonSpawnPoint.FISH) { 
			return new FishCommon().create(sp.center, sp.spid); 
		}
		else if (sp.type == DungeonSpawnPoint.PLANT) { 
			return SpawnUtil.getDungeonPlant(sp); 
		}
		// Spawn point types with no branch here, such as mining stones, get no object.
		return null;
	}

}
