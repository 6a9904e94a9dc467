/*
 * Builds one seeded, procedurally generated dungeon sector and answers collision and height
 * queries against it. The constructor picks room templates by room set and reruns DungeonCreator
 * until the layout contains a boss room. For every room that is not a dead hall, it then rolls
 * spawn points, picks decor models and adds collision geometry, and finally prepares the collision
 * manager and draws a name. Every random choice in this class comes from the shared rand in that
 * fixed order, so moving or adding a draw changes every roll after it. Later, loadRooms turns
 * rooms into renderable objects, spawn hands each spawn point to the subclass's spawnCreature, and
 * getTerrainHeight finds floors by casting vertical rays through the collision manager.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.DungeonNameGenerator;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionManager;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldAABB;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.dungeon.DungeonCreator;
import com.qualavan.rofgame.dungeon.DungeonLayout;
import com.qualavan.rofgame.dungeon.DungeonRoom;
import com.qualavan.rofgame.dungeon.DungeonRoomDecor;
import com.qualavan.rofgame.dungeon.DungeonSpawnPoint;
import com.qualavan.rofgame.dungeon.RoomFeature;
import com.qualavan.rofgame.dungeon.RoomTemplate;
import com.qualavan.rofgame.gamemech.DirectEffect;

import java.util.ArrayList;
import java.util.Random;

public abstract class Dungeon {

	/**
	 * tileSize is the same tile length converted by World.itof into the float units used for room
	 * positions and collision geometry.
	 */
	public static int TILE_SIZE		= 8000; // world units
	public static float tileSize	= World.itof(TILE_SIZE);
	
	public static int DUNGEON_SPAN_X	= 32; // in TILE_SIZE tiles
	public static int DUNGEON_SPAN_Y	= 32; // in TILE_SIZE tiles
	
	/**
	 * Float extent of the whole dungeon: 32 tiles times tileSize on each axis.
	 */
	public static float DUNGEON_SIZE_X	= DUNGEON_SPAN_X * tileSize;
	public static float DUNGEON_SIZE_Y	= DUNGEON_SPAN_Y * tileSize;

	public static float FOG_START		= 0;
	public static float FOG_END			= 20;
	public static float MAX_FOG_EXPAND	= 15;
	
	/**
	 * Values for dungeonType, which the constructor stores as given.
	 */
	public static int STANDARD			= 0;
	public static int FLOODED			= 1;
	
	protected int dungeonType = STANDARD;

	/**
	 * Codes stored in dungeonSubType; it stays OTHER unless a subclass sets it.
	 */
	public static int OTHER			= 0;
	public static int Z1_CAVE		= 1;
	public static int Z1_STANDARD	= 2;
	public static int Z2_STANDARD	= 3;
	public static int Z2_ICE_CAVE	= 4;
	public static int Z3_STANDARD	= 5;
	public static int Z3_CAVE		= 6;
	public static int Z3_UNDERWATER	= 7;
	public static int Z4_STANDARD	= 8;
	
	public static int Z1_UNDERWATER	= 9;
	public static int Z2_UNDERWATER	= 10;
	
	
	
	
	protected int dungeonSubType = OTHER;
	
	/**
	 * The room set chooses the template names in the constructor, the boss room, the treasure-type
	 * odds in addSpawns and, for caves, the fixed name.
	 */
	public static int DUNGEON_ROOM_SET	= 0;
	public static int CAVE_ROOM_SET		= 1;
	
	protected int roomSet = DUNGEON_ROOM_SET;
	protected boolean allowUnevenFloors = false;
	
	protected boolean isCave = false;	

	protected boolean periodicEnvDmg	= false;
	protected int envDmgType			= DirectEffect.ICE;
	protected int envDmgLevel			= 1;
	
	protected String dungeonMailMsgId = null;
	
	/**
	 * Also handed to the collision manager; isTerrainAccessible measures water depth from it.
	 */
	protected float waterLevel;

	protected int level = 1;
	
	protected String ruinTex	= "stone3.jpg";
	protected String wallTex	= "stone3.jpg";
	protected String floorTex	= "stone3.jpg";

	DungeonLayout dungeonLayout;
	
	Sector sec;
	
	public Random rand = new Random();
	
	/**
	 * The connector sits at tile column 16 on the origin row, so with the origin at 0 its wux is
	 * 16 * 8000 = 128000.
	 */
	public WorldVector3D secConnector;
	/**
	 * One tile square in plan and one tile tall, placed two tiles in from the connector edge (wuy
	 * 16000).
	 */
	WorldAABB secTrigger		= new WorldAABB();
	WorldVector3D drawOrigin	= new WorldVector3D();		
	/**
	 * World-unit origin of the dungeon; collision queries convert points relative to it and
	 * convert results back.
	 */
	int wuxOrg=0;
	int wuyOrg=0;
	TerrainGrid tGrid;	
	CollisionManager collisionManager;
			
	/**
	 * Sequence number for the next spawn id, advanced once per added spawn point, so ids follow
	 * the order in which points are added.
	 */
	int curSpawnSeqId = 0;
	ArrayList<DungeonSpawnPoint> spawnPoints = new ArrayList<DungeonSpawnPoint>();
	
	public String name;
	
	boolean textureLoaded	= false;
	int texId;
	
	GE3DMesh mesh;
	
	float[] location = new float[] {0.0f,0.0f,0.0f};
	float[] rotation = new float[] {0.0f,0.0f,0.0f};
	
	/**
	 * Uses the dungeon room set, a water level of -2 and allows uneven floors.
	 */
	public Dungeon(Sector sec, long seed, int dungeonType, GE3DEnvironment gs) {
		this(sec, seed, dungeonType, DUNGEON_ROOM_SET, -2.0f, true, gs);
	}
	
	public Dungeon(Sector sec, long seed, int dungeonType, int roomSet, float waterLevel, boolean allowUnevenFloors, GE3DEnvironment gs) {
		this.dungeonType = dungeonType;
		this.waterLevel = waterLevel;
		this.roomSet = roomSet;
		
		this.sec = sec;
		
		this.allowUnevenFloors = allowUnevenFloors;
		
		rand.setSeed(seed+0);

		// The X span sizes both axes of the collision grid, which is square only because both
		// spans are 32.
		float colTileSize = tileSize;
		int colTileSpan = DUNGEON_SPAN_X;
		
		tGrid = new TerrainGrid(colTileSpan, colTileSpan);
		
		// Every grid cell starts at -100, which is below the -50 start of the height ray in
		// getTerrainHeight, so floors come from the room geometry added later.
		for (int x=0; x<tGrid.gridWidth; x++)
			for (int y=0; y<tGrid.gridHeight; y++) {
				tGrid.setGridHeight(x,y,-100.0f);
			}
		collisionManager = new CollisionManager(tGrid, colTileSize, waterLevel);		
		
		secConnector = new WorldVector3D();
		secConnector.wux = wuxOrg + TILE_SIZE*16;
		secConnector.wuy = wuyOrg;
		secConnector.h = 0;

		secTrigger.wux = wuxOrg + TILE_SIZE*16;
		secTrigger.wuy = wuyOrg + TILE_SIZE*2;
		secTrigger.h = 0;
		
		secTrigger.wuxSpan = TILE_SIZE;
		secTrigger.wuySpan = TILE_SIZE;
		secTrigger.hSpan = tileSize;
		
		ArrayList<RoomTemplate> roomList = new ArrayList<RoomTemplate>();
		
		// Each addRoom call adds four rotations, so the dungeon set yields 32 templates, or 36
		// with room11, and the cave set yields 28, or 32 with cave1.
		if (roomSet == DUNGEON_ROOM_SET) {
			addRoom(gs, roomList, "room1", 1);
			addRoom(gs, roomList, "room2", 1);
			addRoom(gs, roomList, "room4", 1);
			addRoom(gs, roomList, "room6", 1);			
			addRoom(gs, roomList, "room7", 1);
			addRoom(gs, roomList, "room8", 1);
			addRoom(gs, roomList, "room9", 1);
			
			if (allowUnevenFloors)
				addRoom(gs, roomList, "room11", 1);
			
			addRoom(gs, roomList, "room12", 1);
		}
		else if (roomSet == CAVE_ROOM_SET) {
			if (allowUnevenFloors)
				addRoom(gs, roomList, "cave1", 1);
			
			addRoom(gs, roomList, "cave2", 1);
			addRoom(gs, roomList, "cave3", 1);
			addRoom(gs, roomList, "cave4", 1);
			addRoom(gs, roomList, "cave5", 1);
			addRoom(gs, roomList, "cave6", 1);
			addRoom(gs, roomList, "cave7", 1);
			addRoom(gs, roomList, "cave8", 1);		
		}
		
		
		// Only the two known room sets get a boss template. Any other roomSet value leaves both
		// lists empty.
		ArrayList<RoomTemplate> bossRoomList = new ArrayList<RoomTemplate>();
		if (roomSet == DUNGEON_ROOM_SET)
			addRoom(gs, bossRoomList, "room10", 1);
		else if (roomSet == CAVE_ROOM_SET)
			addRoom(gs, bossRoomList, "cave10", 1);			
		
		KillSwitch.check();
		
		// The entry room is always room3 turned 180 degrees and converted into the entry tunnel.
		RoomTemplate initRoom = AssetManager.getRoom(gs, "room3", 180);
		initRoom.setMeshToEntryTunnel(gs);
				
		// Each failed attempt consumes draws from rand, so the next attempt produces a different
		// layout.
		while (dungeonLayout==null || !dungeonLayout.bossRoomAdded)
			dungeonLayout = DungeonCreator.create(DUNGEON_SPAN_X, DUNGEON_SPAN_Y, rand, initRoom, roomList, bossRoomList);
		
		// Dead halls get no spawns, decor or collision geometry. Spawns are rolled before decor in
		// each room, and that order fixes the random sequence.
		for (int i=0; i<dungeonLayout.rooms.size(); i++) {
			DungeonRoom dr = dungeonLayout.rooms.get(i);
			if (!dr.isDeadHall) {
				KillSwitch.check();
				addSpawns(dr);
				
				KillSwitch.check();
				addDecorModels(gs, dr);
				
		    	KillSwitch.check();
		    	dr.addCollisionGeometry(collisionManager);				
			}
		}
		
		KillSwitch.check();
    	// Prepared only after every room has added its geometry.
    	collisionManager.prepare();    	
    	
    	// The name is drawn last, after all layout, spawn and decor rolls.
    	name = getDungeonName();
	}
	
	/**
	 * The generator runs even for caves, so rand advances the same way whether the random name or
	 * "CAVE" is returned.
	 */
	protected String getDungeonName() {
		String randName = DungeonNameGenerator.generateName(rand);
		
		if (roomSet==CAVE_ROOM_SET)
			return "CAVE";
		
		return randName;
	}

	
	/**
	 * Adds weight copies of each of the four rotations. For example, weight 2 adds 8 entries and
	 * weight 0 adds none, so a higher weight makes the creator more likely to pick that room.
	 */
	public void addRoom(GE3DEnvironment gs, ArrayList<RoomTemplate> roomList, String name, int weight) {
		KillSwitch.check();
		
		for (int i=0; i<weight; i++) {
			roomList.add(AssetManager.getRoom(gs, name, 0));
			roomList.add(AssetManager.getRoom(gs, name, 90));
			roomList.add(AssetManager.getRoom(gs, name, 180));
			roomList.add(AssetManager.getRoom(gs, name, 270));
		}		
	}
	
	/**
	 * Two draws are discarded per room. Only spawn, plant, trap and treasure features roll
	 * afterwards (80%, 50%, 50% and 60%). Boss, fish, boss-treasure and boss-door features always
	 * add a point. Positions are the room offset plus the feature offset, converted by World.ftoi
	 * to integer world units.
	 */
	public void addSpawns(DungeonRoom room) {
		// advance the generator before rolling the features
		rand.nextInt();
		rand.nextInt();

		int featureCount = room.template.features.size();

		for (int j=0; j<featureCount; j++) {
			RoomFeature feature = room.template.features.get(j);
			if (feature.type==RoomFeature.SPAWN_TYPE) {
				// pct lies in [0, 100), so values below 80 give an 80% chance.
				float pct = 100 * rand.nextFloat();
				
				if (pct >= 0 && pct < 80) {				
					DungeonSpawnPoint sp = new DungeonSpawnPoint();
					sp.center.wux = World.ftoi(room.x+feature.pos.x);
					sp.center.wuy = World.ftoi(room.y+feature.pos.y);					
					sp.center.h = 0;
					sp.type = DungeonSpawnPoint.CREATURE;		
										
					addSpawnPoint(sp);
				}
			}
			else if (feature.type==RoomFeature.BOSS_SPAWN_TYPE) {
				DungeonSpawnPoint sp = new DungeonSpawnPoint();
				sp.center.wux = World.ftoi(room.x+feature.pos.x);
				sp.center.wuy = World.ftoi(room.y+feature.pos.y);					
				sp.center.h = 0;
				sp.type = DungeonSpawnPoint.BOSS;
				
				addSpawnPoint(sp);					
			}
			else if (feature.type==RoomFeature.FISH_SPAWN_TYPE) {
				
				DungeonSpawnPoint sp = new DungeonSpawnPoint();
				sp.center.wux = World.ftoi(room.x+feature.pos.x);
				sp.center.wuy = World.ftoi(room.y+feature.pos.y);					
				// This height and every other preset h are replaced by the terrain height when
				// spawn runs.
				sp.center.h = -3.0f;
				sp.type = DungeonSpawnPoint.FISH;
				
				addSpawnPoint(sp);				
			}
			else if (feature.type==RoomFeature.PLANT_SPAWN_TYPE) {
				float pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 50) {				
					DungeonSpawnPoint sp = new DungeonSpawnPoint();
					sp.center.wux = World.ftoi(room.x+feature.pos.x);
					sp.center.wuy = World.ftoi(room.y+feature.pos.y);					
					sp.center.h = 0;
					sp.type = DungeonSpawnPoint.PLANT;
					
					addSpawnPoint(sp);
				}
			}
			else if (feature.type==RoomFeature.TRAP_SPAWN_TYPE) {
				float pct = 100 * rand.nextFloat();
				if (pct >= 0 && pct < 50) {				
					DungeonSpawnPoint sp = new DungeonSpawnPoint();
					sp.center.wux = World.ftoi(room.x+feature.pos.x);
					sp.center.wuy = World.ftoi(room.y+feature.pos.y);					
					sp.center.h = 0;
					sp.type = DungeonSpawnPoint.TRAP;					
					
					addSpawnPoint(sp);
				}
			}
			else if (feature.type==RoomFeature.TREASURE_TYPE) {
				// A second roll picks the treasure type. In the dungeon set it is 35% rubble and
				// 65% bone. Other sets give 20% rubble, 20% bone and 60% mining stone, so pct 50
				// gives a bone pile in a dungeon but a mining stone elsewhere.
				float pct = 100 * rand.nextFloat();
				if (pct < 60) {		
					
					DungeonSpawnPoint sp = new DungeonSpawnPoint();
					sp.center.wux = World.ftoi(room.x+feature.pos.x);
					sp.center.wuy = World.ftoi(room.y+feature.pos.y);					
					sp.center.h = 0;	
					
					pct = 100 * rand.nextFloat();
					sp.type = DungeonSpawnPoint.RUBBLE_PILE;
					if (roomSet==DUNGEON_ROOM_SET) {
						if (pct >= 0 && pct < 35)
							sp.type = DungeonSpawnPoint.RUBBLE_PILE;
						else if (pct >= 35 && pct < 100)
							sp.type = DungeonSpawnPoint.BONE_PILE;
					}
					else {
						if (pct >= 0 && pct < 20)
							sp.type = DungeonSpawnPoint.RUBBLE_PILE;
						else if (pct >= 20 && pct < 40)
							sp.type = DungeonSpawnPoint.BONE_PILE;
						else if (pct >= 40 && pct < 100)
							sp.type = DungeonSpawnPoint.MINING_STONE;					
					}
					
					addSpawnPoint(sp);					
				}				
			}
			else if (feature.type==RoomFeature.BOSS_TREASURE_TYPE) {
				DungeonSpawnPoint sp = new DungeonSpawnPoint();
				sp.center.wux = World.ftoi(room.x+feature.pos.x);
				sp.center.wuy = World.ftoi(room.y+feature.pos.y);					
				sp.center.h = 0;								
				sp.type = DungeonSpawnPoint.BOSS_TREASURE;
				
				addSpawnPoint(sp);				
			}
			else if (feature.type==RoomFeature.BOSS_DOOR_TYPE) {
				DungeonSpawnPoint sp = new DungeonSpawnPoint();
				sp.center.wux = World.ftoi(room.x+feature.pos.x);
				sp.center.wuy = World.ftoi(room.y+feature.pos.y);					
				sp.center.h = 0;								
				sp.type = DungeonSpawnPoint.BOSS_DOOR;
				
				addSpawnPoint(sp);				
			}
		}
	}
	
	/**
	 * Two rolls per room pick one group-A model (statue or column, 50/50) and one group-B model
	 * (statue 35%, sarcophagus 35%, column 30%), and all matching features in the room share them.
	 */
	protected void addDecorModels(GE3DEnvironment gs, DungeonRoom room) {
		int featureCount = room.template.features.size();		
		
		String groupAFeature = "statue";
		String groupBFeature = "statue";
		
		float pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 50)
			groupAFeature = "statue";
		else if (pct >= 50 && pct < 100)
			groupAFeature = "column";
		
		pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 35)
			groupBFeature = "statue";
		else if (pct >= 35 && pct < 70)
			groupBFeature = "sarcophagus";		
		else if (pct >= 70 && pct < 100)
			groupBFeature = "column";		
		
		for (int i=0; i<featureCount; i++) {
			RoomFeature feature = room.template.features.get(i);
			DungeonRoomDecor decor = new DungeonRoomDecor();	
			int spin = 0;
			// Same mapping as getSpin: N, E, S and W become 0, 90, 180 and 270 degrees, and any
			// other direction stays 0.
			if (feature.dir == RoomTemplate.N)
				spin = 0;
			else if (feature.dir == RoomTemplate.E)
				spin = 90;
			else if (feature.dir == RoomTemplate.S)
				spin = 180;				
			else if (feature.dir == RoomTemplate.W)
				spin = 270;				
			
			if (feature.type==RoomFeature.GROUPA_TYPE) {
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupAFeature, spin);

				room.decorList.add(decor);				
			}
			// The flair, corner and boss-door branches belong to this second if chain.
			if (feature.type==RoomFeature.GROUPB_TYPE) {
				decor.pos.setTo(feature.pos);
				decor.model = AssetManager.getModel(gs, groupBFeature, spin);

				room.decorList.add(decor);		
			}				
			else if (feature.type==RoomFeature.FLAIR_TYPE) {
				addFlairDecor(gs, room, feature);				
			}
			else if (feature.type==RoomFeature.CORNER_FLAIR_TYPE) {
				// Webs appear in about 35% of corner-flair slots.
				if (rand.nextFloat() < 0.35f)
					addCornerSheet(gs, room, feature, spin);				
			}
			else if (feature.type==RoomFeature.BOSS_DOOR_TYPE) {
				addBossWarningObject(gs, room, feature);					
			}						
		}
	}
	
	protected int getSpin(RoomFeature feature) {
		int spin = 0;
		if (feature.dir == RoomTemplate.N)
			spin = 0;
		else if (feature.dir == RoomTemplate.E)
			spin = 90;
		else if (feature.dir == RoomTemplate.S)
			spin = 180;				
		else if (feature.dir == RoomTemplate.W)
			spin = 270;			
		
		return spin;
	}
	
	protected void addBossWarningObject(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		DungeonRoomDecor decor = new DungeonRoomDecor();	
		decor.pos.setTo(feature.pos);
		// The warning object is lifted 2 units above the feature position.
		decor.pos.z = decor.pos.z+2.0f;
		decor.model = AssetManager.getModel(gs, "bossobject", getSpin(feature));
		
		room.decorList.add(decor);		
	}
	
	protected void addCornerSheet(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature, int spin) {	
		
		DungeonRoomDecor decor = new DungeonRoomDecor();
		decor.pos.setTo(feature.pos);		
		decor.model = AssetManager.getModel(gs, "web", spin);			
		room.decorList.add(decor);				
	}
	
	protected void addFlairDecor(GE3DEnvironment gs, DungeonRoom room, RoomFeature feature) {
		
		DungeonRoomDecor decor = new DungeonRoomDecor();
		
		// Java's remainder keeps the sign of nextInt, so randSpin is a multiple of 90 from -270 to
		// 270.
		int randSpin = (rand.nextInt()%4)*90;
		
		// Roots (35%) are lifted by one tile height, rubble takes 25%, and the remaining 40% adds
		// nothing.
		float pct = 100 * rand.nextFloat();
		if (pct >= 0 && pct < 35) {
			decor.pos.setTo(feature.pos);
			decor.pos.z = decor.pos.z+tileSize;				
			decor.model = AssetManager.getModel(gs, "root", randSpin);			
			room.decorList.add(decor);					
		}
		else if (pct >= 35 && pct < 60) {
			decor.pos.setTo(feature.pos);
			decor.model = AssetManager.getModel(gs, "ruble", randSpin);			
			room.decorList.add(decor);					
		}		
	}
	
	/**
	 * Before each point is spawned, its height is replaced by the environment's terrain height. If
	 * that lookup throws, the trace is printed and the old height is kept. Points whose creature
	 * is null are reported and skipped.
	 */
	public void spawn(GameEnvironment env) {
		int spawnPointsSize = spawnPoints.size();
		for (int i=0; i<spawnPointsSize; i++) {
			DungeonSpawnPoint sp = spawnPoints.get(i);
			
			try {
				sp.center.h = env.getTerrainHeight(sp.center.wux, sp.center.wuy);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			ActionObject obj = spawnCreature(sp, env);
			
			if (obj!=null)
				env.addObject(obj);
			else
				System.out.println("NULL spawn");
		}
	}
	
	/**
	 * Subclasses turn a spawn point's type into an object, or return null when they do not.
	 */
	protected abstract Creature spawnCreature(DungeonSpawnPoint sp, GameEnvironment env);
	
	/**
	 * The id combines the sector coordinates, the constant 1 and the running sequence number.
	 */
	public SpawnPointId getNextSpawnId() {
		SpawnPointId spid = new SpawnPointId(sec.sux, sec.suy, 1, curSpawnSeqId);
		curSpawnSeqId++;
		
		return spid;
	}
	
	public void addSpawnPoint(DungeonSpawnPoint sp) {
		SpawnPointId spid = getNextSpawnId();
		sp.spid.setTo(spid);
		spawnPoints.add(sp);
	}
	
	/**
	 * Shared scratch objects, so overlapping calls to cornerPush would overwrite each other's
	 * values.
	 */
	Vector3D cornerPush_push = new Vector3D();
	Matrix3D cornerPush_trans = new Matrix3D();
	/**
	 * Moves pos by (-amount, -amount, 0) rotated about Z by -spin degrees. For example, amount 2
	 * at spin 0 shifts pos by (-2, -2), and at spin 180 by about (+2, +2).
	 */
	public void cornerPush(float amount, int spin, Vector3D pos) {
		
		cornerPush_push.setTo(-amount, -amount, 0);
		cornerPush_trans.setToRotationZ((float) Math.toRadians(-spin));
		cornerPush_push.transform(cornerPush_trans);

		pos.add(cornerPush_push);
	}
	
	public String getWallTex() {
		return wallTex;
	}
	
	public String getRuinTex() {
		return ruinTex;
	}
	
	/**
	 * Appends one DungeonRoomObject per layout room, dead halls included, each textured with the
	 * wall and floor textures.
	 */
	public void loadRooms(GE3DEnvironment gs, ArrayList<ActionObject> setPieces) {
		
		for (int i=0;i<dungeonLayout.rooms.size(); i++) {
			DungeonRoom dr = dungeonLayout.rooms.get(i);
			DungeonRoomObject drObj = new DungeonRoomObject(dr);
			drObj.setTextures(gs, wallTex, floorTex);
			setPieces.add(drObj);
		}
	}	
	
	//####################################
	// collision detection functions
	//####################################	
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2,
			CollisionResult res) {
		
		// Inputs and results travel through the collision manager's shared fields, so each query
		// must finish before the next one starts.
		wv1.setRelativeVector(wuxOrg, wuyOrg, collisionManager.R_P0);
		wv2.setRelativeVector(wuxOrg, wuyOrg, collisionManager.R_P1);
		
		collisionManager.activeCollisionTypes = res.activeCollisionTypes;
		collisionManager.calcFirstIntersect();
		
		if (collisionManager.intersection) {
			res.tWuxOrg = wuxOrg;
			res.tWuyOrg = wuyOrg;
			
			res.t.setTo(collisionManager.T_NEAREST);
			// Converts the hit point back to world coordinates using the same origin.
			res.q.updateFromRelativeVector(wuxOrg, wuyOrg, collisionManager.Q_NEAREST);
			
			res.d = collisionManager.Q_DIST_NEAREST;
			res.collisionType = collisionManager.collisionType;
			res.collision = true;
		}
		else {
			res.collision = false;
		} 
	}
	
	/**
	 * A spot is accessible when its floor lies above waterLevel minus maxWaterDepth. With water at
	 * -2 and a maximum depth of 1, a floor at -2.5 is accessible and one at -3.5 is not.
	 */
	public boolean isTerrainAccessible(int wux, int wuy, float maxWaterDepth) {
		
		float h = getTerrainHeight(wux, wuy);
		

		if (h > waterLevel-maxWaterDepth)
			return true;
		
		return false;
	}
	
	CollisionResult gth_res=new CollisionResult();
	WorldVector3D gth_tmpwv1 = new WorldVector3D();
	WorldVector3D gth_tmpwv2 = new WorldVector3D();
	/**
	 * Casts a ray upward from h = -50 to just under one tile height. If the ray hits nothing, the
	 * method returns -50.
	 */
	public float getTerrainHeight(int wux, int wuy) {
		gth_tmpwv1.wux=wux;
		gth_tmpwv1.wuy=wuy;
		gth_tmpwv1.h=tileSize-1;
		
		gth_tmpwv2.wux=wux;
		gth_tmpwv2.wuy=wuy;
		gth_tmpwv2.h=-50;
		
		// cast a vertical ray from below up to just under the ceiling
		getFirstIntersect(gth_tmpwv2, gth_tmpwv1, gth_res);
		
		return gth_res.collision ? gth_res.q.h : gth_tmpwv2.h;
	}
	
	/**
	 * Floors negative values: -1 and -8000 map to tile -1 and -8001 maps to -2, while 7999 maps to
	 * 0.
	 */
	public static int wuToTu(int wu) {
		if (wu < 0)
			return (wu+1) / TILE_SIZE - 1;
		else
			return wu / TILE_SIZE;
	}
	
	
	/**
	 * Only prints the sector when the garbage collector finalizes the dungeon.
	 */
	@Override
	public void finalize() {
		System.out.println("(((((( DUNGEON FINALIZE "+sec+" ))))))");
	}
}
