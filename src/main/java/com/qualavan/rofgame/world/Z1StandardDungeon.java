/*
 * Fills a level-3 standard dungeon under a zone-1 sector by mapping each dungeon spawn point type
 * to a creature or object. Ordinary creature points draw spiders or slimes by rarity category, and
 * the boss point gets a GoblinOccultist. Rubble, bone, treasure, trap, plant and fish points get
 * their matching objects, with level passed on wherever the factory takes it.
 */
package com.qualavan.rofgame.world;

import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.CryptSpider;
import com.qualavan.rofgame.ai.GoblinOccultist;
import com.qualavan.rofgame.ai.Slime;
import com.qualavan.rofgame.ai.special.BonePile;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.FishCommon;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.gamemech.SpawnUtil;

public class Z1StandardDungeon extends Dungeon {
	public Z1StandardDungeon(final Sector sec, final long seed, final GE3DEnvironment gs) {
		super(sec, seed, Dungeon.STANDARD, gs);
		// This is set after super returns, so only code that runs later sees level 3.
		level = 3;
		dungeonSubType = Z1_STANDARD;
	}

	@Override
	protected Creature spawnCreature(final DungeonSpawnPoint sp, final GameEnvironment env) {
		if (sp.type == DungeonSpawnPoint.CREATURE) {
			// CryptSpider covers DUN_CMN_LOW1 and DUN_CMN_HIGH, and Slime covers the other three
			// categories. A category not listed leaves the switch and returns the final null.
			switch (SpawnUtil.getDungeonSpawn()) {
				case SpawnUtil.DUN_CMN_LOW1:
					return new CryptSpider().create(sp.center, sp.spid);
				case SpawnUtil.DUN_CMN_LOW2:
					return new Slime().create(sp.center, sp.spid);
				case SpawnUtil.DUN_CMN_HIGH:
					return new CryptSpider().create(sp.center, sp.spid);
				case SpawnUtil.DUN_RARE:
					return new Slime().create(sp.center, sp.spid);
				case SpawnUtil.DUN_URARE:
					return new Slime().create(sp.center, sp.spid);
			}
		}
		else if (sp.type == DungeonSpawnPoint.BOSS) {
			return new GoblinOccultist().create(sp.center, sp.spid);
		}
		else if (sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center,sp.spid,env,level);
		}
		else if (sp.type == DungeonSpawnPoint.BONE_PILE) {
			return new BonePile().create(sp.center,sp.spid,env,level);
		}
		else if (sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new DungeonStoneChest().create(sp.center,sp.spid,env,level);
		}
		else if (sp.type == DungeonSpawnPoint.TRAP) {
			return SpawnUtil.getDungeonTrap(sp,level,env);
		}
		else if (sp.type == DungeonSpawnPoint.PLANT) {
			return SpawnUtil.getDungeonPlant(sp);
		}
		else if (sp.type == DungeonSpawnPoint.BOSS_DOOR) {
			// boss doors spawn nothing
		}
		else if (sp.type == DungeonSpawnPoint.FISH) {
			return new FishCommon().create(sp.center,sp.spid);
		}
		return null;
	}
}
