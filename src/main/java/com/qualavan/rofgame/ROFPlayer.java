/*
 * Player entity that owns the camera body (PlayerInfo), the EntityStatus, the GUI, quests,
 * explored-map memory, the message and mail queues and the fishing line. update is called once per
 * frame with elapsed milliseconds: it reads flags the GUI set from input, moves the body, resolves
 * terrain collisions through gameEnv.getFirstIntersect, keeps the player inside the stage's
 * confinement box, advances status, and ray-tests what the player is looking at. draw renders the
 * first-person view, the fishing line and boundary markers, and store/load write and read the same
 * fields in the same order. The rof and gameEnv fields are not assigned by create or the
 * constructor (gameEnv comes from joinEnvironment, rof is not assigned here), so both must be set
 * before create, update or draw run.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.EntityCollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.GameNPC;
import com.qualavan.engine3d.Gatestone;
import com.qualavan.engine3d.ItemContainer;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.SummonedCreature;
import com.qualavan.engine3d.Trap;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.ge3d.api.GE3DUtil;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Triangle3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ai.BaseSummoned;
import com.qualavan.rofgame.ai.ZombieBear;
import com.qualavan.rofgame.ai.ZombieGoblin;
import com.qualavan.rofgame.ai.ZombieOgre;
import com.qualavan.rofgame.ai.ZombieWolf;
import com.qualavan.rofgame.ai.special.BaseFish;
import com.qualavan.rofgame.dungeon.DungeonLayout;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dynaquests.DynaQuest;
import com.qualavan.rofgame.gamemech.ActionProps;
import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.ContextActions;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.EffectOverTime;
import com.qualavan.rofgame.gamemech.EntityInventory;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.gamemech.EquipableProps;
import com.qualavan.rofgame.gamemech.GameItem;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.gamemech.ItemPerk;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.gamemech.ReadiedItem;
import com.qualavan.rofgame.items.Armor;
import com.qualavan.rofgame.items.ItemDebugUtil;
import com.qualavan.rofgame.items.Sword;
import com.qualavan.rofgame.playergui.FirstPersonView;
import com.qualavan.rofgame.playergui.GUI2DElement;
import com.qualavan.rofgame.playergui.HUDTiles;
import com.qualavan.rofgame.playergui.PlayerDmgEffect;
import com.qualavan.rofgame.playergui.PlayerDmgNum;
import com.qualavan.rofgame.playergui.PlayerGUI;
import com.qualavan.rofgame.playergui.TexTile;
import com.qualavan.rofgame.playergui.TitleTextElement;
import com.qualavan.rofgame.potions.BlackPowderFormula;
import com.qualavan.rofgame.quests.AchievementId;
import com.qualavan.rofgame.quests.BotanistsGuild;
import com.qualavan.rofgame.quests.BrewMaster;
import com.qualavan.rofgame.quests.CartographersGuild;
import com.qualavan.rofgame.quests.Daredevil;
import com.qualavan.rofgame.quests.Epilogue;
import com.qualavan.rofgame.quests.ExplorersGuild;
import com.qualavan.rofgame.quests.GoblinSlayer;
import com.qualavan.rofgame.quests.Headhunter;
import com.qualavan.rofgame.quests.IntelJournalEntry;
import com.qualavan.rofgame.quests.Quest;
import com.qualavan.rofgame.quests.RangersGuild;
import com.qualavan.rofgame.quests.Sniper;
import com.qualavan.rofgame.quests.SpiderBlood;
import com.qualavan.rofgame.quests.TrailblazersGuild;
import com.qualavan.rofgame.world.Z1BaseCamp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ROFPlayer implements Player
{
	/**
	 * Minimum gap in milliseconds between queued damage displays; update pops at most one entry
	 * per gap, so three hits arriving together appear over roughly 0.9 seconds.
	 */
	public static int TIME_BETWEEN_DISPLAY_DAMAGE = 300;
	/**
	 * Story stage ids passed to setGameStage, which picks a confinement box and quest box for each
	 * one.
	 */
	public static int INITIAL_STAGE = 0;
	public static int GOBLIN_LAIR_STAGE = 1;
	public static int FROZEN_PALACE_STAGE = 2;
	public static int SEASIDE_LAIR_STAGE = 3;
	public static int LOST_RUINS_STAGE = 4;
	public static int FINAL_BATTLE_STAGE = 5;
	public static int ENDING_STAGE = 6;
	public static int PREPARATION_STAGE = 7;
	
	/**
	 * Full body height in world units; PlayerInfo derives its body points from it, and
	 * zombieReturnCheck uses half of it to tell whether the player is standing on the ground.
	 */
	public static float PLAYER_HEIGHT = 1.8f;
	
	/**
	 * Acceleration per millisecond squared: update adds gravity*dt to vel.z and then vel*dt to the
	 * position. A 60 ms frame adds about -0.00059 to vel.z.
	 */
	float gravityConstant = -9.810001e-06f;
	Vector3D gravity = new Vector3D(0,0,gravityConstant);
	
	/**
	 * Distance per millisecond that collision pushes apply: horizontalCollision moves by
	 * PUSH_RATE*dt along the surface normal, verticalCollision lifts by three times that. At 60 ms
	 * that is 0.36 and 1.08 units.
	 */
	float PUSH_RATE = 0.006f;
	
	/**
	 * Half-width, in thousands of world units, of the stretch of confinement edge near the player
	 * that gets markers.
	 */
	static final int BM_SPAN = 80;
	/**
	 * A confinement edge only gets markers when the player is closer to it than this many world
	 * units; the final battle stage doubles it.
	 */
	static final int BM_RANGE = 25000;
	static int MAX_BOUNDARY_MARKERS = 40;
	/**
	 * Marker positions are preallocated and overwritten every outdoor frame; only the first
	 * bmCount entries are valid and drawn.
	 */
	WorldVector3D[] bmList = new WorldVector3D[MAX_BOUNDARY_MARKERS];
	int bmCount = 0;
	Model boundaryMarker;
	
	/**
	 * Id given by setId; it is passed as the source id for generated effects and compared with a
	 * summoned creature's summoner id.
	 */
	int id;
	
	/**
	 * Reported by isActive and cleared by deactivate; nothing in this class sets it back to true.
	 */
	boolean active = true;
	public boolean showActionButton = true;
	
	GameEnvironment gameEnv;
	RealmsOfFortune rof;
	
	public PlayerInfo info;
	public EntityStatus status;

	/**
	 * The explored-map grid has one byte per terrain tile, indexed x + MAP_WIDTH*y, with world
	 * tile (0,0) at the centre pixel (128,128) and the y axis flipped.
	 */
	public static int MAP_WIDTH = 256;
	public static int MAP_HEIGHT = 256;
	/**
	 * Tile classes written by updateMapTerrain: 0 unexplored, 1 water, 2 land, 3 hill, 4 mountain;
	 * drawMapToBmp maps each to a colour and counts nonzero bytes as explored.
	 */
	public byte[] terrainMap = new byte[MAP_WIDTH*MAP_HEIGHT];
	/**
	 * Visited dungeon rooms; only the presence of a key matters, every stored value is true and
	 * store writes keys only.
	 */
	public HashMap<String,Boolean> roomMap = new HashMap<String,Boolean>();
	/**
	 * Discovered map features keyed by their own getMapKey; a feature already under a key is never
	 * replaced by a later discovery.
	 */
	public HashMap<String,MappedTerrainFeature> terrainMapFeatures = new HashMap<String,MappedTerrainFeature>();
	/**
	 * When true, the next updateMapTerrain fills the whole visible disc instead of only its rim;
	 * onTeleportComplete sets it again because the new position may be far from revealed tiles.
	 */
	boolean firstMapDraw = true;
	/**
	 * Set by drawMapToBmp after it recomputes pctMapExplored and consumed by update once the map
	 * is closed, so exploration achievements are checked once per map draw.
	 */
	boolean checkMapAchievements = false;
	float pctMapExplored = 0.0f;
	/**
	 * Rotates through 0, 1, 2 so only one of the three foot rays is cast per frame.
	 */
	int curFootCheck = 0;
	
	public PlayerGUI gui;
	
	/**
	 * Id of the entity under the crosshair, reset to -1 once target info has been hidden.
	 */
	int targetId;
	WorldVector3D targetPos = new WorldVector3D();
	/**
	 * Squared distance to the current target; water hits square the ray hit distance, entity hits
	 * use the squared distance reported by the entity test.
	 */
	float targetDistSqr;
	boolean waterTarget;
	/**
	 * Water depth at the targeted point, compared with lureDepth+0.5 to decide whether casting is
	 * allowed there.
	 */
	float waterTargetDepth;
	boolean showTargetInfo;
	/**
	 * Target info stays on screen for a grace period after the ray stops hitting anything; these
	 * fields drive that 1000 ms countdown.
	 */
	boolean hidingTargetInfo;
	int timeSinceHideTargetInit = 0;
	/**
	 * The look-at ray and the stat-bar refresh run only when this counter exceeds 1, which is
	 * every third frame.
	 */
	int framesSinceLookAt = 0;
	/**
	 * The look-at ray stops at terrain, environment and water, so a wall in front of an entity
	 * hides it.
	 */
	static int targetColTypes = CollisionManager.TERRAIN | CollisionManager.ENVIRONMENT | CollisionManager.WATER;
	
	/**
	 * World position of the lure: the cast point lowered by lureDepth below the water surface.
	 */
	WorldVector3D lurePos = new WorldVector3D();
	/**
	 * Fishing line meshes are built lazily in draw; contextButtonPressed clears this flag on each
	 * cast so the meshes are rebuilt for the new lure position.
	 */
	boolean lineMeshInit = false;
	GE3DMesh lineMeshTop;
	GE3DMesh lineMeshBot;
	GE3DMesh rippleMesh;
	/**
	 * Lure depth below the surface; a cast needs at least lureDepth+0.5 of water, 1.5 units at the
	 * default.
	 */
	float lureDepth = 1.0f;
	/**
	 * A line pull lasts 500 ms of linePullTimeElapsed, after which update returns the player to
	 * NORMAL_STATE.
	 */
	boolean linePulled = false;
	int linePullTimeElapsed;
	/**
	 * Scratch arrays reused by draw for every mesh it places, so values from one mesh carry over
	 * unless reassigned.
	 */
	float[] location = {0,0,0};
	float[] rotation = {0,0,0};
	/**
	 * Ripple scale grows by 0.001 per ms and the ripple hides once it passes 2.0, which takes 2000
	 * ms from a fresh cast.
	 */
	float rippleScale = 1.0f;
	boolean showRipple = false;
	/**
	 * While nibbling, niblePull swings between -0.05 and 0.05 at 0.002 per ms, reversing
	 * niblePullDir at each end, and draw lowers the line by it.
	 */
	boolean showNible = false;
	float niblePull = 0.0f;
	float niblePullDir = 1.0f;
	public float ripplePhase = 0.0f;
	
	FirstPersonView fpv;
	
	/**
	 * On-screen messages; the head is shown for msgDisplayTime ms before removal, and addMessage
	 * drops any text already queued.
	 */
	ArrayList<PlayerMessage> msgQueue = new ArrayList<PlayerMessage>();
	/**
	 * Unread mail ids; addMail ignores ids already here or in readMailQueue, so each id is
	 * delivered at most once.
	 */
	public ArrayList<String> mailQueue = new ArrayList<String>();
	public ArrayList<String> readMailQueue = new ArrayList<String>();
	
	/**
	 * Milliseconds the head message has been shown; reset when a message arrives on an empty queue
	 * and whenever msgDisplayTime is exceeded.
	 */
	int timeCurrentMsgDisplayed = 0;
	int msgDisplayTime = 3000;
	
	/**
	 * Player modes: dying runs the death fade and respawn, fishing enables the line drawing and
	 * fishing callbacks.
	 */
	public static int NORMAL_STATE = 0;
	public static int DYING_STATE = 1;
	public static int FISHING_STATE = 2;
	public int playerState = NORMAL_STATE;
	
	/**
	 * Milliseconds since entering DYING_STATE; reset only on the transition, not on every frame
	 * with negative health.
	 */
	int timeSinceDeath;
	
	/**
	 * Active 2D overlays; update drops elements whose active flag is false, collecting them in
	 * guiElemDelete first so the list is not changed during the loop.
	 */
	public ArrayList<GUI2DElement> guiElem = new ArrayList<GUI2DElement>();
	public ArrayList<GUI2DElement> guiElemDelete = new ArrayList<GUI2DElement>();
	
	/**
	 * Milliseconds since the last damage display was popped from displayDmgList.
	 */
	int timeSinceLastDisplayDmg = 0;
	ArrayList<PlayerDisplayDamage> displayDmgList = new ArrayList<PlayerDisplayDamage>();
	/**
	 * Records whether the unlock mail has already been sent, so update sends it only once after
	 * RealmsOfFortune.unlocked turns true.
	 */
	boolean gameUnlocked;
	
	/**
	 * Zombie kinds that storeZombie can record; NO_ZOMBIE means no zombie is waiting to be
	 * summoned.
	 */
	public static int NO_ZOMBIE = 0;
	public static int GOBLIN_ZOMBIE = 1;
	public static int OGRE_ZOMBIE = 2;
	public static int BEAR_ZOMBIE = 3;
	public static int WOLF_ZOMBIE = 4;
	/**
	 * Pending zombie set by storeZombie; zombieReturnCheck summons it once the player stands on
	 * accessible ground and then clears the type.
	 */
	int zombieType = NO_ZOMBIE;
	int zombieDuration = 0;
	int zombieLevel = 1;
	
	public static int NORMAL_MOVEMENT = 1;
	public static int SNEAK = 2;
	public int moveType = NORMAL_MOVEMENT;
	
	/**
	 * Recomputed every frame from the head's elevation above the water level.
	 */
	public boolean isUnderwater = false;
	public boolean isSwimming = false;
	
	/**
	 * Milliseconds of uninterrupted forward stick movement; after inclineAdjustDelay the pitch
	 * starts easing toward the ground slope.
	 */
	public int inclineAdjustTimer = 0;
	public int inclineAdjustDelay = 3000;
	
	/**
	 * Quest list; addQuest inserts at index 0, so the newest quest comes first, while create and
	 * load append.
	 */
	public ArrayList<Quest> quests = new ArrayList<Quest>();
	/**
	 * Depth, height and equipment checks run when this counter exceeds 20, every 21st frame.
	 */
	int framesSinceLastAchievementCheck = 0;
	
	/**
	 * Corners of the active quest area drawn on the map, P1 upper-left (low x, high y) and P2
	 * lower-right.
	 */
	WorldVector3D questLocP1 = new WorldVector3D();
	WorldVector3D questLocP2 = new WorldVector3D();
	
	public static int GATESTONES_ACTIVATED = 0;
	public static int DUNGEONS_FOUND = 1;
	public static int BIGGEST_FISH = 2;
	public static int BEST_BUCK = 3;
	public static int PLAYER_DEATHS = 4;
	public static int DEER_KILLED = 5;
	public static int FISH_CAUGHT = 6;
	public static int GOBLINS_KILLED = 7;
	
	/**
	 * Confinement box in world units: P1 holds the minimum x and maximum y, P2 the maximum x and
	 * minimum y. update clamps the position to it outdoors and spellTeleport rejects targets
	 * outside it.
	 */
	int confineP1Wux;
	int confineP1Wuy;
	int confineP2Wux;
	int confineP2Wuy;
	/**
	 * Current stage id, saved and loaded directly so the saved confinement box is restored without
	 * calling setGameStage.
	 */
	int gameStage; 
	
	/**
	 * Builds the helper objects, giving the GUI and first-person view a back reference, and fills
	 * bmList so update can write into markers without allocating.
	 */
	public ROFPlayer()
	{
		info = new PlayerInfo();
		status = new EntityStatus(AttributeEnum.PLA_ATTRIB_COUNT,true);
		gui = new PlayerGUI(this);
		fpv = new FirstPersonView(this); 
		for(int i = 0; i < MAX_BOUNDARY_MARKERS; i++)
			bmList[i] = new WorldVector3D();
	}
	
	/**
	 * Sets up a brand-new game: level 1 stats with full pools, spawn position, preparation stage,
	 * starting gear and quests. It reads rof.world, so rof must already be set, and recalcAttribs
	 * runs last so equipped items count toward attributes.
	 */
	public void create()
	{
		//start player at level 1
		status.exp = 100;
		// One point is granted in each of the three skill pools at level 1.
		status.level = 1;
		status.combat1SkillPoints = 1;
		status.combat2SkillPoints = 1;
		status.tradeSkillPoints = 1;
		
		// Each pool starts full: the current value is computed for the level first and then the
		// matching maximum is set to that same value.
		status.health = GameValues.getHP(status.level);
		status.setBaseAttrib(AttributeEnum.HEALTH_MAX, status.health);
		
		status.mana = GameValues.getMP(status.level);
		status.setBaseAttrib(AttributeEnum.MANA_MAX, status.mana);
		
		status.stamina = GameValues.getSP(status.level);
		status.setBaseAttrib(AttributeEnum.STAMINA_MAX, status.stamina);
		
		// Breath is a fixed 30 rather than a level-based value.
		status.breath = 30.0f;
		status.setBaseAttrib(AttributeEnum.BREATH_MAX, status.breath);
		status.setBaseAttrib(AttributeEnum.DEFENSE_RATING, GameValues.getNaturalDefRating(status.level));
		
		status.blackPowder = 0;
		status.gold = 25;
		
		status.setBaseAttrib(AttributeEnum.WEIGHT_CAP, GameValues.getWeightCap(status.level));
		
		// Resetting the spin angle also rebuilds the rotation matrix and move direction inside
		// PlayerInfo.
		info.setSpinAngle(0);
		// A new game starts at the world's initial spawn point; deaths later return the player to
		// rof.world.playerSpawnPoint instead.
		info.pos.setTo(rof.world.playerInitSpawnPoint);
		
		// The preparation box covers sector column -3 from row 2 to row 3, one sector wide and two
		// tall.
		setGameStage(PREPARATION_STAGE);
		guiElem.add(new TitleTextElement().create());
		
		//start with sword
		InventoryItem startDagger = status.inventory.addItem(new Sword().create(1,RarityEnum.POOR,Sword.SM_SWORD));
		// Starting gear is marked not new so it does not show as a fresh pickup; the sword becomes
		// readied slot 0 and the active readied item.
		startDagger.newItem = false;
		status.inventory.setReadiedItem(0, startDagger.inventoryId);
		status.inventory.setActiveReadiedItem(0);
		
		//start with basic armor
		InventoryItem startArmor = status.inventory.addItem(new Armor().create(1, RarityEnum.POOR, EquipableProps.CHEST, new ItemPerk[0]));
		// The chest armour and then the shield are added and equipped straight away.
		startArmor.newItem = false;
		status.inventory.equipItem(startArmor.inventoryId);
		InventoryItem startShield = status.inventory.addItem(new Armor().create(1, RarityEnum.POOR, EquipableProps.SHIELD, new ItemPerk[0]));
		startShield.newItem = false;
		status.inventory.equipItem(startShield.inventoryId);
		
		//starting quest items
		status.inventory.addItem(new BlackPowderFormula().create(0, true));
		
		//starting quests
		quests.add(new SpiderBlood());
		// Starting quests are appended in this order; addQuest is not used here, so none gets
		// processAccept or a quest-added message.
		quests.add(new ExplorersGuild());
		quests.add(new TrailblazersGuild());
		quests.add(new CartographersGuild());
		quests.add(new BrewMaster());
		quests.add(new BotanistsGuild());
		quests.add(new RangersGuild());
		quests.add(new GoblinSlayer());
		quests.add(new Daredevil());
		quests.add(new Sniper());
		quests.add(new Headhunter());
		
		// Captured so update can detect a later unlock and send the unlock mail exactly once.
		gameUnlocked = RealmsOfFortune.unlocked;
		
		//items for testing
		if(DebugUtil.debugMode)
		{
			// Debug mode also adds every potion, spell and special item from the debug lists to
			// the inventory.
			ItemDebugUtil.printPotionInfo();
			for(int i = 0; i < ItemDebugUtil.allPotions.size(); i++)
				status.inventory.addItem(ItemDebugUtil.allPotions.get(i));
			for(int i = 0; i < ItemDebugUtil.allSpells.size(); i++)
				status.inventory.addItem(ItemDebugUtil.allSpells.get(i));
			for(int i= 0; i < ItemDebugUtil.specialItems.size(); i++)
				status.inventory.addItem(ItemDebugUtil.specialItems.get(i));
		}
		
		// Recomputes derived attributes after all equipment and items are in place.
		status.recalcAttribs();
	}
	
	/**
	 * Restores state written by store; every read must stay in the same order as the matching
	 * write there. Collections are appended to, so loading into a player that already holds
	 * quests, messages or mail keeps the old entries as well.
	 */
	@Override
	public void load(GE3DInputStream is) throws IOException
	{
		// The fixed-size header: id, unlock flag, action-button flag, player state, death timer
		// and the pending zombie.
		id = is.readInt();
		gameUnlocked = is.readBoolean();
		showActionButton = is.readBoolean();
		playerState =  is.readInt();
		timeSinceDeath =  is.readInt();
		zombieType =  is.readInt();
		zombieDuration =  is.readInt();
		zombieLevel =  is.readInt();
		
		status.load(is);
		// The setters, not the raw fields, are used so the rotation matrices, move direction and
		// eye target are rebuilt from the loaded angles.
		info.setSpinAngle(is.readFloat());
		info.setLookAngle(is.readFloat());
		info.pos.load(is);
		StorageUtil.readVector3D(is, info.vel);
		
		// The lure position is saved even when not fishing, so the stream layout never depends on
		// state.
		lurePos.load(is);
		
		// Quests are stored as a count followed by class name and quest data for each.
		int questsSize = is.readInt();
		for(int i = 0; i < questsSize; i++)
		{
			try
			{
				String className = is.readString();
				// Quests are rebuilt from their stored class names, so renaming or moving a quest
				// class stops old saves from restoring it. An entry that fails prints its stack
				// trace and fails the load.
				Quest quest = (Quest)Class.forName(className).newInstance();
				quest.load(is);
				quests.add(quest);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new IOException(ex);
			}
		}
		
		// Only room keys are stored; each one is restored as visited.
		int roomMapSize = is.readInt();
		for(int i = 0; i < roomMapSize; i++)
		{
			roomMap.put(is.readString(),new Boolean(true));
		}
		
		// Features are stored without their keys; each key is recomputed from the loaded feature.
		int terrainMapFeaturesSize = is.readInt();
		for(int i = 0; i < terrainMapFeaturesSize; i++)
		{
			MappedTerrainFeature mtf = new MappedTerrainFeature();
			mtf.load(is);
			terrainMapFeatures.put(mtf.getMapKey(), mtf);
		}
		
		//run length encoded terrain map, terminated by a zero count
		int bmpPos = 0;
		// Each run is a pair of bytes, count then tile value, read until a zero count. store caps
		// runs at 127 so the signed count byte stays positive, and bmpPos is not bounds-checked,
		// so the runs must add up to MAP_WIDTH*MAP_HEIGHT at most.
		byte rlCount = is.readByte();
		byte rlCol = is.readByte();
		while (rlCount != 0)
		{
			for(int i = 0; i < rlCount; i++)
			{
				terrainMap[bmpPos] = rlCol;
				bmpPos++;
			}
			rlCount = is.readByte();
			rlCol = is.readByte();
		}
		
		// The confinement box and stage are taken as saved, without calling setGameStage.
		confineP1Wux=is.readInt();
		confineP1Wuy=is.readInt();
		confineP2Wux=is.readInt();
		confineP2Wuy=is.readInt();
		gameStage=is.readInt();
		questLocP1.load(is);
		questLocP2.load(is);
		
		// Pending damage displays and their timer are restored so queued popups still appear after
		// loading.
		timeSinceLastDisplayDmg=is.readInt();
		
		int displayDmgListSize = is.readInt();
		for(int i = 0; i < displayDmgListSize; i++)
		{
			PlayerDisplayDamage displayDamage = new PlayerDisplayDamage();
			displayDamage.load(is);
			displayDmgList.add(displayDamage);
		}
		
		// GUI overlays are stored as a count followed by class name and element data for each.
		int guiElemSize = is.readInt();
		for(int i = 0; i < guiElemSize; i++)
		{
			String className = is.readString();
			try
			{
				// GUI elements are also rebuilt by class name, with the same handling as
				// quests.
				GUI2DElement elem = (GUI2DElement)Class.forName(className).newInstance();
				elem.load(is);
				guiElem.add(elem);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				throw new IOException(ex);
			}
		}
		
		// Messages and both mail lists close the stream, in the same order store writes them.
		int msgSize = is.readInt();
		for(int i = 0; i < msgSize; i++)
		{
			PlayerMessage msg = new PlayerMessage();
			msg.load(is);
			msgQueue.add(msg);
		}
		
		int mailSize = is.readInt();
		for(int i = 0; i < mailSize; i++)
			mailQueue.add(is.readString());
		
		int readMailSize = is.readInt();
		for(int i = 0; i < readMailSize; i++)
			readMailQueue.add(is.readString());
	}

	/**
	 * Writes the player state in exactly the order load reads it; adding a field means adding it
	 * at the same point in both methods.
	 */
	@Override
	public void store(GE3DOutputStream os) throws IOException
	{
		os.writeInt(id);
		os.writeBoolean(gameUnlocked);
		os.writeBoolean(showActionButton);
		os.writeInt(playerState);
		os.writeInt(timeSinceDeath);
		os.writeInt(zombieType);
		os.writeInt(zombieDuration);
		os.writeInt(zombieLevel);
		
		status.store(os);
		// Raw angles are written here and read back through setSpinAngle and setLookAngle.
		os.writeFloat(info.horizDeg);
		os.writeFloat(info.vertDeg);
		info.pos.store(os);
		StorageUtil.writeVector3D(os,info.vel);
		
		lurePos.store(os);
		
		// Each quest's runtime class name is written so load can rebuild the same subclass.
		int questsSize = quests.size();
		os.writeInt(questsSize);
		for(int i = 0; i < questsSize; i++)
		{
			Quest quest = quests.get(i);
			String className = quest.getClass().getName();
			os.writeString(className);
			quest.store(os);
		}
		
		// Room keys come out in HashMap iteration order, which load does not depend on.
		os.writeInt(roomMap.size());
		Iterator<String> itr = roomMap.keySet().iterator();
		while(itr.hasNext())
			os.writeString(itr.next());
		
		// Only feature data is written; load recomputes each key from the feature itself.
		os.writeInt(terrainMapFeatures.size());
		Iterator<String> itr1 = terrainMapFeatures.keySet().iterator();
		while(itr1.hasNext())
		{
			String keyStr = itr1.next();
			MappedTerrainFeature mtf = terrainMapFeatures.get(keyStr);
			mtf.store(os);
		}
		
		// Run-length encodes the map: a run grows while the tile value repeats and the count is
		// below 127, otherwise the pair is written and a new run starts. Two hundred zero tiles
		// followed by water tiles give (127,0), (73,0) and then a run of 1s.
		int terrainMapSize = MAP_WIDTH*MAP_HEIGHT;
		byte rlCol = terrainMap[0];
		byte rlCount = 1;
		for(int i = 1; i < terrainMapSize; i++)
		{
			byte curCol = terrainMap[i];
			if(curCol == rlCol && rlCount < 0x7f )
				rlCount++;
			else
			{
				os.writeByte(rlCount);
				os.writeByte(rlCol);
				rlCol = curCol;
				rlCount = 1;
			}
		}
		// The last run is still open after the loop and is written here.
		os.writeByte(rlCount);
		os.writeByte(rlCol);
		// A zero count ends the map; because every written run has at least one tile, a zero count
		// cannot appear earlier.
		os.writeByte((byte)0);
		os.writeByte((byte)0);
		
		// Trailing state follows in the same order load reads it.
		os.writeInt(confineP1Wux);
		os.writeInt(confineP1Wuy);
		os.writeInt(confineP2Wux);
		os.writeInt(confineP2Wuy);
		os.writeInt(gameStage);
		questLocP1.store(os);
		questLocP2.store(os);
		
		os.writeInt(timeSinceLastDisplayDmg);
		int displayDmgListSize = displayDmgList.size();
		os.writeInt(displayDmgListSize);
		for(int i = 0; i < displayDmgListSize; i++)
		{
			PlayerDisplayDamage displayDamage = displayDmgList.get(i);
			displayDamage.store(os);
		}

		int guiElemSize = guiElem.size();
		os.writeInt(guiElemSize);
		for(int i = 0; i < guiElemSize; i++)
		{
			GUI2DElement elem = guiElem.get(i);
			String className = elem.getClass().getName();
			os.writeString(className);
			elem.store(os);
		}
		
		int msgSize = msgQueue.size();
		os.writeInt(msgSize);
		for(int i = 0; i < msgSize; i++)
			msgQueue.get(i).store(os);
		
		int mailSize = mailQueue.size();
		os.writeInt(mailSize);
		for(int i = 0; i < mailSize; i++)
			os.writeString(mailQueue.get(i));
		
		int readMailSize = readMailQueue.size();
		os.writeInt(readMailSize);
		for(int i = 0; i < readMailSize; i++)
			os.writeString(readMailQueue.get(i));
	}
	
	/**
	 * Body frame of the player: pos is the body origin in world units, roughly half the height
	 * above the feet, and every other point is a local offset turned by the horizontal rotation
	 * before pos is added. Local forward is -y and z is up; vertical look only tilts camEyeTarget.
	 */
	public class PlayerInfo
	{
		//player position
		WorldVector3D pos = new WorldVector3D();
		/**
		 * Velocity in world units per millisecond; update integrates it with the frame time.
		 */
		Vector3D vel = new Vector3D(0,0,0);
		/**
		 * Heading and pitch in degrees; pitch is clamped to ±65 by look.
		 */
		float horizDeg = 0.0f;
		float vertDeg = 0.0f;
	
		float targetX;
		float movedX;
		float targetY;
		float movedY;
		
		/**
		 * Extra camera lift used only to build the camera offset below.
		 */
		float cameraHeight = 5.0f;
		
		/**
		 * Rates are per millisecond: MOVE_RATE units of travel, TURN_RATE degrees per unit of
		 * stick input, and JET_RATE is the vertical velocity a jump adds once.
		 */
		float MOVE_RATE = 0.01f;
		float TURN_RATE = 0.1f;
		float JET_RATE = 0.005f;
		
		/**
		 * Body dimensions come from PLAYER_HEIGHT, so changing that constant moves hands, hips and
		 * feet together.
		 */
		float HEIGHT = PLAYER_HEIGHT;
		float HAND_DIST = 1.5f;
		/**
		 * The upper collision rays go from uhandCenter at 0.6 of the height to points at full
		 * height, so they slope slightly upward.
		 */
		float UHAND_HEIGHT = HEIGHT*1.0f;
		float UHANDC_HEIGHT = HEIGHT*0.6f;
		/**
		 * Foot spread is tiny, HEIGHT/1024, so the three foot rays sit almost on the body axis.
		 */
		float FOOT_DIST = HEIGHT/1024;
		
		/**
		 * Head and torso targets sit at full height above pos; the entity interface exposes them
		 * through getHeadLocation and getTorsoLocation.
		 */
		Vector3D torsoPos = new Vector3D(0,0,HEIGHT);
		Vector3D headPos = new Vector3D(0,0,HEIGHT);
		float torsoRadius = 1.0f;
		float headRadius = 0.5f;
		
		Matrix3D mHorizRotation = new Matrix3D();
		Matrix3D mVertRotation = new Matrix3D();
		Vector3D moveDir = new Vector3D();
		Vector3D camEyeTarget = new Vector3D();
		
		/**
		 * Camera offset behind and above the body, computed once from HEIGHT and cameraHeight.
		 */
		Vector3D camera = new Vector3D(0,cameraHeight+HEIGHT/5.0f,HEIGHT+HEIGHT/5.0f + cameraHeight);
		Vector3D center = new Vector3D(0,0,0);
		/**
		 * Eye point at full height; look adds it to camEyeTarget, and update subtracts it again to
		 * get the aim direction.
		 */
		Vector3D eye = new Vector3D(0,0,HEIGHT);
		Vector3D hand1 = new Vector3D(-HAND_DIST,HAND_DIST,0);
		Vector3D hand2 = new Vector3D(HAND_DIST,HAND_DIST,0);
		Vector3D hand3 = new Vector3D(0,-HAND_DIST,0);
		/**
		 * Horizontal collision rays start here and end at uhand1 to uhand3: front-left,
		 * front-right, and back at double distance.
		 */
		Vector3D uhandCenter = new Vector3D(0,0,UHANDC_HEIGHT);
		Vector3D uhand1 = new Vector3D(-HAND_DIST,HAND_DIST,UHAND_HEIGHT);
		Vector3D uhand2 = new Vector3D(HAND_DIST,HAND_DIST,UHAND_HEIGHT);
		Vector3D uhand3 = new Vector3D(0,-HAND_DIST*2,UHAND_HEIGHT);
		/**
		 * Vertical collision rays run from each hip at pos height down to a foot HEIGHT/2 below,
		 * which keeps pos about half a body height above the ground.
		 */
		Vector3D foot1 = new Vector3D(-FOOT_DIST,FOOT_DIST,-HEIGHT/2);
		Vector3D foot2 = new Vector3D(FOOT_DIST,FOOT_DIST,-HEIGHT/2);
		Vector3D foot3 = new Vector3D(0,-FOOT_DIST,-HEIGHT/2);
		Vector3D hip1 = new Vector3D(-FOOT_DIST,FOOT_DIST,0);
		Vector3D hip2 = new Vector3D(FOOT_DIST,FOOT_DIST,0);
		Vector3D hip3 = new Vector3D(0,-FOOT_DIST,0);
		/**
		 * Slope probes for incline adjustment: the front feeler is one unit forward and the back
		 * feeler sits at pos.
		 */
		Vector3D frontFeeler = new Vector3D(0,-1,0);
		Vector3D backFeeler = new Vector3D(0,0,0);
		/**
		 * Point slightly below pos that is swept from the frame's start to its end to catch moves
		 * passing straight through a surface.
		 */
		Vector3D nugget = new Vector3D(0,0,-HEIGHT/16.0f);
		Vector3D fov4 = new Vector3D(-2,0,0);
		Vector3D fov3 = new Vector3D(-4,-4,0);
		Vector3D fov2 = new Vector3D(4,-4,0);
		Vector3D fov1 = new Vector3D(2,0,0);
		
		/**
		 * True from the jump impulse until a foot ray touches ground again; foot rays are skipped
		 * while rising in a jump.
		 */
		boolean inJump = false;
		
		//transform = rotate then translate
		public PlayerInfo()
		{
			// Zero-degree turns rebuild moveDir and camEyeTarget so they are valid before the
			// first input.
			spin(0.0f);
			look(0.0f);
		}
		
		/**
		 * Sets the absolute heading; spin(0) then recomputes the rotation matrix and move
		 * direction from it.
		 */
		public void setSpinAngle(float degrees)
		{
			horizDeg = degrees;
			spin(0);
		}
		
		public float getSpinAngle()
		{
			return horizDeg;
		}
		
		/**
		 * Adds a relative turn, rebuilds the horizontal rotation and turns the forward vector
		 * (0,-1,0) by it, so moveDir always stays horizontal.
		 */
		void spin(float degrees)
		{
			horizDeg += degrees;
			mHorizRotation.setToRotationZ((float)Math.toRadians(horizDeg));
			moveDir.setTo(0,-1,0);
			moveDir.transform(mHorizRotation);
		}
		
		/**
		 * Sets the absolute pitch; look(0) applies the ±65 clamp and recomputes the eye target.
		 */
		public void setLookAngle(float degrees)
		{
			vertDeg = degrees;
			look(0);
		}
		
		public float getLookAngle()
		{
			return vertDeg;
		}
		
		/**
		 * Adds a relative pitch, clamps to ±65 degrees, and places camEyeTarget 1.1 torso radii in
		 * front of the eye, tilted by the pitch. Adding 10 to a pitch of 60 stores 65.
		 */
		void look(float degrees)
		{
			vertDeg += degrees;
			
			if(vertDeg > 65)
				vertDeg = 65;
			
			if(vertDeg < -65)
				vertDeg = -65;
			
			mVertRotation.setToRotationX((float)Math.toRadians(vertDeg));
			// The eye target is built in the unturned local frame; transform adds the heading
			// later.
			camEyeTarget.setTo(0,-torsoRadius*1.1f,0);
			camEyeTarget.transform(mVertRotation);
			camEyeTarget.add(eye);
		}
		
		Vector3D move_tmp = new Vector3D();
		/**
		 * Moves along the horizontal heading only, so looking up or down does not change walking
		 * speed.
		 */
		public void move(float distance)
		{
			move_tmp.setTo(moveDir);
			move_tmp.multiply(distance);
			pos.add(move_tmp);
		}
		
		Vector3D strafe_tmp = new Vector3D();
		/**
		 * Moves sideways along (y, -x) of moveDir, at right angles to the heading in the
		 * horizontal plane.
		 */
		void strafe(float distance)
		{
			strafe_tmp.setTo(moveDir.y,-moveDir.x,moveDir.z);
			strafe_tmp.multiply(distance);		
			pos.add(strafe_tmp);
		}
		
		Vector3D transform_tmp = new Vector3D();
		/**
		 * Turns a local offset by the heading, adds pos, writes the result into newPt and returns
		 * it. The shared temporary makes it unsafe to call from two threads at once.
		 */
		public WorldVector3D transform(Vector3D orgPt,WorldVector3D newPt)
		{
			transform_tmp.setTo(orgPt);
			transform_tmp.transform(mHorizRotation);
			newPt.setTo(pos);
			newPt.add(transform_tmp);
			return newPt;
		}
		
		/**
		 * Turns a local vector by the heading without adding pos; used for directions.
		 */
		public Vector3D transformLocal(Vector3D orgPt,Vector3D newPt)
		{
			newPt.setTo(orgPt);
			newPt.transform(mHorizRotation);
			return newPt;
		}
		
		Vector3D setRelPos_tmp = new Vector3D();
		/**
		 * Moves the body so that its local point part ends up at partPos: pos = partPos minus the
		 * turned offset. A foot at local z -0.9 placed at height 10 puts pos at height 10.9.
		 */
		void setPositionRelativeTo(Vector3D part,WorldVector3D partPos)
		{
			setRelPos_tmp.setTo(0,0,0);
			setRelPos_tmp.subtract(part);
			setRelPos_tmp.transform(mHorizRotation);
			pos.setTo(partPos);
			pos.add(setRelPos_tmp);
		}
	}
	
	/**
	 * Both HUD drawing and input handling are left entirely to PlayerGUI.
	 */
	public void drawHUD(GE3DEnvironment gs)
	{
		gui.draw(gs);
	}
	
	@Override
	public void handleInput(GE3DEnvironment gs)
	{
		gui.handleInput(gs);
	}
	
	/**
	 * Marks a dungeon room as visited under the key drawMapToBmp looks up, and asks the map to
	 * redraw.
	 */
	public void updateMapDungeon(Dungeon dungeon,int roomIdx)
	{
		String mapKeyStr = MappedDungeonRoom.getMapKey(dungeon.sec.sux,dungeon.sec.suy,1,roomIdx);
		roomMap.put(mapKeyStr,new Boolean(true));
		gui.map.redrawMap = true;
	}
	
	/**
	 * Reveals terrain in a disc of halfSpan tiles around the player and records any new map
	 * features within the surrounding square. On the first call the whole disc is filled; after
	 * that only the rim is, on the basis that inner tiles were revealed already.
	 */
	public void updateMapTerrain(World world)
	{
		int playerTux = World.wuToTu(info.pos.wux);
		int playerTuy = World.wuToTu(info.pos.wuy);
		
		int mapw = MAP_WIDTH;
		int maph = MAP_HEIGHT;
		
		// With halfSpan 10, later calls rewrite only tiles whose squared distance lies between 64
		// and 100.
		int halfSpan = World.FOV_MAP_SPAN/2;
		int fovRadSqr = halfSpan*halfSpan;
		int fovMinRadSqr = (halfSpan-2)*(halfSpan-2);
		for(int x = -halfSpan; x < halfSpan; x++)
			for(int y = -halfSpan; y < halfSpan; y++)
			{
				float distSqr = x*x + y*y;
				if (distSqr < fovRadSqr && (firstMapDraw || distSqr > fovMinRadSqr) )
				{
					// World tile y grows upward but bitmap rows grow downward, so the tile y is
					// subtracted from the centre row.
					int bmpX = mapw/2+playerTux+x;
					int bmpY = maph/2-(playerTuy+y);

					// Tiles falling outside the 256x256 map are skipped.
					if(bmpX < 0 || bmpX >= mapw || bmpY < 0 || bmpY >= maph)
							continue;
					
					// Height bands are checked from highest to lowest, so each tile gets the first
					// class whose threshold it exceeds.
					float h = world.getGridHeight(playerTux+x, playerTuy+y);
					if(h > World.MOUNTAIN_LEVEL) //mountain
						terrainMap[bmpX+mapw*bmpY] = 4;
					else if(h > World.HILL_LEVEL) //hill
						terrainMap[bmpX+mapw*bmpY] = 3;
					else if(h > World.WATER_LEVEL) //land
						terrainMap[bmpX+mapw*bmpY] = 2;
					else //ocean
						terrainMap[bmpX+mapw*bmpY] = 1;
				}
			}
		
		// Features are gathered from the square around the player; only keys not yet known produce
		// a discovery message, and discovering a dungeon also counts toward the dungeon
		// achievement.
		ArrayList<MappedTerrainFeature> mtfList = new ArrayList<MappedTerrainFeature>();
		rof.world.getMapFeatures(mtfList, playerTux-halfSpan, playerTuy-halfSpan, 
				playerTux+halfSpan, playerTuy+halfSpan);
		
		int mtfListSize = mtfList.size();
		for(int i = 0; i < mtfListSize; i++)
		{
			MappedTerrainFeature mtf = mtfList.get(i);
			String mtfKey = mtf.getMapKey();
			if(terrainMapFeatures.get(mtfKey) == null)
			{
				terrainMapFeatures.put(mtfKey,mtf);
				addMessage("DISCOVERED " + mtf.name, PlayerMessage.DING_SOUND);
				
				if(mtf.type == MappedTerrainFeature.DUNGEON)
					processAchievement(AchievementId.DUNGEON_DISCOVERED);
			}
		}
		
		// Later calls switch to rim-only updates, and the map is flagged for redraw.
		firstMapDraw = false;
		gui.map.redrawMap = true;
	}
	
	/**
	 * Reveals a square of about four sectors' worth of tiles around the world origin in one pass
	 * and adds its features without messages or achievements.
	 */
	public void debugFullMapScan()
	{
		int mapw = MAP_WIDTH;
		int maph = MAP_HEIGHT;
		
		int halfSpan = World.SECTOR_TILE_SPAN*4-1;
		for(int x = -halfSpan; x < halfSpan; x++)
			for(int y = -halfSpan; y < halfSpan; y++)
			{
				int bmpX = mapw/2+x;
				int bmpY = maph/2-y;

				if(bmpX < 0 || bmpX >= mapw || bmpY < 0 || bmpY >= maph)
						continue;
				
				float h = rof.world.getGridHeight(x, y);
				if(h > World.MOUNTAIN_LEVEL) //mountain
					terrainMap[bmpX+mapw*bmpY] = 4;
				else if(h > World.HILL_LEVEL) //hill
					terrainMap[bmpX+mapw*bmpY] = 3;
				else if(h > World.WATER_LEVEL) //land
					terrainMap[bmpX+mapw*bmpY] = 2;
				else //ocean
					terrainMap[bmpX+mapw*bmpY] = 1;
			}
		
		ArrayList<MappedTerrainFeature> mtfList = new ArrayList<MappedTerrainFeature>();
		rof.world.getMapFeatures(mtfList, -halfSpan, -halfSpan, halfSpan, halfSpan);
		
		int mtfListSize = mtfList.size();
		for(int i = 0; i < mtfListSize; i++)
		{
			MappedTerrainFeature mtf = mtfList.get(i);
			String mtfKey = mtf.getMapKey();
			if(terrainMapFeatures.get(mtfKey) == null)
				terrainMapFeatures.put(mtfKey,mtf);
		}
		
		firstMapDraw = false;
		gui.map.redrawMap = true;
	}
	
	public void showMap(boolean gateStoneMode)
	{
		// The map marker scale and mode follow the zone: gatestone mode always uses the world
		// scale, and inside a dungeon it centres on the dungeon's world position.
		gui.guiMode = PlayerGUI.MAP_MODE;
		
		if(gateStoneMode)
		{
			if(rof.activeZone == RealmsOfFortune.OUTDOOR)
				gui.map.updateMarker(World.SECTOR_SIZE*8, getPosition(), 0.5f, 0.5f, info.horizDeg);
			else
				gui.map.updateMarker(World.SECTOR_SIZE*8, rof.dungeonExplorer.dungeon.sec.dungeonPos, 0.5f, 0.5f, info.horizDeg);
			gui.mapMode = PlayerGUI.GATESTONE_MAP_MODE;
			gui.map.setText("SELECT GATESTONE");
		}
		else
		{		
			if(rof.activeZone == RealmsOfFortune.OUTDOOR)
			{
				gui.map.updateMarker(World.SECTOR_SIZE*8, getPosition(), 0.5f, 0.5f, info.horizDeg);
				gui.mapMode = PlayerGUI.WORLD_MAP_MODE;
				gui.map.setText("WORLD MAP");
			}
			else if(rof.activeZone == RealmsOfFortune.DUNGEON)
			{
				// Inside a dungeon the marker uses the dungeon's own span and a different anchor,
				// since the map shows rooms rather than terrain.
				gui.map.updateMarker(Dungeon.DUNGEON_SPAN_X*Dungeon.TILE_SIZE, getPosition(), 0.0f, 1.0f, info.horizDeg);
				gui.mapMode = PlayerGUI.DUNGEON_MAP_MODE;
				Dungeon dungeon = rof.dungeonExplorer.dungeon;
				gui.map.setText(dungeon.name);
			}
		}
	}
	
	/**
	 * Repaints the whole map bitmap from stored state: terrain colours, confinement and quest
	 * boxes, and feature icons outdoors or in gatestone mode; visited rooms inside a dungeon.
	 */
	public void drawMapToBmp()
	{
		int blue = ROFUtil.argb(255, 0, 0, 255);
		int green = ROFUtil.argb(255, 0, 255, 0);
		int gray = ROFUtil.argb(255, 130, 130, 130);
		int lightBlue = ROFUtil.argb(255, 100, 100, 255);
		int lightRed = ROFUtil.argb(255, 255, 180, 180);
		int lightGreen = ROFUtil.argb(255, 150, 255, 150);
		int black = ROFUtil.argb(255, 0, 0, 0);
		int dgray = ROFUtil.argb(255, 80, 80, 80);
		int white = ROFUtil.argb(255, 255, 255, 255);
		int red = ROFUtil.argb(255, 240, 0, 0);
		
		gui.map.mapBmp.clear(gray);
		// Gatestone selection shows the world map even when the player is inside a dungeon.
		if(rof.activeZone == RealmsOfFortune.OUTDOOR || gui.mapMode == PlayerGUI.GATESTONE_MAP_MODE)
		{
			// Explored percentage is the nonzero tile count over 65536 tiles times 100; 6554
			// explored tiles give about 10.0.
			int totalSize = MAP_WIDTH*MAP_HEIGHT;
			int totalExplorered = 0;
			
			for(int x = 0; x < MAP_WIDTH; x++)
				for(int y = 0; y < MAP_HEIGHT; y++)
				{
					int pixelType = terrainMap[x+y*MAP_WIDTH];
					if(pixelType == 1)
						gui.map.mapBmp.setPixel(x, y, blue);
					else if(pixelType == 2)
						gui.map.mapBmp.setPixel(x, y, green);
					else if(pixelType == 3)
						gui.map.mapBmp.setPixel(x, y, lightGreen);
					else if(pixelType == 4)
						gui.map.mapBmp.setPixel(x, y, white);
					
					if(pixelType != 0)
						totalExplorered++;
				}
			
			pctMapExplored = 100.0f*totalExplorered/totalSize;
			// Exploration achievements are checked in update, after the map is closed.
			checkMapAchievements = true;
			
			// The boxes are drawn after terrain so they stay visible, and feature icons are drawn
			// last, on top of them.
			drawConfinementLines();
			drawQuestLines();
		
			Iterator<String> itr = terrainMapFeatures.keySet().iterator();
			while(itr.hasNext())
			{
				String keyStr = itr.next();
				MappedTerrainFeature mtf = terrainMapFeatures.get(keyStr);
				
				// Icons default to light red for undiscovered-state features; gatestones, explored
				// dungeons, completed dungeons and the base camp get their own colours.
				int mtfColor = lightRed;
				if(mtf.type == MappedTerrainFeature.GATESTONE)
					mtfColor = lightBlue;
				else if(mtf.type == MappedTerrainFeature.EXPLORED_DUNGEON)
					mtfColor = red;
				else if(mtf.type == MappedTerrainFeature.COMPLETED_DUNGEON)
					mtfColor = dgray;
				else if(mtf.type == MappedTerrainFeature.BASECAMP)
					mtfColor = white;
					
				int mtfTux = World.wuToTu(mtf.wux);
				int mtfTuy = World.wuToTu(mtf.wuy);
				int mapw = MAP_WIDTH;
				int maph = MAP_HEIGHT;
					
				int bmpX = mapw/2+mtfTux;
				int bmpY = maph/2-mtfTuy;
				
				// Each icon is a 6x6 black square with a 4x4 coloured square on top, the loops
				// covering offsets -3..+2 and -2..+1 from the feature's pixel.
				for(int x = bmpX-3; x < bmpX+3; x++)
					for(int y = bmpY-3; y < bmpY+3; y++)
					{
						if(bmpX < 0 || bmpX >= mapw || bmpY < 0 || bmpY >= maph)
							continue;
						gui.map.mapBmp.setPixel(x, y, black);
					}
				
				for(int x = bmpX-2; x < bmpX+2; x++)
					for(int y = bmpY-2; y < bmpY+2; y++)
					{
						if(bmpX < 0 || bmpX >= mapw || bmpY < 0 || bmpY >= maph)
							continue;
						gui.map.mapBmp.setPixel(x, y, mtfColor);
					}
			}
		}
		else if(rof.activeZone == RealmsOfFortune.DUNGEON)
		{
			// Only rooms whose key is in roomMap are drawn, so unvisited rooms stay hidden.
			Dungeon dungeon = rof.dungeonExplorer.dungeon;
			DungeonLayout layout = dungeon.dungeonLayout;
			int roomCount = layout.rooms.size();
			for(int i = 0; i < roomCount; i++)
			{
				DungeonRoom room = layout.rooms.get(i);
				String keyStr = MappedDungeonRoom.getMapKey(dungeon.sec.sux, dungeon.sec.suy, 1, i);
				if(roomMap.get(keyStr) != null)
					room.drawOnMap(gui.map.mapBmp,false);
			}
		}
		
		// Remembers which mode this image was drawn for.
		gui.map.lastDrawMode = gui.mapMode;
	}
	
	/**
	 * Outlines the current confinement box in pale yellow.
	 */
	private void drawConfinementLines()
	{
		int lineCol = ROFUtil.argb(255, 255, 255, 100);
		drawBox(confineP1Wux,confineP1Wuy,confineP2Wux,confineP2Wuy,lineCol);
	}
	
	/**
	 * Outlines the area of the active quest in magenta; if several quests report active, the last
	 * one in the list wins. The quest fills questLocP1/P2, replacing what setGameStage stored
	 * there.
	 */
	private void drawQuestLines()
	{
		int lineCol = ROFUtil.argb(255, 255, 100, 255);
		Quest activeQuest = null;
		for(int i = 0; i < quests.size(); i++)
			if(quests.get(i).isActive())
				activeQuest = quests.get(i);
		
		if(activeQuest != null)
		{
			activeQuest.getQuestMapLocation(gameEnv, questLocP1, questLocP2);
			drawBox(questLocP1.wux,questLocP1.wuy,questLocP2.wux,questLocP2.wuy,lineCol);
		}
	}
	
	/**
	 * Draws a rectangle two pixels thick between the bitmap positions of two world corners. P1
	 * must be the upper-left corner (lower x, higher y) so both loops run forward; otherwise
	 * nothing is drawn.
	 */
	private void drawBox(int p1wux, int p1wuy, int p2wux, int p2wuy, int col)
	{
		int p1x = getBmpXForWux(p1wux);
		int p1y = getBmpYForWuy(p1wuy);
		int p2x = getBmpXForWux(p2wux);
		int p2y = getBmpYForWuy(p2wuy);
		
		for(int x = p1x; x <= p2x; x++)
		{
			gui.map.mapBmp.setPixel(x, p1y, col);
			gui.map.mapBmp.setPixel(x, p1y-1, col);
			gui.map.mapBmp.setPixel(x, p2y-1, col);
			gui.map.mapBmp.setPixel(x, p2y, col);
		}
		
		for(int y = p1y; y <= p2y; y++)
		{
			gui.map.mapBmp.setPixel(p1x, y, col);
			gui.map.mapBmp.setPixel(p1x+1, y, col);
			gui.map.mapBmp.setPixel(p2x, y, col);
			gui.map.mapBmp.setPixel(p2x-1, y, col);
		}
	}
	
	/**
	 * Converts world units to tiles and offsets from the centre column.
	 */
	private int getBmpXForWux(int wux)
	{
		int mtfTux = World.wuToTu(wux);
		int mapw = MAP_WIDTH;
		return mapw/2+mtfTux ;
	}
	
	/**
	 * Converts world units to tiles and flips around the centre row, matching the map's downward
	 * rows.
	 */
	private int getBmpYForWuy(int wuy)
	{
		int mtfTuy = World.wuToTu(wuy);
		int maph = MAP_HEIGHT;
		return maph/2-mtfTuy;
	}
	
	/**
	 * Scratch vectors reused by update every frame instead of allocating new ones.
	 */
	WorldVector3D update_posStart = new WorldVector3D();
	WorldVector3D update_posEnd = new WorldVector3D(); 
	Vector3D update_flyDir = new Vector3D();
	Vector3D update_projDir = new Vector3D();
	WorldVector3D update_projPos = new WorldVector3D();
	WorldVector3D update_tmpwv = new WorldVector3D();
	Vector3D update_tmp = new Vector3D();
	WorldVector3D update_lookAt1 = new WorldVector3D();
	WorldVector3D update_lookAt2 = new WorldVector3D();
	Vector3D update_lookAtDir = new Vector3D();
	EntityCollisionResult update_entResult = new EntityCollisionResult();
	CollisionResult update_terResult = new CollisionResult();
	/**
	 * Advances the player by one frame of timeElapsed milliseconds; the steps run in a fixed order
	 * because later ones read state earlier ones set, and the nugget check at the end compares
	 * against the position saved near the start.
	 */
	@Override
	public void update(long timeElapsed,WorldVector3D observer)
	{	
		// Sends the unlock mail once, the first frame after the game becomes unlocked.
		if(RealmsOfFortune.unlocked && gameUnlocked == false)
		{
			addMail("thankyou");
			gameUnlocked = true;
		}
		
		// Long frames are capped at 60 ms so gravity and pushes cannot take huge steps; a 250 ms
		// hitch is simulated as 60.
		if(timeElapsed > 60)
			timeElapsed = 60;
		
		// Heights outside -100..500 reset the player to 3 units above the terrain with vertical
		// speed cleared.
		if(info.pos.h < -100 || info.pos.h > 500)
		{
			System.out.println("RESET HEIGHT");
			info.pos.h = gameEnv.getTerrainHeight(info.pos.wux,info.pos.wuy)+3;
			info.vel.z = 0;
		}
		
		// Start-of-frame position for the nugget sweep at the end of update.
		update_posStart.setTo(info.pos);
		
		// Height of the top of the body above the water level; below 0.5 the player switches to
		// swimming movement, and negative means submerged.
		float elevation = info.pos.h+info.HEIGHT-gameEnv.getWaterLevel(); 
		
		//check if player died
		if(status.health < 0.0f)
		{
			// Entering DYING_STATE starts the death timer once; health is clamped to zero every
			// frame it goes negative.
			if(playerState != DYING_STATE)
			{
				timeSinceDeath = 0;
				playerState = DYING_STATE;
			}
			status.health = 0;
		}
		
		//update player state
		if(playerState == DYING_STATE)
		{
			// The fade reaches its 0.95 cap at about 2850 ms, and at 5000 ms the player is
			// teleported to spawn, where onTeleportComplete revives them. At 1500 ms the fade is
			// 0.5.
			timeSinceDeath += timeElapsed;
			if(timeSinceDeath > 5000)
				rof.teleport(rof.world.playerSpawnPoint);
			else
			{
				float pct = (float)timeSinceDeath/3000;
				if(pct > 0.95f)
					pct = 0.95f;
				if(pct < 0.05f)
					pct = 0.05f;
				gui.updateDeathFade(pct);
			}
		}
		
		//check for zombie return
		if(zombieType != NO_ZOMBIE)
			zombieReturnCheck(timeElapsed);
		
		//process jump
		if(gui.doJump)
		{
			// The jump impulse applies only when not already jumping, and the request flag is
			// consumed either way.
			if(!info.inJump)
			{
				info.vel.add(0, 0, info.JET_RATE);
				info.inJump = true;
			}
			gui.doJump = false;
		}
		
		//check for action button press
		if(gui.doAction)
		{
			// The action flag is consumed first; resources are spent only when all are available,
			// and each shortage gets its own message.
			gui.doAction = false;
			int result = status.checkResourcesForActiveReadiedItem();
			if(result == EntityStatus.RESOURCES_AVAILABLE)
				status.consumeResourcesForActiveReadiedItem();
			else if(result == EntityStatus.NOT_ENOUGH_MANA)
				addMessage("NOT ENOUGH MANA");
			else if(result == EntityStatus.NOT_ENOUGH_BULLETS)
				addMessage("RELOADING FIREARM");
			else if(result == EntityStatus.NOT_ENOUGH_POWDER)
				addMessage("NOT ENOUGH POWDER");
		}
			
		//proces fire projectiles
		for(int riIdx = 0; riIdx < EntityInventory.NUM_READIED_ITEMS; riIdx++)
		{
			// Any readied item flagged actionReady fires from the eye target in the aim direction
			// and is flagged complete; its targeting type decides whether it affects the player,
			// flies aimed, or seeks the current targetId.
			ReadiedItem ri = status.inventory.getReadiedItem(riIdx);
			if(ri != null && ri.actionReady)
			{
				ri.actionComplete = true;
				ri.actionReady = false;
				// The aim direction is the eye-to-target vector turned by the heading and
				// normalised, so it includes pitch.
				info.transform(info.camEyeTarget,update_projPos);
				update_tmp.setTo(info.camEyeTarget);
				update_tmp.subtract(info.eye);
				info.transformLocal(update_tmp,update_projDir);
				update_projDir.normalize();
				if(ri.item != null)
				{
					GameItem gameItem = ri.item.info;
					ActionProps ap = gameItem.getActionProps();
					if(ap.targetingType == ActionProps.SELF)
						gameItem.generateSelfEffect(gameEnv,status,id,update_projPos,update_projDir,this);
					else if(ap.targetingType == ActionProps.AIMED)
						gameItem.generateAimedEffect(gameEnv,status,id,update_projPos,update_projDir);
					else if(ap.targetingType == ActionProps.SEEKING)
						gameItem.generateSeekingEffect(gameEnv,status,id,update_projPos,update_projDir,targetId);
				}
			}
		}
		
		//check if return to previous readied item
		ReadiedItem ri = status.inventory.getActiveReadiedItem();
		// Switches back to the previously active readied item only after the current one's action
		// has completed and its charge time has been exceeded, then restores the saved charge
		// time.
		if(ri != null && ri.actionComplete && gui.returnToPrevReadiedItem)
		{
			if(ri.item != null && ri.curChargeTime > ri.item.info.getActionProps().chargeTime)
			{
				status.inventory.setToPrevActiveReadiedItem();
				gui.returnToPrevReadiedItem = false;
				ri = status.inventory.getActiveReadiedItem();
				if(ri != null)
					ri.curChargeTime = gui.prevChargeTime;
			}
		}
			
		// Speed multipliers stack: walking backward 0.25, dungeon 0.75, in water 0.6, encumbered
		// 0.5, then MOVE_MOD as a percentage. Backward in a dungeon while swimming with MOVE_MOD
		// 20 gives 0.01*0.25*0.75*0.6*1.2 = 0.00135 per ms.
		float moveRate = info.MOVE_RATE;
		float strafeRate = info.MOVE_RATE*0.5f;
		
		if(gui.move < 0)
		{
			moveRate *= 0.25f;
			strafeRate *= 0.25f;
		}
		
		if(rof.activeZone == RealmsOfFortune.DUNGEON)
		{
			moveRate *= 0.75f;
			strafeRate *= 0.75f;
		}
		
		if(isUnderwater || isSwimming)
		{
			moveRate *= 0.6f;
			strafeRate *= 0.6f;
		}
		
		if(status.isEncumbered)
		{
			moveRate *= 0.5f;
			strafeRate *= 0.5f;
		}
		
		float moveMod = 1.0f+status.getAttrib(AttributeEnum.MOVE_MOD)/100.0f;
		moveRate *= moveMod;
		strafeRate *= moveMod;
		
		// With the head more than 0.5 above water the player walks under gravity; otherwise the
		// underwater branch moves along the full 3D look direction with no gravity.
		if(elevation > 0.5f)
		{	
			// Stick input turns in proportion to time; the pixel deltas below turn a fixed 0.1
			// degree per pixel regardless of frame time.
			info.look(info.TURN_RATE*timeElapsed*-gui.lookVert);
			info.spin(info.TURN_RATE*timeElapsed*-gui.lookHoriz);
			
			info.look(gui.lookVertPx*0.1f);
			info.spin(-gui.lookHorizPx*0.1f);
			
			// Walking moves horizontally, then gravity is added to velocity before velocity is
			// applied to the position.
			info.move(moveRate*timeElapsed*gui.move);
			info.strafe(strafeRate*timeElapsed*gui.strafe);
			
			update_tmp.setTo(gravity);
			update_tmp.multiply(timeElapsed);
			info.vel.add(update_tmp);
			update_tmp.setTo(info.vel);
			update_tmp.multiply(timeElapsed);
			info.pos.add(update_tmp);
		}
		else
		{
			//move along look direction in space
			info.look(info.TURN_RATE*timeElapsed*-gui.lookVert);
			// Underwater uses the same turning as walking, then moves along the pitched aim
			// direction.
			info.spin(info.TURN_RATE*timeElapsed*-gui.lookHoriz);
			
			info.look(gui.lookVertPx*0.1f);
			info.spin(-gui.lookHorizPx*0.1f);
			
			info.transform(info.camEyeTarget,update_projPos);
			update_tmp.setTo(info.camEyeTarget);
			update_tmp.subtract(info.eye);
			info.transformLocal(update_tmp,update_flyDir);
			update_flyDir.normalize();
			update_flyDir.multiply(moveRate*timeElapsed*gui.move);
			info.pos.add(update_flyDir);

			info.strafe(strafeRate*timeElapsed*gui.strafe);
			
			// Leftover vertical speed decays by 5% per frame underwater, so a jump or fall into
			// water eases to a stop.
			update_tmp.setTo(info.vel);
			update_tmp.multiply(timeElapsed);
			info.pos.add(update_tmp);
			info.vel.z *= 0.95f;
		}
		
		// Foot rays are skipped while rising in a jump, so the jump impulse is not cancelled by
		// the ground it starts from.
		if(info.inJump == false || info.vel.z < 0)
		{		
			if(curFootCheck == 0)
				verticalCollision(info.hip1,info.foot1,timeElapsed);
			if(curFootCheck == 1)
				verticalCollision(info.hip2,info.foot2,timeElapsed);
			if(curFootCheck == 2)
				verticalCollision(info.hip3,info.foot3,timeElapsed);
			
			curFootCheck++;
			if(curFootCheck > 2)
				curFootCheck = 0;
		}
				
		// With gamepad input, moving forward on land for longer than inclineAdjustDelay eases the
		// pitch toward the ground slope between the back and front feelers. If the front ground is
		// 0.5 lower than under pos, the slope is atan(0.5) ≈ 26.6 degrees, and a 60 ms frame from
		// pitch 0 adds about 1.6.
		if(RealmsOfFortune.usingMouseAndKeyboard == false && isUnderwater == false && isSwimming == false && gui.move > 0.001f)
		{
			inclineAdjustTimer += timeElapsed;
			if(inclineAdjustTimer > inclineAdjustDelay)
			{
				float incline = getGroundHeight(info.backFeeler) - getGroundHeight(info.frontFeeler);
				float atan = (float)Math.toDegrees(Math.atan(-incline/info.frontFeeler.y));

				float angleDiff = atan - info.vertDeg;
				if(Math.abs(angleDiff) > 1.0f)
					info.look((float)(angleDiff*0.001*timeElapsed));
			}
		}
		else
			inclineAdjustTimer = 0;
		
		// Any meaningful vertical stick input restarts the delay so manual pitch is not
		// overridden.
		if(gui.lookVert*gui.lookVert > 0.001f)
			inclineAdjustTimer = 0;
		
		//keep the player within confinement area
		if(rof.activeZone == RealmsOfFortune.OUTDOOR)
		{
			// Clamping runs every outdoor frame; the repeated message is only queued once because
			// addMessage drops duplicates.
			if(info.pos.wux > confineP2Wux)
			{
				info.pos.wux = confineP2Wux;
				addMessage("YOU CAN NOT GO FURTHER");
			}
			if(info.pos.wux < confineP1Wux)
			{
				info.pos.wux = confineP1Wux;
				addMessage("YOU CAN NOT GO FURTHER");
			}
			if(info.pos.wuy < confineP2Wuy)
			{
				info.pos.wuy = confineP2Wuy;
				addMessage("YOU CAN NOT GO FURTHER");
			}
			if(info.pos.wuy > confineP1Wuy)
			{
				info.pos.wuy = confineP1Wuy;
				addMessage("YOU CAN NOT GO FURTHER");
			}
			
			//keep player ouside plateau
			float plateauDist = info.pos.calcDistance2D(World.plateauCenter);
			// Inside a ring of width plateauLip centred on plateauRad, the player is pushed 0.2
			// units per frame straight away from the plateau centre, keeping them off the lip.
			if(plateauDist < World.plateauRad+World.plateauLip/2 && plateauDist > World.plateauRad-World.plateauLip/2)
			{
				float dx = World.itof(info.pos.wux-World.plateauCenter.wux);
				float dy = World.itof(info.pos.wuy-World.plateauCenter.wuy);
				float d = (float)Math.sqrt(dx*dx+dy*dy);
				dx = 0.2f*dx/d;
				dy = 0.2f*dy/d;
				info.pos.wux += World.ftoi(dx);
				info.pos.wuy += World.ftoi(dy);
			}
			
			//show boundary markers
			int bmSpan = BM_SPAN;
			// Markers are placed one per tile along each nearby edge, at multiples of TILE_SIZE.
			int bmRange = BM_RANGE;
			
			if(gameStage == FINAL_BATTLE_STAGE)
				bmRange = 2*bmRange;
			
			// Markers are rebuilt every frame for each confinement edge within bmRange, covering
			// bmSpan*1000 world units (about bmSpan/10 tiles) either side of the player. Only
			// points that lie on the box edge are kept.
			bmCount = 0;
			// Distance to the west edge; the east, north and south blocks below follow the same
			// pattern with their own edge.
			int distP1Wux = info.pos.wux-confineP1Wux;
			if(distP1Wux < bmRange)
			{
				int startTy = World.wuToTu(info.pos.wuy-bmSpan*1000)+1;
				int endTy = World.wuToTu(info.pos.wuy+bmSpan*1000)+1;
				for(int t = startTy; t < endTy; t++)
				{
					bmList[bmCount].wux = confineP1Wux;
					bmList[bmCount].wuy = t*World.TILE_SIZE;
					// Points beyond the box corners are not kept, so edges never get markers past
					// their ends.
					if(bmList[bmCount].wuy <= confineP1Wuy && bmList[bmCount].wuy >= confineP2Wuy)
					{
						bmList[bmCount].h = gameEnv.getTerrainHeight(bmList[bmCount].wux,bmList[bmCount].wuy);
						bmCount++;
						// Once the buffer is full, further markers keep overwriting the last slot
						// rather than overflowing the array.
						if(bmCount >= MAX_BOUNDARY_MARKERS)
							bmCount = MAX_BOUNDARY_MARKERS-1;
					}
				}
			}
			
			int distP2Wux = confineP2Wux-info.pos.wux;
			if(distP2Wux < bmRange)
			{
				int startTy = World.wuToTu(info.pos.wuy-bmSpan*1000)+1;
				int endTy = World.wuToTu(info.pos.wuy+bmSpan*1000)+1;
				for(int t = startTy; t < endTy; t++)
				{
					bmList[bmCount].wux = confineP2Wux;
					bmList[bmCount].wuy = t*World.TILE_SIZE;
					if(bmList[bmCount].wuy <= confineP1Wuy && bmList[bmCount].wuy >= confineP2Wuy)
					{
						bmList[bmCount].h = gameEnv.getTerrainHeight(bmList[bmCount].wux,bmList[bmCount].wuy);
						bmCount++;
						if(bmCount >= MAX_BOUNDARY_MARKERS)
							bmCount = MAX_BOUNDARY_MARKERS-1;
					}
				}
			}
			
			int distP1Wuy = confineP1Wuy-info.pos.wuy;
			if(distP1Wuy < bmRange)
			{
				int startTx = World.wuToTu(info.pos.wux-bmSpan*1000)+1;
				int endTx = World.wuToTu(info.pos.wux+bmSpan*1000)+1;
				for(int t = startTx; t < endTx; t++)
				{
					bmList[bmCount].wux = t*World.TILE_SIZE;
					bmList[bmCount].wuy = confineP1Wuy;
					if(bmList[bmCount].wux >= confineP1Wux && bmList[bmCount].wux <= confineP2Wux)
					{
						bmList[bmCount].h = gameEnv.getTerrainHeight(bmList[bmCount].wux,bmList[bmCount].wuy);
						bmCount++;
						if(bmCount >= MAX_BOUNDARY_MARKERS)
							bmCount = MAX_BOUNDARY_MARKERS-1;
					}
				}
			}
			
			int distP2Wuy = info.pos.wuy-confineP2Wuy;
			if(distP2Wuy < bmRange)
			{
				int startTx = World.wuToTu(info.pos.wux-bmSpan*1000)+1;
				int endTx = World.wuToTu(info.pos.wux+bmSpan*1000)+1;
				for(int t = startTx; t < endTx; t++)
				{
					bmList[bmCount].wux = t*World.TILE_SIZE;
					bmList[bmCount].wuy = confineP2Wuy;
					if(bmList[bmCount].wux >= confineP1Wux && bmList[bmCount].wux <= confineP2Wux)
					{
						bmList[bmCount].h = gameEnv.getTerrainHeight(bmList[bmCount].wux,bmList[bmCount].wuy);
						bmCount++;
						if(bmCount >= MAX_BOUNDARY_MARKERS)
							bmCount = MAX_BOUNDARY_MARKERS-1;
					}
				}
			}
		}

		// Three rays from the upper body outward push the player off walls in front-left,
		// front-right and behind.
		horizontalCollision(info.uhandCenter,info.uhand1,timeElapsed);
		horizontalCollision(info.uhandCenter,info.uhand2,timeElapsed);
		horizontalCollision(info.uhandCenter,info.uhand3,timeElapsed);	
		
		// Hold durations for the left and right buttons grow while pressed and reset to zero on
		// release.
		if(gui.rightPressed == true)
			gui.timePressingRight += timeElapsed;
		else
			gui.timePressingRight = 0;
		
		if(gui.leftPressed == true)
			gui.timePressingLeft += timeElapsed;
		else
			gui.timePressingLeft = 0;
		
		fpv.updateState();
		
		// Running is forward input above 0.8; status uses this together with the underwater flag
		// during its update.
		status.isRunning = gui.move > 0.8f;
		status.isUnderWater = isUnderwater;
		status.update(timeElapsed);
		
		// Effects produced inside status.update are queued for display with no origin, so they
		// show at direction 180.
		while(status.hasDirectEffects())
			handleProcessedEffect(status.popDirectEffect(), false, false, null);
		
		updateMsgQueue(timeElapsed);
		
		// After a pull has lasted 500 ms, fishing ends and the player returns to normal.
		if(linePulled)
		{
			linePullTimeElapsed += timeElapsed;
			if(linePullTimeElapsed > 500)
			{
				playerState = NORMAL_STATE;
				linePulled = false;
			}
		}
		
		// The ripple and nibble animations advance here and are drawn in draw.
		if(showRipple)
		{
			rippleScale += 0.001f*timeElapsed;
			if(rippleScale > 2.0f)
				showRipple = false;
		}
		
		if(showNible)
		{
			niblePull += 0.002f*timeElapsed*niblePullDir;
			if(niblePull > 0.05f)
				niblePullDir = -1.0f;
			if(niblePull < -0.05f)
				niblePullDir = 1.0f;
		}
		
		// The splash plays only on the frame the head first goes under; a vertical speed below
		// -0.0165 per ms at that moment counts as a cannonball.
		if(elevation < 0)
		{
			if(isUnderwater == false)
			{
				isUnderwater = true;
				gameEnv.playSound("splash", info.pos);
				if(info.vel.z < -0.0165)
					processAchievement(AchievementId.CANNONBALL);
			}
		}
		else
			isUnderwater = false;
		
		// Swimming is any elevation below half the height, 0.9 units, so being underwater also
		// counts as swimming.
		isSwimming = elevation < info.HEIGHT/2.0f;
		
		//process some achievements
		if(framesSinceLastAchievementCheck > 20)
		{
			// Below 20 units with no breath counts as freediving, and the 35-unit check applies
			// the same breath condition.
			if(elevation <= -20.0f)
			{
				processAchievement(AchievementId.BELOW_20M);
				if(status.breath <= 0.0f)
					processAchievement(AchievementId.FREEDIVER);
			}
			if(elevation <= -35.0f && status.breath <= 0.0f)
				processAchievement(AchievementId.FREEDIVER);
			if(elevation > 150.0f)
				processAchievement(AchievementId.ABOVE_150M);
			// Broken armour and weapons send mail; addMail ignores ids already sent, so repeats
			// every 21 frames add nothing.
			if(status.hasDamagedArmor)
				addMail("broken armor");
			ReadiedItem curRi = status.inventory.getActiveReadiedItem();
			if(curRi != null && curRi.item != null && curRi.item.info != null && curRi.item.info.isBroken())
				addMail("broken weapon");
			framesSinceLastAchievementCheck = 0;
		}
		else
			framesSinceLastAchievementCheck++;
		
		// The map updates while open, and exploration achievements are checked after it closes.
		// Each threshold is checked separately, so 85% processes all three.
		if(gui.guiMode == PlayerGUI.MAP_MODE)
			gui.map.update(timeElapsed);
		else if(checkMapAchievements)
		{
			if(pctMapExplored >= 80.0f)
				processAchievement(AchievementId.MAP80_EXPLORED);
			if(pctMapExplored >= 40.0f)
				processAchievement(AchievementId.MAP40_EXPLORED);
			if(pctMapExplored >= 15.0f)
				processAchievement(AchievementId.MAP15_EXPLORED);
			checkMapAchievements = false;
			System.out.println("MAP EXPLORED = " + pctMapExplored);
		}
		
		timeSinceLastDisplayDmg += timeElapsed;
		// At most one queued damage display is turned into popups per interval; health changes get
		// only a number, other types also get a direction effect.
		if(timeSinceLastDisplayDmg > TIME_BETWEEN_DISPLAY_DAMAGE && displayDmgList.size() > 0)
		{
			PlayerDisplayDamage displayDamage = displayDmgList.get(0);
			displayDmgList.remove(0);
			if(displayDamage.dmgType != DirectEffect.HEALTH)
				guiElem.add(new PlayerDmgEffect().create(displayDamage.dmgType,displayDamage.dir));
			guiElem.add(new PlayerDmgNum().create(displayDamage.amount,displayDamage.dmgType,displayDamage.displayType));
			timeSinceLastDisplayDmg = 0;
		}

		//handle 2D gui elements
		int guiElemSize = guiElem.size();
		// Dead elements are collected in a separate list and removed after the loop, so the list
		// is not modified while it is being walked.
		if(guiElemSize > 0)
		{
			boolean elemToDelete = false;
			for(int i = 0; i < guiElemSize; i++)
			{
				GUI2DElement elem = guiElem.get(i);
				if(elem.active)
					elem.update(timeElapsed);
				else
				{
					// The delete list is cleared only when the first dead element of this frame is
					// found.
					if(elemToDelete == false)
						guiElemDelete.clear();
					elemToDelete = true;
					guiElemDelete.add(elem);
				}
			}
			if(elemToDelete)
				guiElem.removeAll(guiElemDelete);
		}
		
		gui.mailBlinkTimer += timeElapsed;
		
		// Every third frame the stat bars are refreshed and a 50-unit ray is cast from the eye
		// target along the aim direction to find what the player is looking at.
		if(framesSinceLookAt > 1)
		{
			//update GUI components dependent on what player is looking at
			gui.updateStatBars();
			gui.updateCrossHairs();
			gui.updateEOTDisplay();
			gui.updateActionButtons();
			gui.updateElevation((int)elevation,(int)(180.0f-info.horizDeg));
			
			//perform ray test of player's view
			update_tmp.setTo(info.camEyeTarget);
			update_tmp.subtract(info.eye);
			info.transformLocal(update_tmp,update_lookAtDir);
			update_lookAtDir.normalize();
			info.transform(info.camEyeTarget, update_lookAt1);
			info.transform(info.camEyeTarget, update_lookAt2);
			// The ray's end point is 50 units along the aim direction, converted to world units.
			update_lookAt2.wux += World.ftoi(update_lookAtDir.x*50);
			update_lookAt2.wuy += World.ftoi(update_lookAtDir.y*50);
			update_lookAt2.h += update_lookAtDir.z*50;
			boolean entHit = false;
			boolean waterHit = false;
			// Both a terrain test and an entity test are run, and the nearer hit wins.
			update_terResult.activeCollisionTypes = targetColTypes;
			gameEnv.getFirstIntersect(update_lookAt1, update_lookAt2, update_terResult);
			gameEnv.getFirstEntityIntersect(update_lookAt1,update_lookAt2,update_entResult);
			// Entity-only hits target the entity, terrain-only hits count only when they are
			// water, and when both hit, the nearer one decides, comparing squared distances.
			if(update_entResult.entityHit && update_terResult.collision == false)
				entHit = true;
			else if(update_entResult.entityHit == false && update_terResult.collision == true)
			{
				if(update_terResult.collisionType == CollisionManager.WATER)
					waterHit = true;
			}
			else if(update_entResult.entityHit && update_terResult.collision)
			{
				float td = update_lookAt1.calcDistanceSqr(update_terResult.q);
				if(update_entResult.mindSqr < td)
					entHit = true;
				else
				{
					if(update_terResult.collisionType == CollisionManager.WATER)
						waterHit = true;
				}
			}
			
			if(waterHit)
			{
				targetPos.setTo(update_terResult.q);
				// Water targets use the squared ray distance, so it can be compared directly
				// against the squared cast distance.
				targetDistSqr = update_terResult.d*update_terResult.d;
				waterTarget = true;
				// Depth is the water level minus the terrain height at the hit point.
				waterTargetDepth = gameEnv.getWaterLevel() - gameEnv.getTerrainHeight(targetPos.wux,targetPos.wuy);
				showTargetInfo = true;
				hidingTargetInfo = false;
			}
			else if(entHit)
			{
				targetId = update_entResult.minEnt.getId();
				targetDistSqr = update_entResult.mindSqr;
				waterTarget = false;
				showTargetInfo = true;
				hidingTargetInfo = false;
			}
			else
			{
				// With no hit, the grace timer starts once; target info clears after 1000 ms
				// without a new hit.
				if(hidingTargetInfo == false)
				{
					hidingTargetInfo = true;
					timeSinceHideTargetInit = 0;
				}
			}
			
			// The message box shows the head of the message queue, or clears when it is empty.
			if(msgQueue.size() > 0)
				gui.updateMsgBox(msgQueue.get(0).text);
			else
				gui.updateMsgBox(null);
			
			framesSinceLookAt = 0;
		}
		else
			framesSinceLookAt++;
		
		//check if target info should be hidden
		if(hidingTargetInfo)
		{
			// Target info clears after 1000 ms, with targetId reset to -1.
			if(timeSinceHideTargetInit > 1000)
			{
				targetId = -1;
				showTargetInfo = false;
				hidingTargetInfo = false;
			}
			timeSinceHideTargetInit += timeElapsed;
		}
		
		//show target info
		if(showTargetInfo)
		{
			if(waterTarget == false)
			{
				// Creature targets show name, level and health; the context icon appears only
				// within 4 units, a squared distance below 16.
				ActionObject obj = gameEnv.getObjectById(targetId);
				if(obj != null && obj.getType() == GameEnvironment.CREATURE)
				{
					Creature targetCre = (Creature)obj;
					
					// Each context action maps to one HUD icon; actions with no mapping leave the
					// icon empty.
					int ctxAct = targetCre.getContextAction();
					TexTile tile = null;
					if(ctxAct == ContextActions.ITEMS_AVAILABLE)
						tile = HUDTiles.tiles[HUDTiles.BOX_CLOSED];
					else if(ctxAct == ContextActions.MINING)
						tile = HUDTiles.tiles[HUDTiles.HAMMER_ICON];
					else if(ctxAct == ContextActions.RESEARCH)
						tile = HUDTiles.tiles[HUDTiles.BOOK_ICON];
					else if(ctxAct == ContextActions.ITEMS_TAKEN)
						tile = HUDTiles.tiles[HUDTiles.BOX_OPEN];
					else if(ctxAct == ContextActions.DUNGEON_NAME)
						tile = HUDTiles.tiles[HUDTiles.MAP];
					else if(ctxAct == ContextActions.NPC_TALK)
						tile = HUDTiles.tiles[HUDTiles.SPEECH_BUBBLE];
					else if(ctxAct == ContextActions.GATESTONE_COLD)
						tile = HUDTiles.tiles[HUDTiles.COLD_GATESTONE];
					else if(ctxAct == ContextActions.GATESTONE_ACTIVE)
						tile = HUDTiles.tiles[HUDTiles.ACTIVE_GATESTONE];
					else if(ctxAct == ContextActions.STORE)
						tile = HUDTiles.tiles[HUDTiles.BOX_CLOSED];
					else if(ctxAct == ContextActions.WORK)
						tile = HUDTiles.tiles[HUDTiles.HAMMER_ICON];
					else if(ctxAct == ContextActions.DISARM_TRAP)
						tile = HUDTiles.tiles[HUDTiles.DISARM_ICON];
						
					String name = targetCre.getDisplayName();
					int level = targetCre.getLevel();
					// Level suffix is added only for a level above zero.
					if(level > 0)
						name = name + " (L" + level + ")";
					if(targetDistSqr < 16.0f)
						this.gui.updateTargetInfo(name, targetCre.getHealthPct(),tile);
					else
						this.gui.updateTargetInfo(name, targetCre.getHealthPct(),null);
				}
				else
					this.gui.updateTargetInfo(null, 0.0f, null);
			}
			else
			{
				// The fishing prompt needs the player out of the water, the point within cast
				// distance, and depth of at least lureDepth+0.5; these are the same checks
				// contextButtonPressed applies when casting.
				float castDist = status.perkman.getLineCastDist();
				boolean distValid = targetDistSqr <= castDist*castDist;
				boolean depthValid = waterTargetDepth >= lureDepth+0.5f;
				if(isUnderwater == false && isSwimming == false && distValid && depthValid)
					this.gui.updateTargetInfo("FISHING", 0.0f, HUDTiles.tiles[HUDTiles.FISH]);
				else 
					this.gui.updateTargetInfo(null, 0.0f, null);
			}
		}
		else
			this.gui.updateTargetInfo(null, 0.0f, null);
		
		//move and check using last position and current
		update_posEnd.setTo(info.pos);
		// If the sweep from start to end position crosses a surface against its normal, the whole
		// frame's movement is undone and velocity stopped.
		if(nuggetCollision(info.nugget,update_posStart,update_posEnd))
		{
			System.out.println("NUGGET COLLISION");
			info.pos.setTo(update_posStart);
			info.vel.setTo(0, 0, 0);
		}
	}
	
	/**
	 * Quest area becomes the given sector shrunk by 20000 world units on each side.
	 */
	public void setQuestZone(int sux, int suy)
	{
		setToULC(questLocP1,sux,suy,20000);
		setToLRC(questLocP2,sux,suy,20000);
	}
	
	/**
	 * Sets the confinement box and quest box for a stage. The box spans from the upper-left corner
	 * of sector p1 to the lower-right corner of sector p2; the initial stage spans sectors x
	 * -3..-1 and y 0..3, three by four sectors. A stage id not listed leaves p1 and p2 as freshly
	 * constructed vectors.
	 */
	@Override
	public void setGameStage(int stage)
	{
		WorldVector3D p1 = new WorldVector3D();
		WorldVector3D p2 = new WorldVector3D();
		
		if(stage == PREPARATION_STAGE)
		{
			setToULC(p1,-3,3,0);
			setToLRC(p2,-3,2,0);
			// Stages without a quest target park the quest box on sector (-16,-16).
			setToULC(questLocP1,-16,-16,0);
			setToLRC(questLocP2,-16,-16,0);
		}
		else if(stage == INITIAL_STAGE)
		{
			setToULC(p1,-3,3,0);
			setToLRC(p2,-1,0,0);
			setToULC(questLocP1,-16,-16,0);
			setToLRC(questLocP2,-16,-16,0);
		}
		else if(stage == GOBLIN_LAIR_STAGE)
		{
			setToULC(p1,-4,3,0);
			setToLRC(p2,-1,0,0);
			// Boss stages point the quest box at that zone's boss sector.
			setToULC(questLocP1,rof.world.z1Boss.sux,rof.world.z1Boss.suy,0);
			setToLRC(questLocP2,rof.world.z1Boss.sux,rof.world.z1Boss.suy,0);
		}
		else if(stage == FROZEN_PALACE_STAGE)
		{
			setToULC(p1,-4,3,0);
			setToLRC(p2,3,0,0);
			setToULC(questLocP1,rof.world.z2Boss.sux,rof.world.z2Boss.suy,0);
			setToLRC(questLocP2,rof.world.z2Boss.sux,rof.world.z2Boss.suy,0);
		}
		else if(stage == SEASIDE_LAIR_STAGE)
		{
			setToULC(p1,-4,3,0);
			setToLRC(p2,3,-4,0);
			setToULC(questLocP1,rof.world.z3Boss.sux,rof.world.z3Boss.suy,0);
			setToLRC(questLocP2,rof.world.z3Boss.sux,rof.world.z3Boss.suy,0);
		}
		else if(stage == LOST_RUINS_STAGE)
		{
			setToULC(p1,-4,3,0);
			setToLRC(p2,3,-4,0);
			setToULC(questLocP1,rof.world.z4Boss.sux,rof.world.z4Boss.suy,0);
			setToLRC(questLocP2,rof.world.z4Boss.sux,rof.world.z4Boss.suy,0);
		}
		else if(stage == FINAL_BATTLE_STAGE)
		{
			// The final battle box is 34000 world units square, centred 5000 units north of the
			// base camp centre.
			WorldVector3D center = new WorldVector3D(World.SECTOR_SIZE*rof.world.baseCamp.sux + World.SECTOR_SIZE/2,
					World.SECTOR_SIZE*rof.world.baseCamp.suy + World.SECTOR_SIZE/2, 0.0f);
			
			center.add(Z1BaseCamp.campCenter);
			center.wuy += 5000;
			
			p1.setTo(center);
			p1.wux -= 17000;
			p1.wuy += 17000;
			
			p2.setTo(center);
			p2.wux += 17000;
			p2.wuy -= 17000;

			setToULC(questLocP1,-16,-16,0);
			setToLRC(questLocP2,-16,-16,0);
		}
		else if(stage == ENDING_STAGE)
		{
			setToULC(p1,-4,3,0);
			setToLRC(p2,3,-4,0);
			setToULC(questLocP1,-16,-16,0);
			setToLRC(questLocP2,-16,-16,0);
			// The ending stage also clears the main theme flag on rof.
			rof.mainThemePlayed = false;
		}
		
		// The new box is copied out, and the map is flagged for redraw so the new lines appear.
		confineP1Wux=p1.wux;
		confineP1Wuy=p1.wuy;
		confineP2Wux=p2.wux;
		confineP2Wuy=p2.wuy;
		gameStage=stage;
		
		gui.map.redrawMap = true;
	}
	
	/**
	 * Adds the epilogue quest and opens its menu.
	 */
	public void showEpilogue()
	{
		addQuest(new Epilogue());
		gui.menuManager.openEpilogue(gameEnv);
		gui.guiMode = PlayerGUI.MENU_MODE;
	}
	
	/**
	 * Upper-left corner of a sector: lowest x, highest y, moved inward by inset. Sector (-3,3)
	 * with inset 0 gives x = -3*SECTOR_SIZE and y = 4*SECTOR_SIZE.
	 */
	private void setToULC(WorldVector3D wv, int sux, int suy, int inset)
	{
		wv.wux = sux*World.SECTOR_SIZE + inset;
		wv.wuy = (suy+1)*World.SECTOR_SIZE - inset;
	}
	
	/**
	 * Lower-right corner of a sector: highest x, lowest y, moved inward by inset.
	 */
	private void setToLRC(WorldVector3D wv, int sux, int suy, int inset)
	{
		wv.wux = (sux+1)*World.SECTOR_SIZE - inset;
		wv.wuy = suy*World.SECTOR_SIZE + inset;
	}
	
	/**
	 * Gatestone travel levels the view, teleports, and asks for an autosave soon afterwards.
	 */
	public void gatestoneTeleport(WorldVector3D gsPos)
	{
		info.setLookAngle(0);
		rof.teleport(gsPos);
		rof.requestAutosaveSoon();
	}
	
	/**
	 * Teleports by spell only if every check passes and silently does nothing otherwise. Entering
	 * the plateau from outside, leaving the confinement box, or landing on inaccessible terrain is
	 * refused.
	 */
	public void spellTeleport(WorldVector3D gsPos,int spin)
	{
		boolean startsOnPlateau = World.isInsidePlateau(info.pos.wux,info.pos.wuy);
		boolean endsOnPlateau = World.isInsidePlateau(gsPos.wux, gsPos.wuy);
		if(startsOnPlateau == false && endsOnPlateau == true)
			return;
		if(gsPos.wux > confineP2Wux)
			return;
		if(gsPos.wux < confineP1Wux)
			return;
		if(gsPos.wuy < confineP2Wuy)
			return;
		if(gsPos.wuy > confineP1Wuy)
			return;
		if(gameEnv.isTerrainAccessible(gsPos.wux,gsPos.wuy,10.0f) == false)
			return;
		
		// In a dungeon the move is a direct position change at height 2; outdoors it goes through
		// rof.teleport and is refused when the target is more than 0.1 below ground.
		if(rof.activeZone == RealmsOfFortune.DUNGEON)
		{
			gsPos.h = 2;
			info.pos.setTo(gsPos);
		}
		else
		{
			if(gsPos.h < gameEnv.getTerrainHeight(gsPos.wux, gsPos.wuy)-0.1f)
				return;
			gsPos.h += 2;
			rof.teleport(gsPos);	
		}
		// The spin is applied as a relative turn after the move.
		info.spin(spin);
	}
	
	/**
	 * Called after a teleport: forces a full map reveal, and after a death clears effects over
	 * time, charges the resurrection fee and refills all pools.
	 */
	public void onTeleportComplete()
	{
		firstMapDraw = true;
		
		if(playerState == DYING_STATE)
		{	
			status.eotList.clear();
			status.recalcAttribs();
			
			//calculate resurection fee based on level
			int resurectionFee = (int)(1.5f*GameValues.getSwordValue(status.level, RarityEnum.GOOD));
			// The fee is 1.5 times a good sword's value at the player's level, capped at the gold
			// the player has, so gold never goes negative.
			if(resurectionFee > status.gold)
				resurectionFee = status.gold;
			status.gold -= resurectionFee;
			addMessage("RESURECTION FEE " + resurectionFee + "G");
			status.health = status.getMaxHealth();
			status.mana = status.getMaxMana();
			status.stamina = status.getMaxStamina();
			playerState = NORMAL_STATE;
			gui.guiMode = PlayerGUI.STD_MODE;
		}
	}
	
	/**
	 * Queues a message with no sound.
	 */
	@Override
	public void addMessage(String msg)
	{
		addMessage(msg,PlayerMessage.NO_SOUND);
	}
	
	/**
	 * Queues a message unless the same text is already queued; the sound plays at once only if the
	 * queue was empty, otherwise it plays when updateMsgQueue promotes the message.
	 */
	public void addMessage(String msg,int sound)
	{
		//check if message is already in queue
		int msgQueueSize = msgQueue.size();
		for(int i = 0; i < msgQueueSize; i++)
			if(msg.equals(msgQueue.get(i).text))
				return;
		
		msgQueue.add(new PlayerMessage(msg,sound));
		if(msgQueue.size() == 1)
		{
			timeCurrentMsgDisplayed = 0;
			gameEnv.playSound(msgQueue.get(0).getSoundName(),null);
		}
	}
		
	/**
	 * Removes the head message after msgDisplayTime ms and plays the next message's sound; the
	 * timer keeps running and resetting even when the queue is empty.
	 */
	void updateMsgQueue(long timeElapsed)
	{
		timeCurrentMsgDisplayed += timeElapsed;
		if(timeCurrentMsgDisplayed > msgDisplayTime)
		{
			if(msgQueue.size() > 0)
			{
				msgQueue.remove(0);
				if(msgQueue.size() > 0)
					gameEnv.playSound(msgQueue.get(0).getSoundName(), null);
			}
			timeCurrentMsgDisplayed = 0;
		}
	}
	
	/**
	 * Handles the context button: on a water target it casts the line after distance and depth
	 * checks; otherwise it runs the action the targeted creature offers.
	 */
	public void contextButtonPressed(GE3DEnvironment gs)
	{
		if(waterTarget)
		{	
			//check distance
			float castDist = status.perkman.getLineCastDist();
			if(targetDistSqr > castDist*castDist)
				addMessage("TOO FAR");
			else
			{
				//check depth
				float depth = gameEnv.getWaterLevel() - gameEnv.getTerrainHeight(targetPos.wux,targetPos.wuy);
				if(depth < lureDepth+0.5f)
					addMessage("TOO SHALOW");
				else
				{
					// Casting switches to fishing, places the lure lureDepth below the targeted
					// surface, and restarts the ripple from zero scale.
					playerState = FISHING_STATE;
					lineMeshInit = false;
					lurePos.setTo(targetPos);
					lurePos.h -= lureDepth;
					gameEnv.playSound("baitsplash", targetPos);
					showRipple = true;
					rippleScale= 0.0f;
				}
			}
		}
		else
		{
			ActionObject obj = gameEnv.getObjectById(targetId);
			if(obj != null && obj.getType() == GameEnvironment.CREATURE)
			{
				Creature targetCre = (Creature)obj;
				int ctxAct = targetCre.getContextAction();
				// Treasure and mining both take the container's contents; NPC, work and research
				// targets open the NPC menu.
				if(ctxAct == ContextActions.ITEMS_AVAILABLE)
				{
					ItemContainer container = (ItemContainer)targetCre;
					takeTreasure(container.takeContents(), "FOUND:");
				}	
				else if(ctxAct == ContextActions.MINING)
				{
					ItemContainer container = (ItemContainer)targetCre;
					takeTreasure(container.takeContents(), "FOUND:");
				}
				else if(ctxAct == ContextActions.NPC_TALK || ctxAct == ContextActions.WORK || ctxAct == ContextActions.RESEARCH)
				{
					GameNPC merchant = (GameNPC)targetCre;
					merchant.getAttention();
					gui.menuManager.openNPCMenu(gameEnv, merchant);
					gui.guiMode = PlayerGUI.MENU_MODE;
				}
				else if(ctxAct == ContextActions.GATESTONE_COLD)
				{
					Gatestone gatestone = (Gatestone)targetCre;
					gatestone.activate();
				}
				else if(ctxAct == ContextActions.GATESTONE_ACTIVE)
					showMap(true);
				else if(ctxAct == ContextActions.STORE)
				{
					gui.menuManager.openStorageMenu(gameEnv);
					gui.guiMode = PlayerGUI.MENU_MODE;
				}
				else if(ctxAct == ContextActions.DISARM_TRAP)
				{
					Trap trap = (Trap)targetCre;
					
					//roll to disarm
					float rand = 100.0f*(float)Math.random();
					// Disarm roll: a number in [0,100) below the perk percentage succeeds, so 30
					// means a 30% chance; a failed roll sets the trap off.
					if(rand < status.perkman.getDisarmTrapsPct())
					{
						trap.disarm();
						addMessage("TRAP DIASARMED");
					}
					else
						trap.activate();
				}
			}
		}
	}
	
	/**
	 * Adds items to the inventory and reports them. New-item flags are cleared first so only this
	 * batch shows as new.
	 */
	void takeTreasure(ArrayList<InventoryItem> treasure,String verb)
	{
		status.inventory.clearNewItemFlags();
		int treasureSize = treasure.size();
		for(int i = 0; i < treasureSize; i++)
		{
			InventoryItem treasureItem = treasure.get(i);
			InventoryItem addedItem = status.inventory.addItem(treasureItem.info);
			// Single non-gold, non-powder items are named (with a ding if magical), while stacks,
			// gold and powder are reported with their quantity.
			if(treasureItem.info.getQuantity() <= 1 && treasureItem.info.getType() != GameItem.GOLD && treasureItem.info.getType() != GameItem.POWDER)
			{
				if(addedItem != null)
				{
					String msg = verb + " " + addedItem.info.getDisplayName(status);
					// Edible flowers heal through takeDmg with a health effect when the perk gives
					// a gain.
					if(addedItem.info.isMagical())
						addMessage(msg,PlayerMessage.DING_SOUND);
					else
						addMessage(msg);
					
					//check for edible flowers
					if(addedItem.info.isCategory(GameItem.EDIBLE_FLOWER_CAT) && status.perkman.getEdibleFlowerHealthGain() > 0)
						takeDmg(new DirectEffect(DirectEffect.HEALTH,status.perkman.getEdibleFlowerHealthGain()),false,false, false,info.pos);
				}
			}
			else
				addMessage(verb + " (" + treasureItem.info.getQuantity() + ") " + treasureItem.info.getDisplayName(status));
		}
	}
	
	/**
	 * Scratch results and points kept as fields so collision tests do not allocate.
	 */
	CollisionResult sc_result = new CollisionResult();
	WorldVector3D sc_tmp1 = new WorldVector3D();
	WorldVector3D sc_tmp2 = new WorldVector3D();
	WorldVector3D sc_tmp3 = new WorldVector3D();
	/**
	 * Casts from localStart to localEnd; on a hit it slides the end point along the hit surface
	 * and moves the body so that point lands there.
	 */
	void slidingCollision(Vector3D localStart,Vector3D localEnd, long timeElapsed)
	{
		info.transform(localStart,sc_tmp1);
		info.transform(localEnd,sc_tmp2);
		gameEnv.getFirstIntersect(sc_tmp1, sc_tmp2, sc_result);
		
		if(sc_result.collision)
		{
			System.out.println("SLIDE COLLISION");
			slide(sc_result.t,sc_result.q,sc_tmp1,sc_tmp2,sc_tmp3);
			info.setPositionRelativeTo(localEnd, sc_tmp3);
		}
	}
	
	Vector3D slide_tmp1 = new Vector3D();
	Vector3D slide_tmp2 = new Vector3D();
	Vector3D slide_tmpNormal = new Vector3D();
	Vector3D slide_lq = new Vector3D();
	Vector3D slide_lp1 = new Vector3D();
	Vector3D slide_lp2 = new Vector3D();
	Vector3D slide_lp3 = new Vector3D();
	/**
	 * Projects wp2 onto the plane of the hit triangle and writes the result to wp3, working in
	 * coordinates relative to the hit point so large world values do not lose precision. The
	 * result is lp2 - ((lp2 - q)·n)n + 0.001n, which assumes a unit normal. With n = (0,0,1) and
	 * lp2 0.3 below the plane, lp3 lands 0.001 above it.
	 */
	void slide(Triangle3D triangle, WorldVector3D wq, WorldVector3D wp1, WorldVector3D wp2, WorldVector3D wp3)
	{
		wq.setRelativeVector(wq.wux, wq.wuy, slide_lq);
		wp1.setRelativeVector(wq.wux, wq.wuy, slide_lp1);
		wp2.setRelativeVector(wq.wux, wq.wuy, slide_lp2);
		wp3.setRelativeVector(wq.wux, wq.wuy, slide_lp3);
		
		//magnitude of projection of (p2-q) onto plane normal
		slide_tmpNormal.setTo(triangle.normal);
		
		//nudge result 1 mm away from plane normal
		slide_tmp2.setTo(slide_tmpNormal);
		slide_tmp2.multiply(0.001f);

		slide_tmp1.setTo(slide_lp2);
		slide_tmp1.subtract(slide_lq);
		float tmp = slide_tmp1.dot(slide_tmpNormal);
		
		//calculate projection onto normal
		slide_tmp1.setTo(slide_tmpNormal);
		slide_tmp1.multiply(tmp);
		
		//subtract projection to get slid point
		slide_lp3.setTo(slide_lp2);
		slide_lp3.subtract(slide_tmp1);
		slide_lp3.add(slide_tmp2);
		
		wp3.updateFromRelativeVector(wq.wux, wq.wuy, slide_lp3);
	}
		
	CollisionResult hc_result = new CollisionResult();
	WorldVector3D hc_tmp1 = new WorldVector3D();
	WorldVector3D hc_tmp2 = new WorldVector3D();
	Vector3D hc_lvTmp1 = new Vector3D();
	Vector3D hc_lvTmp2 = new Vector3D();
	/**
	 * Casts from localStart to localEnd; on a hit it moves the end point PUSH_RATE*dt along the
	 * surface normal and shifts the body so that point lands there, easing the player off walls
	 * over several frames.
	 */
	void horizontalCollision(Vector3D localStart,Vector3D localEnd, long timeElapsed)
	{
		hc_lvTmp2.setTo(localStart);
		hc_lvTmp2.subtract(localEnd);
		
		info.transform(localStart, hc_tmp1);
		info.transform(localEnd, hc_tmp2);
		gameEnv.getFirstIntersect(hc_tmp1, hc_tmp2, hc_result);
		
		if(hc_result.collision)
		{
			hc_lvTmp1.setTo(hc_result.t.normal);
			hc_lvTmp1.multiply(1.0f*PUSH_RATE*timeElapsed);
			hc_tmp2.add(hc_lvTmp1);
			info.setPositionRelativeTo(localEnd, hc_tmp2);
		}
	}
	
	CollisionResult nc_result = new CollisionResult();
	WorldVector3D nc_tmp1 = new WorldVector3D();
	WorldVector3D nc_tmp2 = new WorldVector3D();
	Vector3D nc_tmp3 = new Vector3D();
	/**
	 * Reports whether moving from p1 to p2, offset by nloc, crosses a surface while moving against
	 * its normal. Leaving through a surface (positive dot product with the normal) is allowed.
	 */
	boolean nuggetCollision(Vector3D nloc, WorldVector3D p1, WorldVector3D p2)
	{
		nc_tmp1.setTo(p1);
		nc_tmp1.add(nloc);
		nc_tmp2.setTo(p2);
		nc_tmp2.add(nloc);
		gameEnv.getFirstIntersect(nc_tmp1, nc_tmp2, nc_result);
		
		if(nc_result.collision)
		{
			nc_tmp3.x = World.itof(nc_tmp2.wux-nc_tmp1.wux);
			nc_tmp3.y = World.itof(nc_tmp2.wuy-nc_tmp1.wuy);
			nc_tmp3.z = nc_tmp2.h-nc_tmp1.h;
			// The normal is recalculated before the dot product so its direction matches the hit
			// triangle.
			nc_result.t.calcNormal();
			float dot = nc_result.t.normal.dot(nc_tmp3);
			if(dot > 0)
				return false;
			return true;
		}
		else
			return false;
	}
	
	CollisionResult vc_result = new CollisionResult();
	WorldVector3D vc_tmp1 = new WorldVector3D();
	WorldVector3D vc_tmp2 = new WorldVector3D();
	/**
	 * Casts one hip-to-foot ray; on ground contact it stops all velocity, ends any jump, and lifts
	 * the foot by 3*PUSH_RATE*dt, never above the hit point. With dt 20 the lift is 0.36, so a
	 * foot 0.1 below the surface ends exactly on it.
	 */
	void verticalCollision(Vector3D localStart,Vector3D localEnd, long timeElapsed)
	{
		info.transform(localStart, vc_tmp1);
		info.transform(localEnd, vc_tmp2);

		gameEnv.getFirstIntersect(vc_tmp1, vc_tmp2, vc_result);
		
		if(vc_result.collision)
		{
			info.vel.setTo(0,0,0);
			info.inJump = false;
			
			vc_tmp2.add(0,0,3.0f*PUSH_RATE*timeElapsed);
			if(vc_tmp2.h > vc_result.q.h) //don't push past the collision point
				vc_tmp2.h = vc_result.q.h;
			info.setPositionRelativeTo(localEnd, vc_tmp2);
		}
	}
	
	CollisionResult gh_result = new CollisionResult();
	WorldVector3D gh_tmp1 = new WorldVector3D();
	WorldVector3D gh_tmp2 = new WorldVector3D();
	/**
	 * Casts a vertical ray at a local offset from 1 unit above pos to 100 below, and returns the
	 * first hit height, or pos.h when nothing is hit.
	 */
	float getGroundHeight(Vector3D offset)
	{
		info.transform(offset, gh_tmp1);
		
		gh_tmp2.setTo(gh_tmp1);
		gh_tmp1.h = info.pos.h+1.0f;
		gh_tmp2.h = info.pos.h-100.0f;
		
		gameEnv.getFirstIntersect(gh_tmp1, gh_tmp2, gh_result);
		
		if(gh_result.collision == false)
			return info.pos.h;
		else
			return gh_result.q.h;
	}
	
	/**
	 * Runs an incoming effect through status, queues it for display, and mails on corrosion. With
	 * magic maille active, a direct-contact hit from a creature or player deals the maille damage
	 * back to its source. Returns the processed effect.
	 */
	@Override
	public DirectEffect takeDmg(DirectEffect def, boolean backstab, boolean headshot, boolean critical,WorldVector3D dmgOrg)
	{
		DirectEffect processedDef = status.processEffect(def);
		handleProcessedEffect(processedDef,headshot,critical,dmgOrg);
		if(processedDef.type == DirectEffect.CORODE)
			addMail("corode");
		
		//magic maille damages the attacker on direct contact
		if(def.directContact && status.magicMailleActive)
		{
			ActionObject obj = gameEnv.getObjectById(def.sourceId);
			if(obj != null && (obj.getType() == GameEnvironment.CREATURE || obj.getType() == GameEnvironment.PLAYER))
			{
				Entity sourceEnt = (Entity)obj;
				DirectEffect mailleDmg = new DirectEffect();
				mailleDmg.type = status.magicMailleType;
				mailleDmg.amount = status.magicMailleAmount;
				sourceEnt.takeDmg(mailleDmg,false, false, false, info.pos);
			}
		}
		
		return processedDef;
	}
	
	/**
	 * Queues a display entry whose direction is the source's bearing relative to the player's
	 * heading; with no source it defaults to 180.
	 */
	private void handleProcessedEffect(DirectEffect processedDef, boolean headshot, boolean critical,WorldVector3D dmgOrg)
	{
		int dmgDir;
		if(dmgOrg != null)
		{	
			float angle = ROFUtil.calcAngle(info.pos.wux, info.pos.wuy,dmgOrg.wux, dmgOrg.wuy);
			dmgDir = (int)-(angle -(-info.horizDeg+180));
		}
		else
			dmgDir = 180;
		
		displayDmgList.add(new PlayerDisplayDamage(processedDef,critical,dmgDir));
	}
	
	/**
	 * The poison achievement counts only if status actually accepted the effect.
	 */
	@Override
	public void addEOT(EffectOverTime eot)
	{
		boolean added = status.addEOT(eot);
		if(added)
			if(eot.eotType == EffectOverTime.POISONED)
				processAchievement(AchievementId.POISONED);
	}
	
	@Override
	public int getType()
	{
		return GameEnvironment.PLAYER;
	}

	@Override
	public boolean isActive()
	{
		return active;
	}

	@Override
	public void deactivate()
	{
		active = false;
	}

	/**
	 * Draws the first-person view, then the fishing line and ripple while fishing, then any
	 * boundary markers found this frame.
	 */
	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin,WorldVector3D observer)
	{
		fpv.draw(gs, drawOrigin, observer);
		
		if(playerState == FISHING_STATE)
		{
			float waterLevel = gameEnv.getWaterLevel();
			// Line meshes are built once per cast: the top piece runs from 5 above the player,
			// offset 1.25 sideways, to the water over the lure's horizontal distance, and the
			// bottom piece drops from there to the lure's depth. Both are then turned to face the
			// lure.
			if(lineMeshInit == false)
			{
				float y1 = 0;
				float h1 = info.pos.h+5.0f;
				float y2 = lurePos.calcDistance2D(info.pos);
				float h2 = waterLevel;
				lineMeshTop = MeshUtil.createLineMesh(gs, 1.25f, y1, h1, 0, y2, h2, 0.05f);
				lineMeshTop.setTextureId(gs.createTexture("black.png"));
				
				y1 = y2;
				h1 = h2;
				y2 = y1;
				h2 = lurePos.h;
				lineMeshBot = MeshUtil.createLineMesh(gs, 0, y1, h1, 0, y2, h2, 0.05f);
				lineMeshBot.setTextureId(gs.createTexture("black.png"));
				
				Matrix3D tran = new Matrix3D();
				tran.setToIdentity();
				
				rippleMesh = MeshUtil.createRectangle(gs, -0.5f, -0.5f, 1.0f, 1.0f, gs.createTexture("ripple.png"));
				float angle = 0.0f + -ROFUtil.calcAngle(info.pos.wux, info.pos.wuy, lurePos.wux, lurePos.wuy);
				tran.setToRotationZ((float)Math.toRadians(angle));
				MeshUtil.transformMesh(lineMeshBot,tran,new Vector3D());
				MeshUtil.transformMesh(lineMeshTop,tran,new Vector3D());
				
				lineMeshInit = true;
			}
			
			// The line is placed at the player's position with z 0 because heights are baked into
			// the mesh; a nibble lowers it by up to 0.25.
			location[0] = World.itof(info.pos.wux-drawOrigin.wux);
			location[1] = World.itof(info.pos.wuy-drawOrigin.wuy);
			location[2] = 0;
			rotation[0] = 0;
			
			if(showNible)
				location[2] = niblePull-0.2f;
			
			gs.drawMesh(lineMeshBot, location, rotation, 1.0f);
			gs.drawMesh(lineMeshTop, location, rotation, 1.0f);
			
			// The ripple is drawn at the lure just below the water surface, flipped by 180, at the
			// current ripple scale.
			if(showRipple)
			{
				location[0] = World.itof(lurePos.wux-drawOrigin.wux);
				location[1] = World.itof(lurePos.wuy-drawOrigin.wuy);
				location[2] = waterLevel-0.05f;
				rotation[0] = 180;
				gs.drawMesh(rippleMesh, location, rotation, rippleScale);
			}
		}
	
		// The marker model is loaded on first draw, since it needs the graphics environment.
		if(boundaryMarker == null)
			boundaryMarker = AssetManager.getModel(gs, "boundaryMarker");
		
		if(bmCount > 0)
		{
			// Only the first bmCount markers are drawn, each sunk 2 units into the terrain.
			for(int i = 0; i < MAX_BOUNDARY_MARKERS; i++)
			{
				if(i < bmCount)
				{
					location[0] = World.itof(bmList[i].wux-drawOrigin.wux);
					location[1] = World.itof(bmList[i].wuy-drawOrigin.wuy);
					location[2] = bmList[i].h-2.0f;
					rotation[0] = 0;
					boundaryMarker.draw(gs, location, rotation);
				}
			}
		}
	}
	
	/**
	 * True only while usePotion runs the item's self effect, so effect code can tell a potion use
	 * from other self effects.
	 */
	public static boolean applyingToPotionCurrentItem = false;
	/**
	 * Uses an inventory item on the player with the current aim and then consumes its resources;
	 * the item id must exist, as the result is not null-checked. Always returns null.
	 */
	public String usePotion(int invId)
	{
		InventoryItem item = status.inventory.getItemById(invId);
		GameItem gameItem = item.info;
		info.transform(info.camEyeTarget,update_projPos);
		update_tmp.setTo(info.camEyeTarget);
		update_tmp.subtract(info.eye);
		info.transformLocal(update_tmp,update_projDir);
		update_projDir.normalize();
		applyingToPotionCurrentItem = true;
		gameItem.generateSelfEffect(gameEnv,status,id,update_projPos,update_projDir,this);
		status.consumeResourcesItem(item);
		applyingToPotionCurrentItem = false;
		return null;
	}
	
	/**
	 * Unlike usePotion, this reuses whatever aim position and direction were last computed instead
	 * of recomputing them.
	 */
	public String eatItem(int invId)
	{
		InventoryItem item = status.inventory.getItemById(invId);
		GameItem gameItem = item.info;
		gameItem.generateSelfEffect(gameEnv,status,id,update_projPos,update_projDir,this);
		status.consumeResourcesItem(item);
		return null;
	}
	
	@Override
	public int getId()
	{
		return id;
	}
	
	@Override
	public void setId(int id)
	{
		this.id = id;
	}
	
	@Override
	public WorldVector3D getPosition()
	{
		return info.pos;
	}

	@Override
	public void joinEnvironment(GameEnvironment gameEnv) 
	{
		this.gameEnv = gameEnv;
	}
	
	@Override
	public WorldVector3D getBoundingCenter()
	{
		return info.pos;
	}
	
	/**
	 * Fixed collision sphere radius used by the environment for the player.
	 */
	@Override
	public float getBoundingRadius()
	{
		return 3.0f;
	}

	@Override
	public void getHeadLocation(WorldVector3D headLoc) 
	{
		info.transform(info.headPos,headLoc);
	}
	
	@Override
	public float getHeadRadius()
	{
		return info.headRadius;
	}

	@Override
	public void getTorsoLocation(WorldVector3D torsoLoc)
	{
		info.transform(info.torsoPos,torsoLoc);
	}
	
	@Override
	public float getTorsoRadius()
	{
		return info.torsoRadius;
	}
	
	@Override
	public String getDisplayName()
	{
		return "PLAYER";
	}

	/**
	 * The player reports zero here; the HUD shows player health through its stat bars.
	 */
	@Override
	public float getHealthPct() 
	{
		return 0.0f;
	}
	
	@Override
	public boolean isTransparent()
	{
		return false;
	}
	
	@Override
	public float getZoomFactor() 
	{
		return status.zoom;
	}
	
	/**
	 * Slow time applies only while zoomed in with the perk and once the active readied item has
	 * cooled down longer than required; an active readied item must exist.
	 */
	public boolean slowTime()
	{
		if(status.zoom > 1.0f && status.perkman.slowTime())
		{
			ReadiedItem ri = status.inventory.getActiveReadiedItem();
			if(ri.curCoolDownTime > status.getReqCoolDown(ri))
				return true;
		}
		return false;
	}
	
	/**
	 * Passes an achievement to every quest and queues any message it returns, with a ding when the
	 * text starts with one of the two marker characters tested. Challenges left in TURN_IN state
	 * are turned in at once.
	 */
	@Override
	public void processAchievement(int achievementId)
	{
		int questsSize = quests.size();
		for(int i = 0; i < questsSize; i++)
		{
			Quest quest = quests.get(i);
			String msg = quest.processAchievement(gameEnv,this,achievementId);
			if(msg != null)
			{
				if(msg.startsWith(String.valueOf('h')) || msg.startsWith(String.valueOf((char)0xd9)))
					addMessage(msg,PlayerMessage.DING_SOUND);
				else
					addMessage(msg);
			}
			//turn in challenges that are ready for turn in
			if(quest.isChallenge() && quest.getState() == Quest.TURN_IN)
				quest.processTurnIn(gameEnv, this);
		}
	}
	
	/**
	 * Passes a dynamic-quest completion to dynamic quests only, then marks explored dungeons in
	 * that sector as completed so the map shows them in grey.
	 */
	@Override
	public void processDynaQuestAchievement(int achievementSux,int achievementSuy)
	{
		//forward to quests
		int questsSize = quests.size();
		for(int i = 0; i < questsSize; i++)
		{
			Quest quest = quests.get(i);
			if(quest.isDynaQuest())
			{
				DynaQuest dynaQuest = (DynaQuest)quest;
				String msg = dynaQuest.processDynaQuestAchievement(gameEnv,this,achievementSux,achievementSuy);
				if(msg != null)
				{
					if(msg.startsWith(String.valueOf('h')) || msg.startsWith(String.valueOf((char)0xd9)))
						addMessage(msg,PlayerMessage.DING_SOUND);
					else
						addMessage(msg);
				}
			}
		}
		
		//set explored quest dungeons to complete
		HashMap<String,MappedTerrainFeature> features = terrainMapFeatures;
		Iterator<String> itr = features.keySet().iterator();
		while(itr.hasNext())
		{
			String keyStr = itr.next();
			MappedTerrainFeature mtf = features.get(keyStr);
			if(mtf.type == MappedTerrainFeature.EXPLORED_DUNGEON && mtf.sux == achievementSux && mtf.suy == achievementSuy)
				mtf.type = MappedTerrainFeature.COMPLETED_DUNGEON;
		}
	}
	
	/**
	 * The calls below only forward settings and requests to fields on rof and keep no state here.
	 */
	public long getWorldSeed()
	{
		return rof.world.worldSeed;
	}
	
	public void newGame()
	{
		rof.newGameRequested = true;
	}
	
	public void setXperiaMode(boolean newXperiaMode)
	{
		rof.xperiaMode = newXperiaMode;
	}
	
	public void setSoundOn(boolean newSoundOn)
	{
		rof.soundOn = newSoundOn;
	}
	
	public void setMusicOn(boolean newMusicOn)
	{
		rof.musicOn = newMusicOn;
	}
	
	public boolean getXperiaMode()
	{
		return rof.xperiaMode;
	}
	
	public boolean getSoundOn()
	{
		return rof.soundOn;
	}
	
	public boolean getMusicOn()
	{
		return rof.musicOn;
	}
	
	public void playUISound(String sound)
	{
		gameEnv.playSound(sound, info.pos);
	}
	
	/**
	 * Starts the nibble animation and a fresh ripple.
	 */
	@Override
	public void fishNibbling()
	{
		showRipple = true;
		showNible = true;
		niblePull = 0.0f;
		rippleScale = 0.0f;
	}
	
	@Override
	public boolean isFishing()
	{
		if(playerState == FISHING_STATE)
			return true;
		else
			return false;
	}
	
	@Override
	public boolean isPullingLine()
	{
		return linePulled;
	}
	
	@Override
	public void getLureLocation(WorldVector3D wv)
	{
		wv.setTo(lurePos);
	}
	
	/**
	 * Ends fishing and rewards the catch. The zone comes from the player's position, or from the
	 * dungeon's sector plus one level inside a dungeon. XP is 0.25*weight*XP(level)/10, truncated;
	 * an 8 lb fish with an XP value of 400 gives 80.
	 */
	@Override
	public void fishCaught(Creature fishCre,float weight)
	{
		playerState = NORMAL_STATE;
		linePulled = false;
		showNible = false;
		
		//find zone the player is fishing in
		int fishZone = World.getZone(info.pos.wux, info.pos.wuy);
		int fishLevel = GameValues.getZoneLevelStart(fishZone);
		
		if(rof.activeZone == RealmsOfFortune.DUNGEON)
		{
			fishZone = World.getZone(rof.dungeonExplorer.sux*World.SECTOR_SIZE, rof.dungeonExplorer.suy*World.SECTOR_SIZE);
			fishLevel = GameValues.getZoneLevelStart(fishZone)+1;
		}
		
		BaseFish fish = (BaseFish)fishCre;
		addMessage("CAUGHT " + (int)weight  + " LB " + fish.getFishName(fishZone) + "!");
		processAchievement(AchievementId.FISH_CAUGHT);
		takeTreasure(fish.takeContents(fishLevel), "FOUND:");
		int xpAmount = (int)(0.25f*weight*GameValues.getXP(fishLevel)/10);
		
		WorldVector3D xpNumPos = new WorldVector3D();
		xpNumPos.setTo(lurePos);
		xpNumPos.h += 2.5f;
		// The XP number appears 2.5 units above the lure, and the XP is granted through the
		// environment's player.
		gameEnv.addObject(new DamageNumber(xpNumPos,xpAmount,0,DamageNumber.XP_TYPE,0.75f));
		gameEnv.getPlayer().addExp(xpAmount);
		
		gameEnv.playSound("splash", xpNumPos);
	}
	
	/**
	 * Ends fishing without a reward.
	 */
	@Override
	public void fishEscaped()
	{
		playerState = NORMAL_STATE;
		linePulled = false;
		showNible = false;
		addMessage("IT GOT AWAY!");
	}
	
	@Override
	public float getLureAttractionDistance()
	{
		return status.perkman.getLureAttractDist();
	}
	
	@Override
	public float getSkinningBonus()
	{
		return status.perkman.getSkinningBonus();
	}
	
	@Override
	public float getFishingBonus()
	{
		return status.perkman.getFishWeightBonus();
	}
	
	@Override
	public float getExcavateBonus()
	{
		return status.perkman.getExcavateBonus();
	}
	
	@Override
	public float getMiningBonus()
	{
		return status.perkman.getMiningBonus();
	}
	
	/**
	 * After one identify attempt the chance drops to zero; otherwise the perk percentage applies.
	 */
	public float identifyChance(GameItem item)
	{
		float baseChance = status.perkman.getIdentifyItemPct();
		if(item.identifyAttempted())
			return 0.0f;
		else
			return baseChance;
	}
	
	public void identifyItem(GameItem item)
	{
		item.identifyItem(identifyChance(item));
	}
	
	/**
	 * Starts a 500 ms line pull that update ends.
	 */
	public void linePullButtonPressed()
	{
		linePullTimeElapsed = 0;
		linePulled = true;
	}
	
	/**
	 * While locked, XP stops at the level cap. A level-up requests an immediate save instead of an
	 * autosave, and sends the purchase mail on reaching the cap while locked.
	 */
	@Override
	public void addExp(int newExp)
	{
		if(RealmsOfFortune.unlocked == false && status.level >= RealmsOfFortune.LEVEL_CAP)
			return;
		
		if(status.addExp(newExp))
		{
			addMessage("LEVEL UP!",PlayerMessage.DING_SOUND);
			if(RealmsOfFortune.unlocked == false && status.level >= RealmsOfFortune.LEVEL_CAP)
				addMail("purchase game");
			rof.saveRequested = true;
			rof.doAutosave = false;
			
			//level up achievements
			if(status.level >= 2)
				processAchievement(AchievementId.LEVEL_2_REACHED);
			if(status.level >= 4)
				processAchievement(AchievementId.LEVEL_4_REACHED);
		}
	}
	
	/**
	 * Requests an immediate save instead of an autosave.
	 */
	public void requestSave()
	{
		rof.saveRequested = true;
		rof.doAutosave = false;
	}
	
	public void setMenuActive(boolean menuActive)
	{
		rof.menuActive = menuActive;
	}
	
	/**
	 * Other entities see the player as dead only during the death fade.
	 */
	@Override
	public int getAIState() 
	{
		if(playerState == DYING_STATE)
			return Entity.AI_DEAD;
		return Entity.AI_STATE_UNKNOWN;
	}

	@Override
	public Object getAIStateInfo() 
	{
		return null;
	}
	
	@Override
	public int getLevel()
	{
		return status.level;
	}
	
	@Override
	public boolean isType(int type)
	{
		return false;
	}
	
	@Override
	public Collection<MappedTerrainFeature> getMapFeatures()
	{
		return terrainMapFeatures.values();
	}
	
	/**
	 * Adds a feature only if its key is new and then asks the map to redraw.
	 */
	@Override
	public void addMapFeature(MappedTerrainFeature mtf)
	{
		if(terrainMapFeatures.get(mtf.getMapKey()) == null)
		{
			terrainMapFeatures.put(mtf.getMapKey(),mtf);
			gui.map.redrawMap = true;
		}
	}
	
	/**
	 * Adds a fresh copy of the quest, built from the same class and filled by GE3DUtil.cloneGE3D,
	 * then accepts it and inserts it at the front. A main quest becomes the only active quest. Any
	 * failure prints a stack trace and nothing more is done.
	 */
	@Override
	public void addQuest(Quest quest)
	{
		try
		{
			String className = quest.getClass().getName();
			Quest destQuest = (Quest)Class.forName(className).newInstance();
			GE3DUtil.cloneGE3D(quest, destQuest);
			destQuest.processAccept(gameEnv, this);
			quests.add(0,destQuest);
			
			if(destQuest.isTalk() == false)
				addMessage("\u00D0 QUEST ADDED");
			else
				addMessage("\u00D1 JOURNAL ENTRY ADDED");
			
			//handle main quest becoming active
			if(quest.isMainQuest())
			{
				//remove active from all quests
				for(int i = 0; i < quests.size(); i++)
					quests.get(i).setActive(false);
				//make this quest the active quest
				destQuest.setActive(true);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Matching uses isSameQuest, not object identity, so a copy added by addQuest is found.
	 */
	@Override
	public boolean hasQuest(Quest quest)
	{
		int questsSize = quests.size();
		for(int i = 0; i < questsSize; i++)
		{
			if(quests.get(i).isSameQuest(quest))
				return true;
		}
		return false;
	}
	
	public void openHelpMenu()
	{
		gui.menuManager.openHelpMenu(gameEnv);
	}
	
	public void openMainMenu()
	{
		gui.menuManager.openMainMenu(gameEnv);
	}
	
	public void openExitGameMenu()
	{
		gui.menuManager.openExitGameMenu(gameEnv);
	}
	
	public void openMailMenu()
	{
		gui.menuManager.openMailMenu(gameEnv);
	}
	
	/**
	 * Received items are reported like found treasure but with their own verb.
	 */
	@Override
	public void receiveItems(ArrayList<InventoryItem> items)
	{
		takeTreasure(items,"RECEIVED:");
	}
	
	/**
	 * Attributes are recalculated straight away so derived values match the new base.
	 */
	public void addToBaseAttrib(int attribId,float amount)
	{
		status.addToBaseAttrib(attribId, amount);
		status.recalcAttribs();
	}

	/**
	 * Returns the horizontal heading only, without pitch.
	 */
	@Override
	public void getLookDir(Vector3D dir)
	{
		dir.setTo(info.moveDir);
	}
	
	public float getHorizAngle()
	{
		return info.horizDeg;
	}
	
	public float getVertAngle()
	{
		return info.vertDeg;
	}
	
	public void sendActionRequest(String actionRequested)
	{
		rof.actionRequested = actionRequested;
	}

	/**
	 * The player offers no collision surface of its own, so getFirstIntersect leaves res
	 * untouched.
	 */
	@Override
	public boolean hasDynamicCollision()
	{
		return false;
	}
	
	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res)
	{
		
	}

	@Override
	public float getDirectionFacing()
	{
		return info.horizDeg;
	}

	@Override
	public float getStealthSkill()
	{
		return status.perkman.getStealthSkill();
	}

	/**
	 * Each enemy death grants a one-cycle health regeneration buff lasting the perk's duration in
	 * seconds, converted to milliseconds.
	 */
	@Override
	public void onEnemyDeath() 
	{
		EffectOverTime eot = new EffectOverTime();
		eot.eotType = EffectOverTime.BUF;
		eot.cycles=1;
		eot.duration = (int)(1000.0f*status.perkman.getBindWoundsDuration());
		eot.effectAmnt = 1000.0f;
		eot.source = EffectOverTime.SPELL_SOURCE;
		eot.attributeType = AttributeEnum.HEALTH_REGEN;
		addEOT(eot);
	}
	
	/**
	 * Ignores mail ids already unread or read; intel ids also create a journal entry through
	 * addQuest.
	 */
	@Override
	public void addMail(String msgId)
	{
		if(mailQueue.contains(msgId))
			return;
		if(readMailQueue.contains(msgId))
			return;
		mailQueue.add(msgId);
		if(IntelJournalEntry.isIntel(msgId))
			addQuest(new IntelJournalEntry().create(msgId));
	}
	
	/**
	 * Moves a mail id from unread to read, without duplicating it.
	 */
	public void readMail(String msgId)
	{
		mailQueue.remove(msgId);
		if(readMailQueue.contains(msgId) == false)
			readMailQueue.add(msgId);
	}
	
	/**
	 * Adds every creature this player summoned to the new environment and moves it to newPos; the
	 * creatures are not removed from the current environment here.
	 */
	public void moveSumonedCreatures(GameEnvironment newEnv,WorldVector3D newPos)
	{
		int objCount = gameEnv.getObjectCount();
		for(int i = 0; i < objCount; i++)
		{
			ActionObject obj = gameEnv.getObject(i);
			if(obj.getType() == GameEnvironment.CREATURE)
			{
				Creature cre = (Creature)obj;
				if(cre.isType(Entity.SUMMONED_TYPE))
				{
					SummonedCreature summoned = (SummonedCreature)cre;
					if(summoned.getSummonerId() == id)
					{
						newEnv.addObject(summoned);
						summoned.moveTo(newPos);
					}
				}
			}
		}
	}
	
	/**
	 * Records a zombie to be summoned later by zombieReturnCheck.
	 */
	@Override
	public void storeZombie(int type,int level,int duration)
	{
		zombieType = type;
		zombieLevel = level;
		zombieDuration = duration;
	}
	
	/**
	 * The return check runs once per zombieCheckTBE ms, one second.
	 */
	int zombieCheckTimer = 0;
	int zombieCheckTBE = 1000;
	/**
	 * Summons the pending zombie beside the player once the terrain is accessible and the player
	 * is standing on it, within 0.1 of half the body height above ground. Until then the check
	 * repeats every second.
	 */
	void zombieReturnCheck(long timeElapsed)
	{
		zombieCheckTimer += timeElapsed;
		if(zombieCheckTimer > zombieCheckTBE)
		{
			//check if zombies position is acceptable and summon 
			boolean accessible = gameEnv.isTerrainAccessible(info.pos.wux,info.pos.wuy,100.0f);
			float terrainHeight = gameEnv.getTerrainHeight(info.pos.wux,info.pos.wuy);
			float heightDiff = Math.abs(info.pos.h-PLAYER_HEIGHT/2.0f-terrainHeight);
			if(accessible && heightDiff < 0.1f)
			{
				// An id without its own case summons a goblin.
				BaseSummoned summonedCre = new ZombieGoblin();
				WorldVector3D zombiePos = new WorldVector3D();
				
				if(zombieType == GOBLIN_ZOMBIE)
					summonedCre = new ZombieGoblin();
				else if(zombieType == OGRE_ZOMBIE)
					summonedCre = new ZombieOgre();
				else if(zombieType == BEAR_ZOMBIE)
					summonedCre = new ZombieBear();
				else if(zombieType == WOLF_ZOMBIE)
					summonedCre = new ZombieWolf();
				
				// The zombie is placed at ground level under the player, and the pending zombie is
				// cleared once it is added.
				zombiePos.setTo(info.pos);
				zombiePos.h = terrainHeight;
				summonedCre.summon(zombiePos, getId(), zombieDuration, zombieLevel);
				gameEnv.addObject(summonedCre);
				System.out.println("ZOMBIE RETURNED");
				zombieType = NO_ZOMBIE;
				zombieDuration = 0;
			}
			zombieCheckTimer = 0;
		}
	}
}
