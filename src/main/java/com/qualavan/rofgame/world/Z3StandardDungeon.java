/*
 * Defines a level-10 standard dungeon, textured throughout with stone7.jpg, that turns each
 * dungeon spawn point into a creature, an object or null. Creature points map the dungeon spawn
 * classes onto just Mold and Ghost. The boss point both adds a DeadGoblin straight to the
 * environment and returns a GoblinNecromancer. Unlisted types, and creature rolls that no case
 * matches, return null.
 */
package com.qualavan.rofgame.world;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.DeadGoblin;
import com.qualavan.rofgame.ai.Ghost;
import com.qualavan.rofgame.ai.GoblinNecromancer;
import com.qualavan.rofgame.ai.Mold;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z3StandardDungeon extends Dungeon {
	
	public Z3StandardDungeon(Sector sec, long seed, GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, gs);
		// spawnCreature hands this 10 to rubble piles, bone piles, the boss chest and traps.
		level = 10;
		
		ruinTex = "stone7.jpg";
		wallTex = "stone7.jpg";
		floorTex = "stone7.jpg";
		dungeonSubType = Dungeon.Z3_STANDARD;
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if(sp.type == DungeonSpawnPoint.CREATURE) {
			// Mold comes from DUN_CMN_LOW1, DUN_RARE and DUN_URARE, and Ghost from DUN_CMN_LOW2
			// and DUN_CMN_HIGH.
			switch(SpawnUtil.getDungeonSpawn()) {
				case SpawnUtil.DUN_CMN_LOW1: {
					return (new Mold()).create(sp.center, sp.spid); 
				}
				case SpawnUtil.DUN_CMN_LOW2: {
					return (new Ghost()).create(sp.center, sp.spid);
				}
				case SpawnUtil.DUN_CMN_HIGH: {
					return (new Ghost()).create(sp.center, sp.spid);	
				}
				case SpawnUtil.DUN_RARE: {
					return (new Mold()).create(sp.center, sp.spid);
				}
				case SpawnUtil.DUN_URARE: {
					return (new Mold()).create(sp.center, sp.spid);
				}
			}	
		}
		else if(sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		}
		else if(sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new BonePile().create(sp.center, sp.spid, env, level);
		}
		else if(sp.type == DungeonSpawnPoint.BOSS) {
			//Spawn a dead goblin at the boss location.
			env.addObject(new DeadGoblin().create(sp.center, new SpawnPointId()));
			// The DeadGoblin gets a fresh SpawnPointId rather than sp.spid and is added directly
			// to env. Only the necromancer goes back to the caller under the boss point's id.
			return (new GoblinNecromancer()).create(sp.center, sp.spid);
		}
		else if(sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level);
		}
		else if(sp.type == DungeonSpawnPoint.TRAP) {
			return SpawnUtil.getDungeonTrap(sp, level, env);
		}
		else if(sp.type == DungeonSpawnPoint.FISH) {
			// Fish points here always get FishCommon; no SpawnUtil choice is made.
			return new FishCommon().create(sp.center, sp.spid);
		}
		else if(sp.type == DungeonSpawnPoint.PLANT) {
			return SpawnUtil.getDungeonPlant(sp);
		}
		
		return null;
	}// end protected Creature spawnCreature(DungeonSpawnPoint sp)

}
