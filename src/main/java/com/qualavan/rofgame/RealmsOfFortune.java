/*
 * Runs the game's top-level state across the outdoor terrain and the dungeons. load and store
 * write the world seed, active zone, both explorers, settings, world-state map, pending transition
 * and dynamic quests in one fixed order, so the two must stay in step. Each update frame first
 * waits on loadAssets, then carries out any pending zone transition, advances only the active
 * explorer, checks for dungeon entry or exit, and schedules sector unloads and periodic saves. A
 * transition is requested by setting doTransition, tranPos, transitionZone and tranType, and is
 * carried out on a later frame once the target zone's assets are loaded.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMenuItem;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.dynaquests.BonegripPistol;
import com.qualavan.rofgame.dynaquests.CrownOfTheInfallible;
import com.qualavan.rofgame.dynaquests.DeathMask;
import com.qualavan.rofgame.dynaquests.DynaQuest;
import com.qualavan.rofgame.dynaquests.EmeraldDagger;
import com.qualavan.rofgame.dynaquests.LostSword;
import com.qualavan.rofgame.dynaquests.PearlOfZinzeruna;
import com.qualavan.rofgame.dynaquests.RadiantAstrolabe;
import com.qualavan.rofgame.dynaquests.Tapestry;
import com.qualavan.rofgame.dynaquests.UrnOfTheFallen;
import com.qualavan.rofgame.dynaquests.Vivisection;
import com.qualavan.rofgame.quests.Quest;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class RealmsOfFortune implements GE3DGameState {

	/**
	 * Zone ids, held in activeZone and transitionZone.
	 */
	static int OUTDOOR = 0;
	static int DUNGEON = 1;
	
	/**
	 * Values for tranType, a separate set from the zone ids even though TO_OUTDOOR and OUTDOOR
	 * share the value 0.
	 */
	static int TO_OUTDOOR = 0;
	static int TO_DUNGEON = 1;
	
	static int TELEPORT = 2;
	
	public static boolean enhancedGraphics = true;
	
	ROFPlayer player;
	TerrainExplorer terrainExplorer;
	DungeonExplorer dungeonExplorer;
	/**
	 * Selects which explorer is updated, drawn and sent debug codes, and whose environment
	 * supplies the player on load.
	 */
	int activeZone;
	/**
	 * String pairs that are saved and restored one entry at a time; load adds to whatever the map
	 * already holds, and a new game clears it.
	 */
	public HashMap<String, String> worldState = new HashMap<String, String>();
	boolean xperiaMode = false;
	boolean soundOn = true;
	boolean musicOn = true;
	boolean mainThemePlayed = false;
	ArrayList<DynaQuest> dynaQuests = new ArrayList<DynaQuest>();
	
	/**
	 * Milliseconds, since saveName divides by 1000 to get seconds; it grows by real elapsed time
	 * even while slowTime is active.
	 */
	long totalPlayTime;
	World world;
	
	boolean sceneInit;
	
	/**
	 * Screen position and rotation of the loading icon; rotation index 2 advances on each frame
	 * spent loading.
	 */
	float[] loadingLocation = new float[]{0,0,0};
	float[] loadingRotation = new float[]{0,0,0};
	
	int delayTexId;
	boolean showLoadingAnim;
	GE3DMesh loadingMesh;
	
	/**
	 * Pending transition: the target zone, the position to place the player, and one of
	 * TO_OUTDOOR, TO_DUNGEON or TELEPORT.
	 */
	boolean doTransition = false;
	int transitionZone;
	WorldVector3D tranPos = new WorldVector3D();
	int tranType;
	
	boolean debugDoTeleport = false;
	
	String curMusic = null;
	/**
	 * Music is rechecked when the counter passes 12, so on every 13th frame, after which the
	 * counter is reset to 0.
	 */
	int framesSinceLastMusicCheck = 0;
	int framesBetweenMusicCheck = 12;
	
	/**
	 * Both timers count milliseconds of elapsed time: sectors are unloaded after more than 30000
	 * and saves are requested after more than 120000.
	 */
	int timeSinceLastUnload = 0;
	int timeBetweenUnload = 30000;
	
	int timeSinceLastSave = 0;
	int timeBetweenSaves = 120000;
	
	/**
	 * Flags and messages polled by the host through the GE3DGameState methods at the end of the
	 * class.
	 */
	public boolean menuActive = false;
	public boolean saveRequested = false;
	public boolean doAutosave = false;
	public boolean errorState = false;
	public String errorMessage;
	public String actionRequested = null;
	
	public static String version = "1.2.4";
	public static boolean unlocked = false;
	
	public static boolean usingMouseAndKeyboard = false;
	public static boolean isXperiaDevice = false;
	
	public static int LEVEL_CAP = 4;
	public static String PRICE = "2.95";
	
	boolean newGameRequested = false;
	
	/**
	 * Builds a bare player and explorers; load must be called next, either to read a save or to
	 * set up a new game.
	 */
	public RealmsOfFortune() {
		player = new ROFPlayer();
		terrainExplorer = new TerrainExplorer(this);
		dungeonExplorer = new DungeonExplorer(this);
	}
	
	@Override
	public void load(GE3DInputStream is) throws IOException {
		
		// A null stream means there is no save, so a fresh game is created instead.
		if(is != null) {
			// The world is rebuilt from its stored seed rather than read in full.
			world = new World(is.readLong());
	        activeZone = is.readInt();
	        
	        // Each part is read in exactly the order store wrote it; reordering either method
	        // corrupts every save.
	        terrainExplorer.load(is);
	        dungeonExplorer.load(is);
	        
	        xperiaMode = is.readBoolean();
	        soundOn = is.readBoolean();
	        musicOn = is.readBoolean();
	        mainThemePlayed = is.readBoolean();
	        totalPlayTime = is.readLong();
	        
	        // The player is taken from the active zone's restored environment, replacing the one
	        // the constructor made, and then given its back-reference to this game.
	        if(activeZone == OUTDOOR) {
	        	player = (ROFPlayer) terrainExplorer.activeEnv.getPlayer();
	        } else {
	        	player = (ROFPlayer) dungeonExplorer.activeEnv.getPlayer();
	        }
	        
	        player.rof = this;
	        
	        int worldStateSize = is.readInt();
	        for(int i=0;i<worldStateSize;i++) {
	        	String keyStr = is.readString();
	        	String valStr = is.readString();
	        	System.out.println("LOAD "+keyStr+"="+valStr);
	        	worldState.put(keyStr, valStr);
	        }
	        
	        doTransition = is.readBoolean();
	        transitionZone = is.readInt();
	        tranPos.load(is);
	        tranType = is.readInt();
	        
	        int dynaQuestsSize = is.readInt();
	        // Each quest is recreated from its stored class name through a no-argument
	        // constructor. A quest whose class cannot be created or loaded fails the load.
	        for(int i=0;i<dynaQuestsSize;i++) {
	        	try {
	        		String className = is.readString();
		        	DynaQuest quest = (DynaQuest)Class.forName(className).newInstance();
		        	quest.load(is);
		        	dynaQuests.add(quest);
	        	} catch (Exception ex) {
	        		ex.printStackTrace();
	        		throw new IOException(ex);
	        	}
	        }
	        
	        
		} else {
			inititalGameState();
		}
        
	}

	/**
	 * Writes the same sequence load reads: seed, zone, explorers, settings, world state,
	 * transition, then quests.
	 */
	@Override
	public void store(GE3DOutputStream os) throws IOException {
		
		os.writeLong(world.worldSeed);
        os.writeInt(activeZone);
        
        terrainExplorer.store(os);
        dungeonExplorer.store(os);
        
        os.writeBoolean(xperiaMode);
        os.writeBoolean(soundOn);
        os.writeBoolean(musicOn);
        os.writeBoolean(mainThemePlayed);
        os.writeLong(totalPlayTime);

        os.writeInt(worldState.size());
        // HashMap order is arbitrary, but each key is written directly before its value, so load
        // does not depend on the order.
        Iterator<String> itr = worldState.keySet().iterator();
        while(itr.hasNext()) {
        	String keyStr = itr.next();
        	String valStr = worldState.get(keyStr);
        	System.out.println("STORE "+keyStr+"="+valStr);
        	os.writeString(keyStr);
        	os.writeString(valStr);
        }
        os.writeBoolean(doTransition);
        os.writeInt(transitionZone);
        tranPos.store(os);
        os.writeInt(tranType);
        
        int dynaQuestsSize = dynaQuests.size();
        os.writeInt(dynaQuestsSize);
        for(int i=0;i<dynaQuestsSize;i++) {
        	Quest quest = dynaQuests.get(i);
        	// The class name is stored so load can recreate the quest by reflection; renaming a
        	// quest class leaves older saves unloadable.
        	String className = quest.getClass().getName();
        	os.writeString(className);
        	quest.store(os);
        }
        
        // The request flags are cleared only after every write succeeds, so a store that throws
        // leaves the save still requested.
        this.saveRequested = false;
        this.doAutosave = false;
	}
	
	private void inititalGameState() {
		
		activeZone = OUTDOOR;
		// Debug counters on World are static and are reset here so they count only the new world.
		World.debug_floodedDungeonCount = 0;
		World.debug_standardDungeonCount = 0;
		World.debug_sectorsInititalized = 0;
		// The seed is the current time modulo 1000000, so it lies between 0 and 999999.
		world = new World(System.currentTimeMillis() % 1000000);
		
		
        this.worldState.clear();
        player.rof = this;
        player.create();
        
        mainThemePlayed = false;
        
        // A new game starts outdoors, so the player is placed in the terrain environment.
        terrainExplorer.activeEnv.addObject(player);
        
        if(usingMouseAndKeyboard) {
        	xperiaMode = true;
        }
        
        initDynaQuests();
	}
	
	@Override
	public void update(long timeElapsed, GE3DEnvironment gs) {
		try {
			totalPlayTime += timeElapsed;
			
			// A new-game request rebuilds the player, explorers and quest list before anything
			// else in the frame uses them.
			if(newGameRequested) {
				player = new ROFPlayer();
				terrainExplorer = new TerrainExplorer(this);
				dungeonExplorer = new DungeonExplorer(this);
				dynaQuests.clear();
				
				inititalGameState();
				newGameRequested = false;
			}
			
			boolean assetsLoaded = loadAssets(gs);
			
			// A pending transition keeps the unload timer at zero, so sectors are not unloaded
			// while a zone change waits for assets.
			if(doTransition) {
				timeSinceLastUnload = 0;
			}
			
			if(assetsLoaded) {
				
				showLoadingAnim = false;
				
				// Transitions are only carried out once loadAssets has reported the target zone
				// ready.
				if(doTransition) {
					if(tranType == TO_DUNGEON) {
						System.out.println("TRANSITION: TO_DUNGEON");
						// The player leaves the old zone before entering the new one, in both
						// directions.
						terrainExplorer.transitionPlayerFromOutdoors();
						dungeonExplorer.transitionPlayerToDungeon(tranPos);
						activeZone = DUNGEON;
					} else if(tranType == TO_OUTDOOR) {
						System.out.println("TRANSITION: TO_WORLD");
						terrainExplorer.doInitSpawn = true;
						dungeonExplorer.transitionPlayerFromDungeon();
						terrainExplorer.transitionPlayerToOutdoors(tranPos);
						activeZone = OUTDOOR;
					} else if(tranType == TELEPORT) {
						terrainExplorer.doInitSpawn = true;
						if(activeZone == DUNGEON) {
							System.out.println("TRANSITION: TELEPORT (DUNGEON -> OUTDOORS)");
							dungeonExplorer.transitionPlayerFromDungeon();
							terrainExplorer.transitionPlayerToOutdoors(tranPos);
						} else {
							System.out.println("TRANSITION: TELEPORT (OUTDOORS -> OUTDOORS)");
							player.info.pos.setTo(tranPos);
						}
						player.onTeleportComplete();
						activeZone = OUTDOOR;
					}
					
					
					// Cleared even for an unknown tranType, so a bad value cannot stall the game
					// in a pending transition.
					doTransition = false;
				}
				
				
				
				// Debug teleport, requested by debug code 0: the view direction is turned into the
				// player's local frame, scaled to 50 units and added to the position.
				if(DebugUtil.debugMode && debugDoTeleport) {
					Vector3D tele_tmp = new Vector3D();
					Vector3D tele_dir = new Vector3D();
					WorldVector3D tele_pos = new WorldVector3D();
					
					// Teleport player forward.	
					tele_tmp.setTo(player.info.camEyeTarget);
					tele_tmp.subtract(player.info.eye);
					player.info.transformLocal(tele_tmp, tele_dir);
					tele_dir.normalize();
					tele_dir.multiply(50f);
					tele_pos.setTo(player.info.pos);
					tele_pos.add(tele_dir);
					
					this.teleport(tele_pos);
				}
				// Cleared on each loaded frame, even outside debug mode, so an old request does
				// not fire later.
				debugDoTeleport = false;
				
				
				
				
				// Only the explorers see slowed time: a 40 ms frame becomes 20 ms of game time,
				// while play time and the unload and save timers use the real 40.
				long gameTimeElapsed = timeElapsed;
				
				// Slow down time if required.
				if(player.slowTime()) {
					gameTimeElapsed /= 2;
				}
				
				if(activeZone == OUTDOOR) {
					terrainExplorer.update(gameTimeElapsed, gs);
					
					// Find a dungeon incase we're going to step into one with the player.
					Sector sec = terrainExplorer.checkDungeonTrigger();
					// Stepping into a dungeon only schedules the transition; loadAssets then loads
					// dungeon assets on the following frames because transitionZone is DUNGEON.
					if(sec != null) {
						doTransition = true;
						dungeonExplorer.calcDungeonTransitionPos(sec, player.info.pos, tranPos);
						dungeonExplorer.prepareForTransitionToDungeon(sec);
						transitionZone = DUNGEON;
						tranType = TO_DUNGEON;
					}
				} else if(activeZone == DUNGEON) {
					dungeonExplorer.update(gameTimeElapsed, gs);
					
					// Check if we're going to step out of the dungeon with the player.
					Dungeon dungeon = dungeonExplorer.checkDungeonTrigger();
					if(dungeon != null) {
						doTransition = true;
						terrainExplorer.calcOutdoorTransitionPos(dungeon, player.info.pos, tranPos);
						terrainExplorer.prepareForTransitionToOutdoors(dungeon);
						transitionZone = OUTDOOR;
						tranType = TO_OUTDOOR;
					}
				}
				
				// Sectors are unloaded only outdoors and never during a pending transition; in
				// that case the timer also stops growing until the transition is done.
				if(activeZone == OUTDOOR && timeSinceLastUnload > timeBetweenUnload) {
					if(!doTransition) {
						System.out.println("UNLOAD SECTORS");
						world.unloadDistantSectors(player.getPosition().wux, player.getPosition().wuy);
						timeSinceLastUnload = 0;
					}
				} else {
					timeSinceLastUnload += timeElapsed;
				}
				
				// A periodic save sets doAutosave as well, which makes saveName return the fixed
				// autosave name.
				if(timeSinceLastSave > timeBetweenSaves) {
					System.out.println("PERIODIC SAVE");
					saveRequested = true;
					doAutosave = true;
					timeSinceLastSave = 0;
				} else {
					timeSinceLastSave += timeElapsed;
				}
				
				
			} else {
				
				// While loading, an event is fetched and ignored, and the icon turns 0.05 per
				// elapsed millisecond, capped at 100 ms, so by at most 5 per frame.
				gs.getEvent();
				
				loadingRotation[2] += (.05f * Math.min(timeElapsed, 100));
				showLoadingAnim = true;
			}
			
			
			// Music is checked whether or not assets are loaded.
			framesSinceLastMusicCheck++;
			if(framesSinceLastMusicCheck > framesBetweenMusicCheck) {
				if(musicOn) {
					// The main theme plays once, unlooped, until the engine reports it finished;
					// zone music only starts after that.
					if(!mainThemePlayed) {
						setBGMusic(gs, "main", false);
						if(gs.isBackgroundMusicComplete()) {
							mainThemePlayed = true;
						}
					} else {
						
						if(activeZone == OUTDOOR) {
							int attackStatus = terrainExplorer.activeEnv.getAttackingStatus(player);
							// Battle and epic music play unlooped and override the looping music
							// of the zone.
							if(attackStatus == ROFGameEnvironmentHelper.NORMAL_ATTACK) {
								setBGMusic(gs, "battle", false);
							} else if(attackStatus == ROFGameEnvironmentHelper.EPIC_ATTACK) {
								setBGMusic(gs, "epic", false);
							}
							else {
								setBGMusic(gs, "overworld", true);
							}
						} else {
							int attackStatus = dungeonExplorer.activeEnv.getAttackingStatus(player);
							if(attackStatus == ROFGameEnvironmentHelper.NORMAL_ATTACK) {
								setBGMusic(gs, "battle", false);
							} else if(attackStatus == ROFGameEnvironmentHelper.EPIC_ATTACK) {
								setBGMusic(gs, "epic", false);
							}
							else {
								setBGMusic(gs, "underworld", true);
							}
						}
					}
				} else {
					// Turning music off passes null as the track.
					setBGMusic(gs, null, false);
				}
				
				
				framesSinceLastMusicCheck = 0;
			}
			
		
			
		} catch (Exception ex) {
			ex.printStackTrace();
			StringWriter strOut = new StringWriter();
			PrintWriter out = new PrintWriter(strOut);
			ex.printStackTrace(out);
			errorMessage = strOut.toString();
			errorState = true;
		}
	}
	
	/**
	 * Tracks are compared by reference; every caller passes string literals, which Java interns,
	 * so repeating the same track does not restart it.
	 */
	private void setBGMusic(GE3DEnvironment gs, String newMusic, boolean loop) {
		if(curMusic != newMusic) {
			curMusic = newMusic;
			System.out.println("MUSIC: "+curMusic);
			gs.setBackgroundMusic(curMusic, loop);
		}
	}
	
	/**
	 * Only records the request; the move happens on a later update once assets are loaded, and
	 * destination is copied into tranPos.
	 */
	public void teleport(WorldVector3D destination) {
		doTransition = true;
		tranPos.setTo(destination);
		transitionZone = OUTDOOR;
		tranType = TELEPORT;
		System.out.println("TELEPORTING TO "+destination);
	}
	
	/**
	 * On the first call this builds the loading icon as a square a quarter of the screen height
	 * wide, centred on the origin: a 720-pixel screen gives a 180-pixel square from -90 to 90.
	 */
	public boolean loadAssets(GE3DEnvironment gs) {
		if(!sceneInit) {
			
			delayTexId = AssetManager.getTexId(gs, "delay.png");
			float h = gs.getScreenHeight()/4f;
			
			loadingMesh = MeshUtil.createRectangle(gs, -h/2,-h/2, h, h, delayTexId);
			sceneInit = true;
		}
		
		if(activeZone == OUTDOOR) {
			boolean terrainLoaded = terrainExplorer.loadAssets(gs);
			
			boolean dungeonLoaded = true;
			// While a transition is pending, the target zone's assets load alongside the current
			// zone's, and both must be ready.
			if(doTransition && transitionZone == DUNGEON) {
				dungeonLoaded = dungeonExplorer.loadAssets(gs);
			}
			
			return terrainLoaded&dungeonLoaded;
		} else if(activeZone == DUNGEON) {
			boolean terrainLoaded = true;
			boolean dungeonLoaded = dungeonExplorer.loadAssets(gs);
			
			if(doTransition && transitionZone == OUTDOOR) {
				terrainLoaded = terrainExplorer.loadAssets(gs);
			}
			
			return dungeonLoaded&terrainLoaded;
		} 
		// Any other zone value never reports loaded, so update keeps showing the loading icon.
		return false;
	}
	
	@Override
	public void draw3D(GE3DEnvironment gs) {
		
		try {
			
			// Sounds queued during update are played here, and the queue is emptied even with
			// sound off so they do not build up.
			int soundQueueSize = this.soundQueue.size();
			for(int i=0;i<soundQueueSize;i++) {
				if(this.soundOn) {
					gs.playSound(soundQueue.get(i));
				}
			}
			soundQueue.clear();
			
			if(activeZone == OUTDOOR) {
				terrainExplorer.draw3D(gs);
			} else if(activeZone == DUNGEON) {
				dungeonExplorer.draw3D(gs);
			}	
		} catch (Exception ex) {
			// Draw failures are logged with the player's position and then rethrown as a new
			// RuntimeException that carries no cause.
			System.err.println("Player: "+player.info.pos);
			ex.printStackTrace();
			throw new RuntimeException();
		}
	}
	
	@Override
	public void draw2D(GE3DEnvironment gs) {
		player.drawHUD(gs);
		
		if(showLoadingAnim) {
			// The icon mesh is centred on the origin, so placing it at half the screen size
			// centres it on screen.
			loadingLocation[0] = gs.getScreenWidth()/2f;
			loadingLocation[1] = gs.getScreenHeight()/2f;
			gs.drawMesh(loadingMesh, loadingLocation, loadingRotation, 1f);
		}
	}
	
	@Override
	public String debug(int dbc) {
		// Code 0 schedules a debug teleport and code 8 prints the animation cache; every code is
		// also passed to the active explorer, whose reply is returned.
		if(dbc == 0) {
			debugDoTeleport = true;
		}
		if(dbc == 8) {
			AssetManager.printAnimCache();
		}
		
		if(activeZone == OUTDOOR) {
			return terrainExplorer.debug(dbc);
		} else if(activeZone == DUNGEON) {
			return dungeonExplorer.debug(dbc);
		}
		return null;
	}
	
	@Override
	public ArrayList<GE3DMenuItem> prepareMenuItems() {
		// Returns an empty list on each call.
		return new ArrayList<GE3DMenuItem>();
		
	}
	
	private ArrayList<String> soundQueue = new ArrayList<String>();
	public void addSoundToQueue(String sound) {
		if(sound != null) {
			soundQueue.add(sound);
		}
	}
	
	/**
	 * Builds 2000 worlds, initializes each one's four boss sectors, and prints how many worlds
	 * have a boss sector without a dungeon; worlds created in the same millisecond share a seed.
	 */
	public void worldAnalytics(GE3DEnvironment gs) {
		
		int total = 0;
		int fails = 0;
		System.out.println("============================================= START ANALYTICS");
		for(int i = 0; i < 2000; i++) {
			World testWorld = new World(System.currentTimeMillis());
			
			boolean allHaveDungeons = true;
			Sector z1BossSec = testWorld.getSector(testWorld.z1Boss.sux, testWorld.z1Boss.suy);
			z1BossSec.initialize(gs);
			if(!z1BossSec.hasDungeon) {
				allHaveDungeons = false;
			}
			Sector z2BossSec = testWorld.getSector(testWorld.z2Boss.sux, testWorld.z2Boss.suy);
			z2BossSec.initialize(gs);
			if(!z2BossSec.hasDungeon) {
				allHaveDungeons = false;
			}
			Sector z3BossSec = testWorld.getSector(testWorld.z3Boss.sux, testWorld.z3Boss.suy);
			z3BossSec.initialize(gs);
			if(!z3BossSec.hasDungeon) {
				allHaveDungeons = false;
			}
			Sector z4BossSec = testWorld.getSector(testWorld.z4Boss.sux, testWorld.z4Boss.suy);
			z4BossSec.initialize(gs);
			if(!z4BossSec.hasDungeon) {
				allHaveDungeons = false;
			}
			
			total++;
			if(!allHaveDungeons) {
				fails++;
			}
		}
		System.out.println("WORLDS CREATED = "+total);
		System.out.println("FAILED WORLDS = "+fails);
		System.out.println("============================================= END ANALYTICS");
	}

	@Override
	public boolean saveRequested() {
		return this.saveRequested;
	}

	@Override
	public boolean errorState() {
		return this.errorState;
	}

	@Override
	public String errorMessage() {
		return this.errorMessage;
	}

	@Override
	public String actionRequested() {
		// The action is handed out once and then cleared, so a second call returns null.
		String sendAction = this.actionRequested;
		actionRequested = null;
		return sendAction;
	}

	@Override
	public String saveName() {
		
		// Autosaves reuse a single fixed name; other saves are named from the seed, level and play
		// time.
		if(doAutosave) {
			return "AUTOSAVE";
		}
		
		// For 3725000 ms this gives 3725 seconds, so seconds 5, minutes 62 mod 60 = 2 and hours 1,
		// written as 01_02_05.
		int seconds = (int) (this.totalPlayTime / 1000) % 60 ;
		int minutes = (int) ((this.totalPlayTime / (1000*60)) % 60);
		int hours   = (int) ((this.totalPlayTime / (1000*60*60)));
		
		return "SEED_" + this.world.worldSeed 
				+ "___LEVEL_" + pad0(player.getLevel()) 
				+ "___TIME_" + pad0(hours)+"_"+pad0(minutes)+"_"+pad0(seconds)+".ROFSAVE";
	}
	
	/**
	 * Pads only single-digit strings: 7 becomes 07, while 12 and 100 are unchanged.
	 */
	private String pad0(long num) {
		String str = String.valueOf(num);
		if(str.length() == 1) {
			return "0"+str;
		}
		
		return str;
	}
	
	
	/**
	 * New games start with these ten quests in this order, which is also the order they are saved
	 * in.
	 */
	private void initDynaQuests() {
		dynaQuests.add(new RadiantAstrolabe());
		dynaQuests.add(new CrownOfTheInfallible());
		dynaQuests.add(new EmeraldDagger());
		dynaQuests.add(new BonegripPistol());
		dynaQuests.add(new LostSword());
		dynaQuests.add(new PearlOfZinzeruna());
		dynaQuests.add(new Vivisection());
		dynaQuests.add(new UrnOfTheFallen());
		dynaQuests.add(new DeathMask());
		dynaQuests.add(new Tapestry());
	}
	
	/**
	 * First pass: each unassigned quest scans the player's mapped dungeons, explored or not, and
	 * takes the last one that meets its requirements and no quest holds yet. Since it is assigned
	 * at once, later quests in the list see it through dungeonAssigned. Second pass: a quest whose
	 * dungeon is completed is released for reassignment unless the player holds it.
	 */
	public void updateDynaQuests() {
		for(int i=0;i<dynaQuests.size();i++) {
			DynaQuest dynaQuest = dynaQuests.get(i);
			if(!dynaQuest.isAssigned()) {
				MappedTerrainFeature featureMatch = null;
				Collection<MappedTerrainFeature> features = player.getMapFeatures();
				Iterator<MappedTerrainFeature> mitr = features.iterator();
				while(mitr.hasNext()) {
					
					MappedTerrainFeature feature = mitr.next();
					if(feature.type == MappedTerrainFeature.DUNGEON
							|| feature.type == MappedTerrainFeature.EXPLORED_DUNGEON) {
						if(dynaQuest.featureMeetsRequirements(feature)
								&& !dungeonAssigned(feature.sux, feature.suy)) {
							featureMatch = feature;
						}
					}
					
				}
				
				if(featureMatch != null) {
					dynaQuest.assign(featureMatch.sux, featureMatch.suy, featureMatch.wux, featureMatch.wuy);
				}
			}
		}
		
		for(int i=0;i<dynaQuests.size();i++) {
			DynaQuest dynaQuest = dynaQuests.get(i);
			if(dynaQuest.isAssigned()) {
				if(dungeonCompleted(dynaQuest.getSux(), dynaQuest.getSuy())) {
					if(!player.hasQuest(dynaQuest)) {
						dynaQuest.unassign();
					}
				}
			}
		}	
		
		System.out.println("dynaQuests="+dynaQuests);
	}
	
	/**
	 * True when the player's map marks the sector at these coordinates as a completed dungeon.
	 */
	private boolean dungeonCompleted(int sux, int suy) {
		Collection<MappedTerrainFeature> features = player.getMapFeatures();
		Iterator<MappedTerrainFeature> mitr = features.iterator();
		while(mitr.hasNext()) {
			MappedTerrainFeature feature = mitr.next();
			if(feature.type == MappedTerrainFeature.COMPLETED_DUNGEON) {
				if(feature.sux == sux
						&& feature.suy == suy) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * True when any assigned quest uses the sector at these coordinates.
	 */
	private boolean dungeonAssigned(int sux, int suy) {
		for(int i=0;i<dynaQuests.size();i++) {
			DynaQuest dynaQuest = dynaQuests.get(i);
			if(dynaQuest.isAssigned()) {
				if(dynaQuest.getSux() == sux
						&& dynaQuest.getSuy() == suy) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the live list, so changes made by callers affect what is saved.
	 */
	public ArrayList<DynaQuest> getDynaQuests() {
		return dynaQuests;
	}
	
	public long getSeed() {
		return world.worldSeed;
	}
	
	public void requestAutosaveSoon() {
		// Puts the save timer 1000 ms below the limit, so a save is requested after a little more
		// than a second of frames with assets loaded.
		timeSinceLastSave = timeBetweenSaves-1000;
	}
	
	
	@Override
	public boolean menuActive() {
		return menuActive;
	}
}
