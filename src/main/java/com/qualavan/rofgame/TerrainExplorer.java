/*
 * Runs the outdoor part of the game as one game state, and serves as the GameEnvironment that
 * world objects call back into. Each frame loadAssets advances a small state machine: it
 * initialises nearby sectors on a worker thread, builds terrain geometry step by step into a back
 * buffer, and loads queued models on another thread. It returns false while the frame must wait.
 * update advances the timed effects, player input, the active environment and active scenes, and
 * spawns sector contents when the player's tile changes. draw3D renders sky, water, terrain,
 * models and entities in coordinates relative to the current terrain origin. Most GameEnvironment
 * queries are passed to activeEnv, rof.world or rof.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.CubeGenerator;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.EntityCollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.Scene;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DGameState;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DMenuItem;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.dynaquests.DynaQuest;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.gamemech.RarityEnum;
import com.qualavan.rofgame.particle.SnowFlake;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class TerrainExplorer implements GE3DGameState, GameEnvironment
{
	/**
	 * Passed as true to the first spawnZones call after construction or load, then cleared in
	 * update. It is persisted so a reloaded game keeps its spawn phase.
	 */
	boolean doInitSpawn = true;

	/**
	 * Holds the live objects and particles near the player; object lookup, particles and entity
	 * intersection all delegate to it.
	 */
	ROFGameEnvironmentHelper activeEnv;

	/**
	 * Scenes are written by class name in store and rebuilt by reflection in load; update runs
	 * only those reporting isActive.
	 */
	ArrayList<Scene> scenes = new ArrayList<Scene>();

	boolean sceneInit = false;

	RealmsOfFortune rof;

	Cull2DObjectRenderer setPieceRenderer = new Cull2DObjectRenderer();

	/**
	 * Values of fogState, chosen each frame in draw3D by comparing the top of the player (feet
	 * height plus HEIGHT) with World.WATER_LEVEL.
	 */
	public static int ABOVE_WATER = 0;
	public static int BELOW_WATER = 1;

	/**
	 * RGBA colours used both as background clear colour and as fog colour.
	 */
	public static float[] mistFog = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };
	public static float[] waterFog = new float[] { 0.0f, 0.0f, 1.0f, 1.0f };
	public static float[] darkFog = new float[] { 0.0f, 0.0f, 0.0f, 1.0f };

	int fogState = ABOVE_WATER;
	/**
	 * Set in draw3D while above water and copied into every model by drawModels, so models share
	 * the terrain's fog band.
	 */
	float fogStart, fogEnd;

	float[] lightPosition = new float[] { 1000.0f, 1000.0f, 1000.0f };

	/**
	 * terGen fills its own FOVGeometry in the background while fovGeo is the one drawn;
	 * completeTerrainGeneration swaps the two. Both are created in initScene, which loadAssets
	 * runs before anything uses them.
	 */
	TerrainGenerator terGen;
	FOVGeometry fovGeo;

	/**
	 * draw3D draws no world geometry until the first terrain generation has completed and set
	 * this.
	 */
	boolean initialTerrainMeshCreated = false;

	/**
	 * Requests one full reorientation of tree tops and grass toward the player on the next draw
	 * after new terrain arrives.
	 */
	boolean doFullTreeSpin;

	/**
	 * Grid and world-unit origin of the drawn terrain; every world position is made relative to
	 * terrainOrgWux/Wuy before being turned into floats for drawing.
	 */
	int terrainOrgWux, terrainOrgWuy, terrainOrgGux, terrainOrgGuy;
	/**
	 * Tile at which update last spawned zones. Integer.MAX_VALUE marks "nothing handled yet" and
	 * is set in the constructor and in prepareForTransitionToOutdoors.
	 */
	int lastUpdateTux, lastUpdateTuy;

	/**
	 * Index 0 is the normal ground texture; indices 1 to 9 are picked by how far the player is
	 * above World.MOUNTAIN_LEVEL.
	 */
	int terrainTexId[] = new int[10], stoneTexId, grassPatchTexId;
	/**
	 * Sixteen caustic frames, advanced one step each time causticTimer passes causticTBE
	 * milliseconds.
	 */
	int causticTexId[] = new int[16];
	int causticTimer = 0, causticTBE = 75, curCausticTexId = 0;

	GE3DMesh waterBox;
	GE3DMesh grassHideBox;
	/**
	 * Six planes are generated, but only indices 0 to 4 are textured and drawn here.
	 */
	GE3DMesh skyboxPlane[] = new GE3DMesh[6];
	int skyTex1[] = new int[6], skyTex2[] = new int[6];

	float[] waterLocation = new float[] { 0, 0, 0 };
	float[] waterRotation = new float[] { 0, 0, 0 };

	float[] skyLocation = new float[] { 0, 0, 0 };
	float[] skyRotation = new float[] { 0, 0, 0 };

	float[] grassHideLocation = new float[] { 0, 0, 0 };
	float[] grassHideRotation = new float[] { 0, 0, 0 };

	WorldVector3D cameraPos = new WorldVector3D();
	WorldVector3D subjectPos = new WorldVector3D();

	float[] eyeLocation = new float[] { 0, 0, 0 };
	float[] targetLocation = new float[] { 0, 0, 0 };
	float[] worldUp = new float[] { 0, 0, 1 };

	Vector3D pickDir = new Vector3D();
	WorldVector3D pickStart = new WorldVector3D();
	WorldVector3D pickEnd = new WorldVector3D();
	CollisionResult pickResult = new CollisionResult();

	/**
	 * RUNNING waits for work, INITIALIZING_SECTORS waits for the sector thread, LOADING_MODELS
	 * waits for the model thread; terrain generation runs alongside under generatingTerrain.
	 */
	int state;
	int RUNNING = 0;
	int INITIALIZING_SECTORS = 1;
	int LOADING_MODELS = 2;

	/**
	 * Tile at which terrain generation last started; it is compared only in loadAssets, separately
	 * from lastUpdateTux in update.
	 */
	int assetsLastUpdateTux, assetsLastUpdateTuy;

	boolean generatingTerrain = false;

	/**
	 * Snapshot taken by loadAssets each frame. During an outdoor transition it comes from
	 * rof.tranPos instead of the player. playerTux/playerTuy are refreshed only there, and update
	 * depends on them.
	 */
	int playerWux, playerWuy;
	int playerTux, playerTuy;
	float playerX, playerY, playerH;

	/**
	 * Both are Runnables started on new threads; their started and complete flags are polled once
	 * per loadAssets call.
	 */
	SectorInitializer secInit;
	ModelLoader modelLoad;
	
	/**
	 * The forest interval is re-randomised after every check, and the damage interval after every
	 * hit.
	 */
	int timeSinceLastForestSound = 0, timeBetweenForestSound = 10000;
	int timeSinceLastEnvDmg = 0, timeBetweenEnvDmg = 5000;

	/**
	 * The snowFlakeTBE value is replaced with 100 each time the player is in the snow band.
	 */
	int snowFlakeTimer = 0;
	int snowFlakeTBE = 500;
	Random snowFlakeRand = new Random();
	WorldVector3D snowFlakePos = new WorldVector3D();
	Vector3D snowFlakeDir = new Vector3D();

	public TerrainExplorer(RealmsOfFortune rof)
	{
		this.rof = rof;

		state = RUNNING;

		secInit = new SectorInitializer();
		modelLoad = new ModelLoader();

		// Sentinel values make the first loadAssets call treat the player as having changed tile,
		// so sectors and terrain get built.
		assetsLastUpdateTux = Integer.MAX_VALUE;
		assetsLastUpdateTuy = Integer.MAX_VALUE;

		lastUpdateTux = Integer.MAX_VALUE;
		lastUpdateTuy = Integer.MAX_VALUE;
		
		activeEnv = new ROFGameEnvironmentHelper(this, World.FOG_END, World.ACTIVE_RANGE, World.UNSPAWN_RANGE);
	}

	@Override
	public void load(GE3DInputStream is) throws IOException
	{
		// A null stream means a new game: nothing is read and the defaults above stay. Read order
		// must mirror store: environment, spawn flag, scene count, then class name and data per
		// scene.
		if (is != null)
		{
			activeEnv.load(is);
			
			doInitSpawn = is.readBoolean();
			
			int scenesSize = is.readInt();
			for (int i = 0; i < scenesSize; i++)
			{
				try
				{
					// Each scene is rebuilt by reflection from the class name store() wrote, so
					// the scene class needs a public no-argument constructor. A scene that fails
					// to build or load is reported and fails the load.
					String className = is.readString();
					Scene scene = (Scene) Class.forName(className).newInstance();
					scene.load(is);
					scenes.add(scene);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
					throw new IOException(ex);
				}
			}
		}
	}

	@Override
	public void store(GE3DOutputStream os) throws IOException
	{
		// Write order here is the exact order load reads back.
		activeEnv.store(os);
		
		os.writeBoolean(doInitSpawn);
		
		int sceneSize = scenes.size();
		os.writeInt(sceneSize);
		
		for (int i = 0; i < sceneSize; i++)
		{
			Scene scene = scenes.get(i);
			String className = scene.getClass().getName();
			os.writeString(className);
			scene.store(os);
		}
	}
	

	/**
	 * Spawn all the sectors surrounding the players current position.
	 * 
	 * @param gs
	 *            The GE3DEnvironment
	 */
	public void spawnZones(GE3DEnvironment gs, boolean doInitSpawn)
	{
		// Builds an inclusive square of grid units around the player's tile and spawns every
		// sector touching it. For example, with halfSpan 3 and tile origin 10, grid units run from
		// 7 to 13, which are converted to the sector range covering them.
		int wux = rof.player.info.pos.wux;
		int wuy = rof.player.info.pos.wuy;

		int tux = World.wuToTu(wux);
		int tuy = World.wuToTu(wuy);

		int halfSpan = World.SPAWN_RANGE_TILES;

		// get 'tile ' location
		int startGux = World.tuToGuOrg(tux) - halfSpan;
		int startGuy = World.tuToGuOrg(tuy) - halfSpan;
		int endGux = startGux + (halfSpan * 2);
		int endGuy = startGuy + (halfSpan * 2);

		int startSux = World.guToSu(startGux);
		int startSuy = World.guToSu(startGuy);
		int endSux = World.guToSu(endGux);
		int endSuy = World.guToSu(endGuy);

		for (int sux = startSux; sux <= endSux; sux++)
		{
			for (int suy = startSuy; suy <= endSuy; suy++)
			{
				// Each sector gets the same doInitSpawn flag, so the first pass after a load can
				// spawn differently from later ones.
				Sector sec = rof.world.getSector(sux, suy);
				sec.spawn(this, doInitSpawn);
			}
		}
	}

	@Override
	public String getWorldState(String key)
	{
		return rof.worldState.get(key);
	}

	@Override
	public void setWorldState(String key, String val)
	{
		rof.worldState.put(key, val);
	}

	@Override
	public String toString()
	{
		return "[" + playerWux + "," + playerWuy + "]";
	}

	public boolean loadAssets(GE3DEnvironment gs)
	{
		boolean assetsLoaded = true;

		// Terrain generator, geometry buffers and textures must exist before any state below
		// touches terGen or fovGeo.
		if (!sceneInit)
			initScene(gs);

		if (rof.doTransition && rof.transitionZone == RealmsOfFortune.OUTDOOR)
		{
			playerWux = rof.tranPos.wux;
			playerWuy = rof.tranPos.wuy;
			playerH = rof.tranPos.h;
		}
		else
		{
			playerWux = rof.player.info.pos.wux;
			playerWuy = rof.player.info.pos.wuy;
			playerH = rof.player.info.pos.h;
		}

		playerTux = World.wuToTu(playerWux);
		playerTuy = World.wuToTu(playerWuy);

		// A tile change outranks pending model loads. Model loading starts only while the player
		// stays on the same tile as the last terrain build.
		if (state == RUNNING)
		{
			assetsLoaded = true;

			int tuxDelta = Math.abs(playerTux - assetsLastUpdateTux);
			int tuyDelta = Math.abs(playerTuy - assetsLastUpdateTuy);
			boolean playerChangedTile = (tuxDelta > 0 || tuyDelta > 0) ? true : false;

			if (playerChangedTile)
			{
				state = INITIALIZING_SECTORS;
			}
			else if (AssetManager.modelLoadList.size() > 0)
			{
				state = LOADING_MODELS;
			}
		}

		// Sector init runs on its own thread; when nothing needs initialising the state falls
		// straight through to terrain generation within the same call.
		if (state == INITIALIZING_SECTORS)
		{
			assetsLoaded = false;

			if (!secInit.started)
			{
				rof.world.initNearSectors(playerWux, playerWuy, gs);

				// initNearSectors fills secInitList; an empty list means there is no thread to
				// wait for.
				if (rof.world.secInitList.size() > 0)
				{
					secInit.world = rof.world;
					secInit.gs = gs;
					secInit.started = true;
					secInit.complete = false;
					new Thread(secInit).start();
				}
				else
				{
					state = RUNNING;
					generatingTerrain = true;

					secInit.complete = false;
					secInit.started = false;
				}
			}
			else if (secInit.complete)
			{
				state = RUNNING;
				generatingTerrain = true;

				secInit.complete = false;
				secInit.started = false;
			}
		}

		// This block follows the sector block, so generation can start in the same call that
		// finished sector init. Terrain is built step by step on the calling thread through
		// run_trap, not on a thread. The frame waits for it only during an outdoor transition.
		if (generatingTerrain)
		{
			assetsLoaded = true;

			if (rof.doTransition && rof.transitionZone == RealmsOfFortune.OUTDOOR)
			{
				assetsLoaded = false;
			}

			// On the next call the tile matches again, so pending models can switch state to
			// LOADING_MODELS while terrain is still being generated. Both then advance together.
			if (terGen.status == TerrainGenerator.NOT_STARTED)
			{
				startTerrainGeneration();
			}
			else if (terGen.status == TerrainGenerator.IN_PROGRESS)
			{
				terGen.run_trap();
			}
			else if (terGen.status == TerrainGenerator.COMPLETE)
			{
				completeTerrainGeneration();

				state = RUNNING;
				generatingTerrain = false;
				assetsLoaded = true;
			}
		}

		// Model loading keeps the frame waiting (false) until its thread reports complete.
		if (state == LOADING_MODELS)
		{
			assetsLoaded = false;

			if (!modelLoad.started)
			{
				modelLoad.gs = gs;
				modelLoad.started = true;
				modelLoad.complete = false;
				new Thread(modelLoad).start();
			}
			else if (modelLoad.complete)
			{
				state = RUNNING;

				modelLoad.complete = false;
				modelLoad.started = false;
			}
		}

		return assetsLoaded;
	}

	public void startTerrainGeneration()
	{
		// Recording the tile here is what stops loadAssets from seeing a tile change again on the
		// next call.
		assetsLastUpdateTux = playerTux;
		assetsLastUpdateTuy = playerTuy;

		terGen.world = rof.world;
		// Moves the origin back by half the field-of-view span so the generated block is centred
		// on the player's tile.
		terGen.orgGux = World.tuToGuOrg(playerTux) - (World.FOV_TILE_SPAN / 2);
		terGen.orgGuy = World.tuToGuOrg(playerTuy) - (World.FOV_TILE_SPAN / 2);

		// Status is set before reset; any field reset clears is not overwritten afterwards.
		terGen.status = TerrainGenerator.IN_PROGRESS;
		terGen.reset();
	}

	public void completeTerrainGeneration()
	{
		// Swaps the buffers: the finished geometry becomes the drawn one, and the old drawn buffer
		// goes back to the generator for reuse.
		FOVGeometry tmpFovGeo = fovGeo;
		fovGeo = terGen.fovGeo;
		terGen.fovGeo = tmpFovGeo;

		terrainOrgGux = terGen.orgGux;
		terrainOrgGuy = terGen.orgGuy;

		// Converts the grid origin to world units; for example, grid 40 with a TILE_SIZE of 100
		// gives world origin 4000.
		terrainOrgWux = terrainOrgGux * World.TILE_SIZE;
		terrainOrgWuy = terrainOrgGuy * World.TILE_SIZE;

		initialTerrainMeshCreated = true;
		doFullTreeSpin = true;

		// Returning to NOT_STARTED lets loadAssets start the next generation when the player
		// changes tile again.
		terGen.status = TerrainGenerator.NOT_STARTED;
	}

	@Override
	public void update(long timeElapsed, GE3DEnvironment gs)
	{
		int i;

		causticTimer += timeElapsed;

		// Subtracting the period instead of zeroing keeps the leftover time. For example, with
		// causticTBE 75, a timer of 80 advances one frame and keeps 5. At most one frame advances
		// per call.
		if (causticTimer > causticTBE)
		{
			curCausticTexId++;

			// Wraps after the last of the 16 caustic textures.
			if (curCausticTexId > 15)
			{
				curCausticTexId = 0;
			}

			causticTimer -= causticTBE;
		}
		
		// update snow
		if (playerH + rof.player.info.HEIGHT > World.MOUNTAIN_LEVEL - 10.0f && playerH < 900.0f)
		{
			snowFlakeTBE = 100;
			
			int snowFlakes = 10;
			
			snowFlakeTimer += timeElapsed;
			// When more than 100 ms have built up, ten flakes are placed at random within plus or
			// minus 25 units of the player on each axis, 4 units above the local terrain. The
			// timer is then zeroed, dropping any leftover time.
			if (snowFlakeTimer > snowFlakeTBE)
			{
				for (i = 0; i < snowFlakes; i++)
				{
					snowFlakePos.setTo(rof.player.getPosition());
					snowFlakePos.wux += World.ftoi(25.0f - snowFlakeRand.nextFloat() * 50.0f);
					snowFlakePos.wuy += World.ftoi(25.0f - snowFlakeRand.nextFloat() * 50.0f);
					snowFlakePos.h = 4.0f + getTerrainHeight(snowFlakePos.wux, snowFlakePos.wuy);
					
					activeEnv.addParticle(new SnowFlake(snowFlakePos, new Vector3D(0.0f, 0.5f, -1.0f)));	
				}
				
				snowFlakeTimer = 0;
			}
		}

		// run forest sounds
		if (timeSinceLastForestSound > timeBetweenForestSound)
		{
			// Forest sound only when the player's top is above water and the player is outside the
			// plateau.
			if (playerH + rof.player.info.HEIGHT > World.WATER_LEVEL && World.isOutsidePlateau(playerWux, playerWuy))
			{
				rof.addSoundToQueue("forest");
			}

			timeSinceLastForestSound = 0;
			timeBetweenForestSound = 20000 + ((int) (Math.random() * 100000));
		}
		else
		{
			timeSinceLastForestSound += timeElapsed;
		}

		// if above allowed altitude
		if (playerH + rof.player.info.HEIGHT > World.MOUNTAIN_LEVEL)
		{
			if (timeSinceLastEnvDmg > timeBetweenEnvDmg)
			{
				DirectEffect coldDmg = new DirectEffect(DirectEffect.ICE,
						GameValues.getSwordDMG(6, RarityEnum.GOOD));

				rof.player.takeDmg(coldDmg, false, false, false, rof.player.getPosition());
				rof.player.addMail("cold weather");
				rof.addSoundToQueue("coldwind");

				timeSinceLastEnvDmg = 0;
				// Next cold hit follows 15000 to 24999 ms later.
				timeBetweenEnvDmg = 15000 + (int) (Math.random() * 10000);
			}
			else
			{
				timeSinceLastEnvDmg += timeElapsed;
			}
		}
		
		// Input is handled before the environment update, so movement from this frame's input
		// feeds into this frame's object update.
		rof.player.handleInput(gs);
		
		activeEnv.update(timeElapsed, rof.player);

		if (scenes.size() > 0)
		{
			for (i = 0; i < scenes.size(); i++)
			{
				Scene scene = scenes.get(i);

				if (scene.isActive())
				{
					scene.update(timeElapsed, this);
				}
			}
		}

		// Compared against the tile set by loadAssets; respawning and the map refresh happen only
		// on the frame the tile changes.
		int tuxDelta = Math.abs(playerTux - lastUpdateTux);
		int tuyDelta = Math.abs(playerTuy - lastUpdateTuy);
		boolean playerChangedTile = (tuxDelta > 0 || tuyDelta > 0) ? true : false;

		if (playerChangedTile)
		{
			lastUpdateTux = playerTux;
			lastUpdateTuy = playerTuy;

			if (doInitSpawn)
			{
				spawnZones(gs, true);
				doInitSpawn = false;
			}
			else
			{
				spawnZones(gs, false);
			}
			
			rof.player.updateMapTerrain(rof.world);
		}
	}

	public void playerShapeDebug()
	{
	}

	public void geometryPickDebug()
	{
	}

	@Override
	public void draw2D(GE3DEnvironment gs)
	{

	}

	@Override
	public void draw3D(GE3DEnvironment gs)
	{
		// World-unit positions are taken relative to the terrain origin before itof converts them,
		// so everything drawn shares the terrain's local frame.
		playerX = World.itof(rof.player.info.pos.wux - terrainOrgWux);
		playerY = World.itof(rof.player.info.pos.wuy - terrainOrgWuy);
		skyLocation[0] = playerX;
		skyLocation[1] = playerY;
		skyLocation[2] = World.WATER_LEVEL;
		
		// Integer division snaps the water mesh to a tile boundary; for example, wux 2537 with
		// TILE_SIZE 1000 gives 2000.
		int waterLocX = (rof.player.info.pos.wux / World.TILE_SIZE) * World.TILE_SIZE;
		int waterLocY = (rof.player.info.pos.wuy / World.TILE_SIZE) * World.TILE_SIZE;
		waterLocX -= terrainOrgWux;
		waterLocY -= terrainOrgWuy;
		
		waterLocation[0] = World.itof(waterLocX);
		waterLocation[1] = World.itof(waterLocY);
		waterLocation[2] = World.WATER_LEVEL;

		boolean inPlateau = World.isInsidePlateau(playerWux, playerWuy);

		rof.player.info.transform(rof.player.info.eye, cameraPos);
		rof.player.info.transform(rof.player.info.camEyeTarget, subjectPos);

		eyeLocation[0] = World.itof(cameraPos.wux - terrainOrgWux);
		eyeLocation[1] = World.itof(cameraPos.wuy - terrainOrgWuy);
		eyeLocation[2] = cameraPos.h;
		targetLocation[0] = World.itof(subjectPos.wux - terrainOrgWux);
		targetLocation[1] = World.itof(subjectPos.wuy - terrainOrgWuy);
		targetLocation[2] = subjectPos.h;

		if (playerH + rof.player.info.HEIGHT > World.WATER_LEVEL)
		{
			fogState = ABOVE_WATER;
		}
		else
		{
			fogState = BELOW_WATER;
		}

		// Field of view shrinks as zoom grows; a zoom factor of 2 gives 22.5 degrees.
		gs.setCamera(45.0f / rof.player.getZoomFactor(), eyeLocation, targetLocation, worldUp);

		if (fogState == ABOVE_WATER)
		{
			gs.setBackgroundColor(mistFog);
		}
		else
		{
			gs.setBackgroundColor(waterFog);
		}

		gs.beginDraw();

		gs.setLightLocation(lightPosition);
		gs.setLightIntensity(1.0f, 1.0f);

		gs.enableFog();
		gs.disableLight();

		// Nothing but debug shapes is drawn before the first terrain has been swapped in.
		if (initialTerrainMeshCreated)
		{
			// orient the translucent meshes once after new terrain was generated

			if (doFullTreeSpin)
			{
				// Each spin call covers the full index range from 0 to count minus 1 of that mesh
				// set.
				fovGeo.spinTreeTops(playerX, playerY, 0, fovGeo.treeCount - 1);
				fovGeo.spinTreeTopsNear(playerX, playerY, 0, fovGeo.treeNearCount - 1);
				fovGeo.spinGrass(playerX, playerY, 0, fovGeo.grassCount - 1);

				doFullTreeSpin = false;
			}

			if (fogState == ABOVE_WATER)
			{
				waterRotation[0] = 0.0f;

				// we are above water, so draw top level stuff
				// such as trees etc

				if (!inPlateau)
				{
					skyboxPlane[0].setTextureId(skyTex1[0]);
					skyboxPlane[1].setTextureId(skyTex1[1]);
					skyboxPlane[2].setTextureId(skyTex1[2]);
					skyboxPlane[3].setTextureId(skyTex1[3]);
					skyboxPlane[4].setTextureId(skyTex1[4]);
				}
				else
				{
					skyboxPlane[0].setTextureId(skyTex2[0]);
					skyboxPlane[1].setTextureId(skyTex2[1]);
					skyboxPlane[2].setTextureId(skyTex2[2]);
					skyboxPlane[3].setTextureId(skyTex2[3]);
					skyboxPlane[4].setTextureId(skyTex2[4]);
				}

				// skyLocation[2] started at World.WATER_LEVEL in this frame, so the sky is centred
				// at water level plus the player's height.
				skyLocation[2] += rof.player.getPosition().h;
				
				if (true)
				{
					gs.drawMesh(skyboxPlane[0], skyLocation, waterRotation, 1.0f);
					gs.drawMesh(skyboxPlane[1], skyLocation, waterRotation, 1.0f);
					gs.drawMesh(skyboxPlane[2], skyLocation, waterRotation, 1.0f);
					gs.drawMesh(skyboxPlane[3], skyLocation, waterRotation, 1.0f);
					gs.drawMesh(skyboxPlane[4], skyLocation, waterRotation, 1.0f);
				}

				// The water box is 299 units on a side, spanning plus or minus 149.5 around its
				// location. Centring it 149.5 below the water level puts its top face at the water
				// level. The value is restored afterwards.
				skyLocation[2] = -149.5f + World.WATER_LEVEL;
				gs.drawMesh(waterBox, skyLocation, waterRotation, 1.0f);
				skyLocation[2] = World.WATER_LEVEL;

				drawModels(gs);
				
				// Distance fog only south of wuy 0 and off the plateau. Integer division then
				// addition: wuy −100000 gives 2500 − 1000 = 1500; wuy −300000 gives −500, raised
				// to the floor of 120.
				if (rof.player.info.pos.wuy <= 0 && !inPlateau)
				{
					fogStart = 0.0f;
					fogEnd = 2500.0f + rof.player.info.pos.wuy / 100;

					if (fogEnd < 120.0f)
						fogEnd = 120.0f;
				}
				else
				{
					// fog pushed to a narrow band far away,
					// which effectively disables it
					fogStart = 1000.0f;
					fogEnd = 1001.0f;
				}

				gs.setFog(fogStart, fogEnd, 1.0f, mistFog);

				int terTexId = terrainTexId[0];
				// Snow texture index rises one step per 0.5 units above mountain level and caps at
				// 9. For example, 1.2 units above gives index 2. The plateau stone texture
				// overrides it.
				if (playerH > World.MOUNTAIN_LEVEL)
				{
					int idx = (int) ((playerH - World.MOUNTAIN_LEVEL) / 0.5f);
							
					if (idx > 9)
						idx = 9;

					terTexId = terrainTexId[idx];
				}

				if (inPlateau)
					terTexId = stoneTexId;

				fovGeo.terrain.setTextureId(terTexId);
				fovGeo.terrainPatch.setTextureId(terTexId);

				gs.drawMesh(fovGeo.terrainPatch, null, null, 1.0f);
				gs.drawMesh(fovGeo.terrain, null, null, 1.0f);

				// Entities are drawn in two passes split by the final flag, with water and tree
				// tops drawn between them.
				activeEnv.draw(gs, rof.player, terrainOrgWux, terrainOrgWuy, false);

				fovGeo.waterPatch.setTextureId(causticTexId[curCausticTexId]);
				gs.drawMesh(fovGeo.waterPatch, waterLocation, waterRotation, 1.0f);

				fovGeo.water.setTextureId(causticTexId[curCausticTexId]);
				gs.drawMesh(fovGeo.water, waterLocation, waterRotation, 1.0f);

				// with enhanced graphics the tree-top meshes are not drawn
				if (!RealmsOfFortune.enhancedGraphics)
				{
					gs.drawMesh(fovGeo.treeTops, null, null, 1.0f);
					
					// Near tree tops are drawn with fog switched off, then fog is restored for
					// what follows.
					gs.disableFog();
					
					gs.drawMesh(fovGeo.treeNearTops, null, null, 1.0f);
					
					gs.enableFog();
				}

				
				activeEnv.draw(gs, rof.player, terrainOrgWux, terrainOrgWuy, true);

				grassHideLocation[0] = playerX;
				grassHideLocation[1] = playerY;
				grassHideLocation[2] = World.WATER_LEVEL;

				// The box is drawn at the player's position in grass mode before the grass mesh
				// itself.
				gs.enableGrassMode();
				gs.drawMesh(grassHideBox, grassHideLocation, grassHideRotation, 1.0f);
				gs.disableGrassMode();

				gs.drawMesh(fovGeo.grass, null, null, 1.0f);
			}
			else
			{
				// Below water the water meshes are turned 180 degrees about the first rotation
				// axis, and a short blue fog band from 0 to 30 replaces the mist.
				waterRotation[0] = 180.0f;

				gs.setFog(0.0f, 30.0f, 1.0f, waterFog);

				fovGeo.waterPatch.setTextureId(causticTexId[curCausticTexId]);
				gs.drawMesh(fovGeo.waterPatch, waterLocation, waterRotation, 1.0f);

				fovGeo.water.setTextureId(causticTexId[curCausticTexId]);
				gs.drawMesh(fovGeo.water, waterLocation, waterRotation, 1.0f);

				gs.drawMesh(fovGeo.terrainPatch, null, null, 1.0f);
				gs.drawMesh(fovGeo.terrain, null, null, 1.0f);

				if (!RealmsOfFortune.enhancedGraphics)
				{
					gs.drawMesh(fovGeo.treeTops, null, null, 1.0f);
					gs.drawMesh(fovGeo.treeNearTops, null, null, 1.0f);
				}

				drawModels(gs);
				
				activeEnv.draw(gs, rof.player, terrainOrgWux, terrainOrgWuy, false);
				activeEnv.draw(gs, rof.player, terrainOrgWux, terrainOrgWuy, true);
			}
		}

		if (DebugUtil.debugMode)
		{
			DebugUtil.drawMarkers(gs, terrainOrgWux, terrainOrgWuy);
			DebugUtil.drawSpheres(gs, terrainOrgWux, terrainOrgWuy);
			DebugUtil.drawLines(gs, terrainOrgWux, terrainOrgWuy);
			DebugUtil.drawTris(gs, terrainOrgWux, terrainOrgWuy);
		}

		gs.endDraw();
	}

	void drawModels(GE3DEnvironment gs)
	{
		int i;

		// Each model is cast to SectorObject to receive the fog settings computed earlier in
		// draw3D. The renderer then culls at 20 units beyond the fog end.
		int modelsSize = fovGeo.models.size();
		for (i = 0; i < modelsSize; i++)
		{
			SectorObject secObj = (SectorObject) fovGeo.models.get(i);

			secObj.fogState = fogState;
			secObj.fogStart = fogStart;
			secObj.fogEnd = fogEnd;
		}

		setPieceRenderer.draw(gs, fovGeo.models,
				World.FOG_END + 20.0f,
				rof.player, terrainOrgWux, terrainOrgWuy,
				true, true);
	}

	public void initScene(GE3DEnvironment gs)
	{
		fogStart = World.FOG_START;
		fogEnd = World.FOG_END;

		stoneTexId = AssetManager.getTexId(gs, "stone12.jpg");
		terrainTexId[0] = AssetManager.getTexId(gs, "grass64.png");

		terrainTexId[1] = AssetManager.getTexId(gs, "snowgrass1.png");
		terrainTexId[2] = AssetManager.getTexId(gs, "snowgrass2.png");
		terrainTexId[3] = AssetManager.getTexId(gs, "snowgrass3.png");
		terrainTexId[4] = AssetManager.getTexId(gs, "snowgrass4.png");
		terrainTexId[5] = AssetManager.getTexId(gs, "snowgrass5.png");

		terrainTexId[6] = AssetManager.getTexId(gs, "snowgrass6.png");
		terrainTexId[7] = AssetManager.getTexId(gs, "snowgrass7.png");
		terrainTexId[8] = AssetManager.getTexId(gs, "snowgrass8.png");
		terrainTexId[9] = AssetManager.getTexId(gs, "snowgrass9.png");

		// Caustic file numbers are zero-padded to three digits: 7 becomes "007", 12 becomes "012".
		for (int i = 1; i <= 16; i++)
		{
			String num = "00" + i;

			if (i >= 10)
				num = "0" + i;

			causticTexId[i - 1] = AssetManager.getTexId(gs,
					"caustics/CausticsRender_" + num + ".png");
		}

		// TERRAIN GENERATOR
		terGen = new TerrainGenerator(gs);
		// The generator's buffer and the drawn buffer get identical textures, so swapping them in
		// completeTerrainGeneration needs no retexturing of these meshes.
		terGen.fovGeo = new FOVGeometry(gs, terGen);
		terGen.fovGeo.terrain.setTextureId(terrainTexId[0]);
		terGen.fovGeo.terrainPatch.setTextureId(terrainTexId[0]);
		terGen.fovGeo.treeTops.setTextureId(terGen.treeTopMesh.texId);
		terGen.fovGeo.treeNearTops.setTextureId(terGen.treeTopMesh.nearTexId);
		terGen.fovGeo.grass.setTextureId(terGen.grassMesh.texId);

		// TERRAIN BUFFERS
		fovGeo = new FOVGeometry(gs, terGen);
		fovGeo.terrain.setTextureId(terrainTexId[0]);
		fovGeo.terrainPatch.setTextureId(terrainTexId[0]);
		fovGeo.treeTops.setTextureId(terGen.treeTopMesh.texId);
		fovGeo.treeNearTops.setTextureId(terGen.treeTopMesh.nearTexId);
		fovGeo.grass.setTextureId(terGen.grassMesh.texId);

		// WATER
		float sbSize = 299.0f;
		waterBox = CubeGenerator
				.generateSkybox(gs, -(sbSize / 2), -(sbSize / 2), -(sbSize / 2), sbSize, sbSize, sbSize);
		waterBox.setTextureId(AssetManager.getTexId(gs, "iceball.png"));

		// GRASS HIDE BOX
		sbSize = 175.0f;
		grassHideBox = CubeGenerator.generateSkybox(gs, -(sbSize / 2), -(sbSize / 2),
				-(sbSize / 2), sbSize, sbSize, sbSize);
		grassHideBox.setTextureId(AssetManager.getTexId(gs, "iceball.png"));

		// SKYBOX
		CubeGenerator.generateSkyboxPlanes(gs, skyboxPlane, 150.0f);

		skyTex1[0] = AssetManager.getTexId(gs, "ofront7.jpg");
		skyTex1[1] = AssetManager.getTexId(gs, "oright7.jpg");
		skyTex1[2] = AssetManager.getTexId(gs, "oback7.jpg");
		skyTex1[3] = AssetManager.getTexId(gs, "oleft7.jpg");
		skyTex1[4] = AssetManager.getTexId(gs, "otop7.jpg");

		skyTex2[0] = AssetManager.getTexId(gs, "mfront.jpg");
		skyTex2[1] = AssetManager.getTexId(gs, "mright.jpg");
		skyTex2[2] = AssetManager.getTexId(gs, "mback.jpg");
		skyTex2[3] = AssetManager.getTexId(gs, "mleft.jpg");
		skyTex2[4] = AssetManager.getTexId(gs, "mtop.jpg");

		// Set last so that loadAssets calls initScene only once.
		sceneInit = true;
	}

	public void transitionPlayerToOutdoors(WorldVector3D newPos)
	{
		// The player rejoins the active environment before its position is moved to the arrival
		// point.
		activeEnv.addObject(rof.player);

		rof.player.info.pos.setTo(newPos);
	}

	public void transitionPlayerFromOutdoors()
	{
		// deactivate non-player, we are going into a closed area

		int objCount = activeEnv.getObjectCount();
		for (int i = 0; i < objCount; i++)
		{
			ActionObject obj = activeEnv.getObject(i);

			if (obj.getType() == GameEnvironment.CREATURE)
			{
				Creature cre = (Creature) obj;

				if (cre.isType(Entity.SUMMONED_TYPE))
					cre.deactivate();
			}
		}		
		
		activeEnv.clearObjects();
		AssetManager.clearAnimCache();
		System.gc();
	}

	public void prepareForTransitionToOutdoors(Dungeon dungeon)
	{
		// Resetting the markers to the sentinel makes the next loadAssets rebuild sectors and
		// terrain for the arrival point, and the next update spawn zones again.
		assetsLastUpdateTux = Integer.MAX_VALUE;
		assetsLastUpdateTuy = Integer.MAX_VALUE;
		lastUpdateTux = Integer.MAX_VALUE;
		lastUpdateTuy = Integer.MAX_VALUE;
	}

	WorldVector3D ctp_relPos = new WorldVector3D();

	public void calcOutdoorTransitionPos(Dungeon dungeon, WorldVector3D dungeonPos,
			WorldVector3D newPos)
	{
		// dungeon world position relative to connector
		ctp_relPos.setTo(dungeonPos);
		// Keeps the offset from the dungeon connector and applies it to the outdoor connector. For
		// example, dungeon (120,50,3) minus connector (100,40,0) is (20,10,3); added to outdoor
		// connector (5000,7000,12) it gives (5020,7010,15). ctp_relPos is a scratch field reused
		// between calls.
		ctp_relPos.subtract(dungeon.secConnector.wux, dungeon.secConnector.wuy, dungeon.secConnector.h);

		// new outdoor position is relative to dungeon connector in outdoors
		newPos.wux = ctp_relPos.wux + dungeon.sec.dungeonConnector.wux;
		newPos.wuy = ctp_relPos.wuy + dungeon.sec.dungeonConnector.wuy;
		newPos.h = ctp_relPos.h + dungeon.sec.dungeonConnector.h;
	}

	public Sector checkDungeonTrigger()
	{
		return rof.world.checkDungeonTrigger(rof.player.info.pos);
	}

	@Override
	public String debug(int dbc)
	{
		Iterator<String> itr;
		String key;

		// Prints every debug key/value pair and the player's sector coordinates to standard
		// output; only the position string is returned.
		String dbstr = "POS = " + rof.player.info.pos;

		itr = DebugUtil.debugStr.keySet().iterator();
		while (itr.hasNext())
		{
			key = itr.next();
			System.out.println(key + "=" + DebugUtil.debugStr.get(key));
		}

		System.out.println("sux=" + World.wuToSu(rof.player.info.pos.wux));
		System.out.println("suy=" + World.wuToSu(rof.player.info.pos.wuy));
		
		return dbstr;
	}

	@Override
	public void addObject(ActionObject obj)
	{
		activeEnv.addObject(obj);
	}

	@Override
	public ActionObject getObject(int index)
	{
		return activeEnv.getObject(index);
	}

	@Override
	public ActionObject getObjectById(int objId)
	{
		return activeEnv.getObjectById(objId);
	}

	@Override
	public int getObjectCount()
	{
		return activeEnv.getObjectCount();
	}

	@Override
	public boolean isTerrainAccessible(int wux, int wuy, float maxWaterDepth)
	{
		return rof.world.isTerrainAccessible(wux, wuy, maxWaterDepth);
	}

	CollisionResult gfi_envRes = new CollisionResult();
	CollisionResult gfi_entRes = new CollisionResult();

	@Override
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res)
	{
		rof.world.getFirstIntersect(wv1, wv2, res);
	}

	@Override
	public void getFirstEntityIntersect(WorldVector3D wv1, WorldVector3D wv2, EntityCollisionResult res)
	{
		activeEnv.getFirstEntityIntersect(wv1, wv2, res);
	}

	@Override
	public Player getPlayer()
	{
		return rof.player;
	}

	@Override
	public float getTerrainHeight(int wux, int wuy)
	{
		return rof.world.getHeight(wux, wuy);
	}

	@Override
	public ArrayList<GE3DMenuItem> prepareMenuItems()
	{
		return null;
	}

	@Override
	public void playSound(String sound, WorldVector3D pos)
	{
		// Sounds are queued by name alone; the position argument plays no part.
		rof.addSoundToQueue(sound);
	}

	@Override
	public float getWaterLevel()
	{
		return World.WATER_LEVEL;
	}

	@Override
	public Entity getEntityById(int objId)
	{
		ActionObject obj = activeEnv.getObjectById(objId);
		// Only creatures and the player count as entities; any other object type gives null.
		if (obj.getType() != GameEnvironment.CREATURE && obj.getType() != GameEnvironment.PLAYER)
			return null;

		return (Entity) obj;
	}

	@Override
	public void addScene(Scene scene)
	{
		scenes.add(scene);
	}

	@Override
	public Object getWorldInfo(String key)
	{
		return rof.world.getWorldInfo(key);
	}

	@Override
	public boolean saveRequested()
	{
		// As an outdoor gameplay state it reports no save, error or pending action; these values
		// come from the methods themselves.
		return false;
	}

	@Override
	public boolean errorState()
	{
		return false;
	}

	@Override
	public String errorMessage()
	{
		return null;
	}

	@Override
	public String actionRequested()
	{
		return null;
	}

	@Override
	public String saveName()
	{
		return null;
	}
	
	@Override
	public void updateDynaQuests()
	{
		rof.updateDynaQuests();
	}

	@Override
	public ArrayList<DynaQuest> getDynaQuests()
	{
		return rof.getDynaQuests();
	}

	@Override
	public void addParticle(Particle p)
	{
		activeEnv.addParticle(p);
	}

	@Override
	public boolean inDungeon()
	{
		// Always false here, since this state handles only the outdoor world.
		return false;
	}


	@Override
	public long getWorldSeed()
	{
		return rof.getSeed();
	}
	
	@Override
	public boolean menuActive() { return false; }
}
