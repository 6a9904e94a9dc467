/*
 * Defines a dungeon whose creature points first call SpawnUtil.spawnDungeonFish and then return a
 * Drowned or a DeepCrawler, and whose boss depends on quest world state. addDecorModels fills each
 * room's decorList: it picks one group-A and one group-B model per room, then walks the template
 * features and hands off to addCaveFeature, addCornerSheet or addBossWarningObject. All of these
 * choices draw from the shared rand in a fixed order, so adding or removing a draw shifts every
 * later layout for the same seed.
 */
package com.qualavan.rofgame.world;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.Dungeon;
import com.qualavan.rofgame.Sector;
import com.qualavan.rofgame.ai.CaptainCutler;
import com.qualavan.rofgame.ai.DeepCrawler;
import com.qualavan.rofgame.ai.Drowned;
import com.qualavan.rofgame.ai.special.DungeonStoneChest;
import com.qualavan.rofgame.ai.special.RubblePile;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.SpawnUtil;
import com.qualavan.rofgame.quests.QuestWorldStateId;

/**
 * Flooded cave dungeon at level 15, built with the cave room set and a water level of tileSize + 2.
 */
public class Z4Aquatic extends Dungeon {
	
	public Z4Aquatic(Sector sec, long seed, GE3DEnvironment gs) {
		super(
			sec, seed, Dungeon.FLOODED, Dungeon.CAVE_ROOM_SET, Dungeon.tileSize+2, false, gs
		);
		level = 15;
		
		ruinTex = "stone12.jpg";
		wallTex = "stone12.jpg";
		floorTex = "stone12.jpg";
		isCave = true;
	}
	
	@Override
	public String getDungeonName() {
		return "CURSED CAVERN";
	}

	@Override
	protected Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env) {
		if(sp.type == DungeonSpawnPoint.CREATURE) {
			// Called before the switch for every creature point, so fish may be added beside
			// whatever creature this method returns.
			SpawnUtil.spawnDungeonFish(sp, env);
			// DeepCrawler comes only from DUN_CMN_LOW2, and every other listed class gives
			// Drowned. An unmatched class returns null.
			switch(SpawnUtil.getDungeonSpawn()) {
				case SpawnUtil.DUN_CMN_LOW1: {
					return (new Drowned()).create(sp.center, sp.spid);
				}
				case SpawnUtil.DUN_CMN_LOW2: {
					return (new DeepCrawler()).create(sp.center, sp.spid);
				}
				case SpawnUtil.DUN_CMN_HIGH: {
					return (new Drowned()).create(sp.center, sp.spid);
				}
				case SpawnUtil.DUN_RARE: {
					return (new Drowned()).create(sp.center, sp.spid);	
				}
				case SpawnUtil.DUN_URARE: {
					return (new Drowned()).create(sp.center, sp.spid);
				}
			}	
		}
		else if(sp.type == DungeonSpawnPoint.BOSS) {
			// "true".equals also handles a null world state, so an unset flag counts as not found
			// and CaptainCutler spawns. Once the flag reads "true", the boss point yields nothing.
			boolean sextantFound = "true".equals(env.getWorldState(
				QuestWorldStateId.SEXTANT_FOUND));
			if(!sextantFound) {
				return new CaptainCutler().create(sp.center, sp.spid);
			}
			else {
				return null;
			}
		}
		else if(sp.type == DungeonSpawnPoint.RUBBLE_PILE) {
			return new RubblePile().create(sp.center, sp.spid, env, level);
		}
		else if(sp.type == DungeonSpawnPoint.BONE_PILE) {
			// Bone pile points also get a RubblePile at level 15.
			return new RubblePile().create(sp.center, sp.spid, env, level);
		}
		else if(sp.type == DungeonSpawnPoint.BOSS_TREASURE) {
			return new DungeonStoneChest().create(sp.center, sp.spid, env, level);
		}
		
		return null;
	}// end protected Creature spawnCreature(DungeonSpawnPoint sp)
	
	@Override
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();
		String groupAFeature = "statue";
		String groupBFeature = "statue";
		
		// Drawn once per room, so every group-A feature in a room shares one model: 0.42 gives 42,
		// which is statue, and 0.73 gives column.
		float pct = 100f * rand.nextFloat();
		if(pct >= 0f && pct < 50f) {
			groupAFeature = "statue";
		}
		else if(pct >= 50f && pct < 100f) {
			groupAFeature = "column";
		}
		
		// Group B uses statue below 35, sarcophagus below 70 and column from 70 up; a draw of 0.55
		// gives sarcophagus.
		pct = 100f * rand.nextFloat();
		if(pct >= 0f && pct < 35f) {
			groupBFeature = "statue";
		}
		else if(pct >= 35f && pct < 70f) {
			groupBFeature = "sarcophagus";
		}
		else if(pct >= 70f && pct < 100f) {
			groupBFeature = "column";
		}
		
		for (int i = 0; i < featureCount; i++) {
			RoomFeature feature = room.template.features.get(i);
			// A direction other than N, E, S or W leaves spin at 0.
			int spin = 0;

			//Determine spin amount of model for feature
			if (feature.dir == RoomTemplate.N) {
				spin = 0;
			} else if (feature.dir == RoomTemplate.E) {
				spin = 90;
			} else if (feature.dir == RoomTemplate.S) {
				spin = 180;
			} else if (feature.dir == RoomTemplate.W) {
				spin = 270;
			}

			if(feature.type == RoomFeature.GROUPA_TYPE) {
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupAFeature, spin);
				room.decorList.add(decor);
				// About half of the group-A and group-B pieces also get drips and slime from
				// addCaveFeature, each with its own draw.
				pct = 100f * rand.nextFloat();
				if(pct >= 0f && pct < 50f) {
					//Cave feature attached to statues, etc.
					addCaveFeature(gs, room, feature);
				}
			}
			else if(feature.type == RoomFeature.GROUPB_TYPE) {
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupBFeature, spin);
				room.decorList.add(decor);
				pct = 100f * rand.nextFloat();
				if(pct >= 0f && pct < 50f) {
					//Cave feature attached to statues, etc.
					addCaveFeature(gs, room, feature);
				}
			}
			else if(feature.type == RoomFeature.FLAIR_TYPE) {
				//Add cave feature
				addCaveFeature(gs, room, feature);
			}
			else if(feature.type == RoomFeature.BOSS_SPAWN_TYPE) {
				//Place a slime for the boss
				DungeonRoomDecor decor = new DungeonRoomDecor();
				decor.pos.setTo(feature.pos);
				// Moved down 0.25 in z, the same offset that addCaveFeature uses for its slime.
				decor.pos.z -= .25f;
				decor.model = AssetManager.getModel(gs, "slime", 0);
				room.decorList.add(decor);
			}
			else if(feature.type == RoomFeature.CORNER_FLAIR_TYPE) {
				// About a third of the corner flair points get a corner sheet.
				pct = 100f * rand.nextFloat();
				if(pct >= 0f && pct < 35f) {
					addCornerSheet(gs, room, feature, spin);
				}
			}
			else if(feature.type == RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);
			}
		}// end for(featureCount)
	}// end protected void addDecorModels(gs, room)
	
	@Override
	protected void addCornerSheet(GE3DEnvironment gs, DungeonRoom room, 
			RoomFeature feature, int spin) {
		// Replaces the base corner sheet with a seaweedsheet model at the feature position, turned
		// by spin.
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);
		decor.model = AssetManager.getModel(gs, "seaweedsheet", spin);
		room.decorList.add(decor);
	}// end protected void addCornerSheet()
	
	private void addCaveFeature(GE3DEnvironment gs, DungeonRoom room, 
			RoomFeature feature) {
		DungeonRoomDecor decor = null;
		Vector3D prevDecorPos = new Vector3D();
		
		int randSpin = 0;
		// nextFloat is below 1, so pct stays below 100 and the first slimedrip is placed on every
		// call; randSpin stays 0 for all three models.
		float pct = 100f * rand.nextFloat();
		if(pct >= 0f && pct < 100f) {
			//Slimedrip feature
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			// Raised one tile above the feature; jig then shifts only x and y.
			decor.pos.z += Dungeon.tileSize;
			decor.model = AssetManager.getModel(gs, "slimedrip", randSpin);
			jig(1.5f, decor.pos);
			room.decorList.add(decor);
		}
		
		// About half of the calls add a second drip near the first. Its z is set outright to
		// tileSize + 0.5 instead of being offset from the first drip, and its jig range is 1.
		if(rand.nextFloat() < .5f && decor != null) {
			//Add a second slimedrip near the previous one
			prevDecorPos.setTo(decor.pos);
			decor = new DungeonRoomDecor();
			decor.pos.setTo(prevDecorPos);
			decor.pos.z = Dungeon.tileSize + .5f;
			decor.model = AssetManager.getModel(gs, "slimedrip", randSpin);
			jig(1f, decor.pos);
			room.decorList.add(decor);
		}
		
		// Adds a floor slime in about four calls out of five, lowered by 0.25 and spread up to 2
		// either way.
		if(rand.nextFloat() < .8f) {
			//Slime feature
			decor = new DungeonRoomDecor();
			decor.pos.setTo(feature.pos);
			decor.pos.z -= .25f;
			jig(2f, decor.pos);
			decor.model = AssetManager.getModel(gs, "slime", randSpin);
			room.decorList.add(decor);
		}
	}// end private void addCaveFeature()
	
	//Slightly move a pos vector
	private void jig(float d, Vector3D v) {
		// Uses two rand draws to shift x and y each by a value in [-d, d), leaving z alone. With
		// d=1.5, a draw of 0.25 gives 0.25*3-1.5 = -0.75.
		v.x += (rand.nextFloat() * d * 2)-d;
		v.y += (rand.nextFloat() * d * 2)-d;
	}// end private void jig(d, v)

}
