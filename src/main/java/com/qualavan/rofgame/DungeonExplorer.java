/*
 * Runs the game state for the inside of one sector's dungeon. A staged loader brings the dungeon
 * in, a per-frame update moves the player and applies dungeon effects, and a draw pass renders the
 * scene with fog and a water surface. loadAssets drives a small state machine (running,
 * initializing the sector on a background thread, loading rooms, loading models on a background
 * thread) and returns false while background work is pending. update and draw3D rely on the
 * dungeon field that this loader assigns. World-state keys set through setWorldState control the
 * flood level and the snow flags, and the two transition methods reset those flags and the
 * per-visit booleans.
 */
package com.qualavan.rofgame;

import com.qualavan.assets.AssetManager;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * Acts as the engine's game state and as the environment that creatures and the player query;
 * object and particle storage is delegated to activeEnv.
 */
public class DungeonExplorer implements GE3DGameState, GameEnvironment {
  /**
   * Holds the active objects and particles; the constructor passes it distances derived from the
   * Dungeon fog constants.
   */
  ROFGameEnvironmentHelper activeEnv;
  /**
   * Sector coordinates of the dungeon being shown, set by prepareForTransitionToDungeon or load;
   * load sets both to -1 when given no stream.
   */
  int sux;
  int suy;
  /**
   * Written by store and read by load, so a restored game does not spawn the residents a second
   * time; cleared when the player leaves.
   */
  boolean creaturesSpawned = false;
  /**
   * Extra fog distance added to Dungeon.FOG_END, kept within 0 to Dungeon.MAX_FOG_EXPAND by
   * update.
   */
  float fogExpand = 0;
  boolean sceneInit = false;
  /**
   * Gates all dungeon drawing and tells loadAssets whether the sector still has to be initialized.
   */
  boolean newDungeonLoaded = false;
  boolean dungeonMailSent = false;
  /**
   * Keys recognized by setWorldState; their values are passed as strings.
   */
  public static String SET_DUNGEON_FLOOD_LEVEL = "SET_DUNGEON_FLOOD_LEVEL";
  public static String SNOW_FALL_EFFECT = "SNOW_FALL_EFFECT";
  public static String SNOW_STORM_EFFECT = "SNOW_STORM_EFFECT";
  /**
   * Added to dungeon.waterLevel by getWaterLevel, so the flood can raise the water at run time.
   */
  float floodLevel = 0;

  RealmsOfFortune rof;
  Dungeon dungeon;
  ArrayList<ActionObject> setPieces;
  Cull2DObjectRenderer setPieceRenderer = new Cull2DObjectRenderer();

  // the dungeon's light position.
  float lightPosition[] = { 1000, 1000, 1000 };
  /**
   * Tile of the last map update; initScene sets it to Integer.MAX_VALUE so the first update always
   * sees a tile change.
   */
  int lastUpdateTux;
  int lastUpdateTuy;
  public static float[] darkFog = { 0.0f, 0.0f, 0.0f, 1.0f };
  public static float[] waterFog = { 0.0f, 0.0f, 1.0f, 1.0f };
  public static int ABOVE_WATER = 0;
  public static int BELOW_WATER = 1;
  int fogState = ABOVE_WATER;
  float fogStart;
  float fogEnd;
  GE3DMesh water;
  int WATER_TILE_SPAN = 10;

  // water tiles
  float[] waterLocation = { 0, 0, 0 };
  float[] waterRotation = { 0, 0, 0 };
  /**
   * Camera and target positions reused by draw3D on every frame.
   */
  WorldVector3D cameraPos = new WorldVector3D();
  WorldVector3D subjectPos = new WorldVector3D();
  float eyeLocation[] = { 0.0f, 0.0f, 0.0f };
  float targetLocation[] = { 0.0f, 0.0f, 0.0f };
  /**
   * Z is up, so the world height h maps to the third component.
   */
  float worldUp[] = { 0.0f, 0.0f, 1.0f };

  /**
   * Holds one of the four state constants below; loadAssets moves between them.
   */
  int state;
  int RUNNING = 0;
  int INITIALIZING_DUNGEON_SECTOR = 1;
  int LOADING_DUNGEON = 2;
  int LOADING_MODELS = 3;

  /**
   * Player position in world units, in tile units and as floats; loadAssets and draw3D refresh it.
   */
  int playerWux;
  int playerWuy;
  int playerTux;
  int playerTuy;
  float playerX;
  float playerY;
  float playerH;

  /**
   * Both runnables share the started and complete flags with loadAssets, which polls them on each
   * call.
   */
  SectorInitializer secInit;
  ModelLoader modelLoad;

  /**
   * Milliseconds accumulated since the last burst of snow flakes.
   */
  int snowFlakeTimer = 0;
  int snowFlakeTBE = 500;
  Random snowFlakeRand = new Random();
  WorldVector3D snowFlakePos = new WorldVector3D();
  Vector3D snowFlakeDir = new Vector3D();
  boolean snowStormEffect, snowFallEffect;

  // damage from dungeon environment
  int timeSinceLastEnvDmg = 0;
  /**
   * The first interval is 30000 ms; after each hit update rerolls it to between 20000 and 29999
   * ms.
   */
  int timeBetweenEnvDmg = 30000; // 20-30 seconds

  /**
   * The helper receives FOG_END + MAX_FOG_EXPAND, 1.25 times that value, and Float.MAX_VALUE.
   */
  public DungeonExplorer(RealmsOfFortune rof) {
    this.rof = rof;
    activeEnv = new ROFGameEnvironmentHelper(this, (Dungeon.FOG_END
        + Dungeon.MAX_FOG_EXPAND),
        (Dungeon.FOG_END + Dungeon.MAX_FOG_EXPAND) * 1.25f, Float.MAX_VALUE);
    setPieces = new ArrayList<ActionObject>();
    // Starting in RUNNING with newDungeonLoaded false makes the first loadAssets call move to
    // INITIALIZING_DUNGEON_SECTOR.
    state = RUNNING;
    secInit = new SectorInitializer();
    modelLoad = new ModelLoader();
  }

  @Override
  public void load(GE3DInputStream is) throws IOException {
    if (is == null) {
      sux = -1;
      suy = -1;
    } else {
      activeEnv.load(is);
      sux = is.readInt();
      suy = is.readInt();
      creaturesSpawned = is.readBoolean();
    }
  }

  @Override
  public void store(GE3DOutputStream os) throws IOException {
    activeEnv.store(os);
    // sector X and Y
    os.writeInt(sux);
    os.writeInt(suy);
    os.writeBoolean(creaturesSpawned);
  }

  public String toString() {
    return "[" + playerWux + "," + playerWuy + "]";
  }

  /**
   * Called repeatedly until it returns true. The state checks are separate ifs, not else-ifs, so
   * one call can pass through several states: with newDungeonLoaded false and an empty
   * secInitList, RUNNING moves to INITIALIZING, then to LOADING_DUNGEON, loads the rooms, returns
   * to RUNNING and yields true, all in the same call.
   */
  public boolean loadAssets(GE3DEnvironment gs) {
    boolean assetsLoaded = true;
    if (!sceneInit) {
      initScene(gs);
    }

    // During a transition the player's stored position is not yet inside the dungeon, so the
    // transition position is used instead.
    if (rof.doTransition
        && rof.transitionZone == RealmsOfFortune.DUNGEON) {
      // if we are transitioning, use transition position until dungeon is
      // loaded
      playerWux = rof.tranPos.wux;
      playerWuy = rof.tranPos.wuy;
      playerH = rof.tranPos.h;
    } else {
      playerWux = rof.player.info.pos.wux;
      playerWuy = rof.player.info.pos.wuy;
      playerH = rof.player.info.pos.h;
    }

    // These tile coordinates are compared with lastUpdateTux and lastUpdateTuy in update.
    playerTux = Dungeon.wuToTu(playerWux);
    playerTuy = Dungeon.wuToTu(playerWuy);

    // Once the dungeon is loaded, any queued models in AssetManager.modelLoadList send the loader
    // into LOADING_MODELS.
    if (state == RUNNING) {
      assetsLoaded = true;
      if (!newDungeonLoaded) {
        state = INITIALIZING_DUNGEON_SECTOR;
      } else if (AssetManager.modelLoadList.size() > 0) {
        // cull and load 3D models
        state = LOADING_MODELS;
      }
    }

    if (state == INITIALIZING_DUNGEON_SECTOR) {
      assetsLoaded = false;
      // The first call starts the background work; later calls only poll secInit.complete and
      // return false until it is set.
      if (!secInit.started) {
        // initSector fills rof.world.secInitList, which decides whether a background thread is
        // needed.
        rof.world.initSector(sux, suy, gs);
        if (rof.world.secInitList.size() > 0) {
          // do the initialization in the background
          secInit.world = rof.world;
          secInit.gs = gs;
          secInit.started = true;
          secInit.complete = false;
          // The thread reads the world and gs fields that were set just above.
          new Thread(secInit).start();
        } else {
          // nothing to do
          state = LOADING_DUNGEON;
          // secInit is not needed in this case
          secInit.complete = false;
          secInit.started = false;
        }
      } else if (secInit.complete) {
        // secInit work is done, switch to loading the dungeon
        state = LOADING_DUNGEON;
        // secInit is not needed again
        secInit.complete = false;
        secInit.started = false;
      }
    }

    // This state runs synchronously within one call and leaves assetsLoaded true.
    if (state == LOADING_DUNGEON) {
      System.out.println("state == LOADING_DUNGEON");
      assetsLoaded = true;
      // This is where the dungeon field is assigned; update, draw3D and the environment queries
      // all dereference it.
      dungeon = rof.world.getSector(sux, suy).dungeon;
      dungeon.loadRooms(gs, setPieces);
      newDungeonLoaded = true;
      state = RUNNING;
    }

    if (state == LOADING_MODELS) {
      assetsLoaded = false;
      // The same start-then-poll pattern as sector initialization, using modelLoad's flags.
      if (!modelLoad.started) {
        // models are loaded in the background
        modelLoad.gs = gs;
        modelLoad.started = true;
        modelLoad.complete = false;
        new Thread(modelLoad).start();
      } else if (modelLoad.complete) {
        // model culling and loading is done, back to running state
        state = RUNNING;
        // modelLoad is not needed again
        modelLoad.complete = false;
        modelLoad.started = false;
      }
    }

    return assetsLoaded;
  }

  // update the player and the dungeon environment
  @Override
  public void update(long timeElapsed, GE3DEnvironment gs) {
    rof.player.handleInput(gs);
    activeEnv.update(timeElapsed, rof.player);

    // recalculate the map information around the player if they have moved
    // to a different tile
    int tuxDelta = Math.abs(playerTux - lastUpdateTux);
    int tuyDelta = Math.abs(playerTuy - lastUpdateTuy);
    boolean playerChangedTile = tuxDelta > 0 || tuyDelta > 0;
    if (playerChangedTile) {
      int roomIdx = dungeon.dungeonLayout.getRoomIdx(playerTux, playerTuy);
      lastUpdateTux = playerTux;
      lastUpdateTuy = playerTuy;
      rof.player.updateMapDungeon(dungeon, roomIdx);
    }

    // Spawning happens once per visit; the flag is persisted and is reset in
    // transitionPlayerFromDungeon.
    if (!creaturesSpawned) {
      // spawn creatures on first update
      dungeon.spawn(this);
      creaturesSpawned = true;
    }

    // The dungeon's mail message is delivered once per visit, and only when the dungeon defines
    // one.
    if (dungeon.dungeonMailMsgId != null && !dungeonMailSent) {
      rof.player.addMail(dungeon.dungeonMailMsgId);
      dungeonMailSent = true;
    }

    // spawn snow flakes if that world state is active
    if (snowFallEffect) {
      // snow flakes are created continuously with period one tenth of a second
      snowFlakeTBE = 100;
      snowFlakeTimer += timeElapsed;
      int flakeCount = 10;
      if (snowStormEffect) {
        flakeCount = 30;
      }
      if (snowFlakeTimer > snowFlakeTBE) {
        for (int i = 0; i < flakeCount; i++) {
          // nextFloat is in [0, 1), so each offset lies in (-25, 25] before World.ftoi converts it
          // to world units.
          snowFlakePos.setTo(rof.player.getPosition());
          // off the left to off the right of the player.
          snowFlakePos.wux += World.ftoi(25.0f - (snowFlakeRand
              .nextFloat() * 50.0f));
          // behind to ahead of the player
          snowFlakePos.wuy += World.ftoi(25.0f - (snowFlakeRand
              .nextFloat() * 50.0f));
          // snow flakes start just above the terrain
          snowFlakePos.h = 4.0f + getTerrainHeight(snowFlakePos.wux,
              snowFlakePos.wuy);
          // A storm gives the flakes a stronger +Y drift: 3.0 in place of 0.25 per unit of fall.
          Vector3D flakeDir = new Vector3D(0, 0.25f, -1.0f);
          if (snowStormEffect) {
            flakeDir = new Vector3D(0, 3.0f, -1.0f);
          }
          activeEnv.addParticle(new SnowFlake(snowFlakePos, flakeDir));
        }
        snowFlakeTimer = 0;
      }
    }

    // handle damage from dungeon
    if (dungeon.periodicEnvDmg) {
      if (timeSinceLastEnvDmg > timeBetweenEnvDmg) {
        // cold level takes its toll..
        DirectEffect coldDmg = new DirectEffect(
            dungeon.envDmgType, GameValues
                .getSwordDMG(dungeon.envDmgLevel, RarityEnum.GOOD));
        rof.player.takeDmg(coldDmg, false, false, false, rof.player
            .getPosition());
        rof.player.addMail("cold weather");
        rof.addSoundToQueue("coldwind");
        timeSinceLastEnvDmg = 0;
        // subsequent damage checks at random intervals
        timeBetweenEnvDmg = 20000 + (int) (Math.random() * 10000);
      } else {
        timeSinceLastEnvDmg += timeElapsed;
      }
    }

    // Outside the entryway the fog recedes by 0.01 per ms, so 100 ms adds 1.0; inside the entryway
    // it closes in at the same rate, and both directions are clamped below.
    if (!inEntryway(playerWux, playerWuy)) {
      fogExpand += (0.01f * timeElapsed);
    } else {
      fogExpand -= (0.01f * timeElapsed);
    }
    if (fogExpand > Dungeon.MAX_FOG_EXPAND) {
      fogExpand = Dungeon.MAX_FOG_EXPAND;
    }
    if (fogExpand < 0) {
      fogExpand = 0;
    }
  }

  @Override
  public String getWorldState(String key) {
    return rof.worldState.get(key);
  }

  @Override
  public void setWorldState(String key, String val) {
    if (SET_DUNGEON_FLOOD_LEVEL.equals(key)) {
      floodLevel = Float.parseFloat(val);
    } else if (SNOW_STORM_EFFECT.equals(key)) {
      snowStormEffect = "true".equals(val);
    } else if (SNOW_FALL_EFFECT.equals(key)) {
      snowFallEffect = "true".equals(val);
    }
    rof.worldState.put(key, val);
  }

  /**
   * Runs once, from the first loadAssets call.
   */
  public void initScene(GE3DEnvironment gs) {
    // force a map update on the next update
    lastUpdateTux = Integer.MAX_VALUE;
    lastUpdateTuy = Integer.MAX_VALUE;
    // A span of n tiles needs (n+1)² vertices and 2n² triangles; with n = 10 that is 121 vertices
    // and 200 triangles.
    water = gs
        .createGE3DMesh((FOVGeometry.WATER_TILE_SPAN + 1)
            * (FOVGeometry.WATER_TILE_SPAN + 1),
            (FOVGeometry.WATER_TILE_SPAN * FOVGeometry.WATER_TILE_SPAN) * 2,
            AssetManager.getTexId(gs, "clear.png"));
    createWater();
    sceneInit = true;
  }

  // create the water surface mesh
  void createWater() {
    // Each grid cell is split into two triangles along the diagonal from (x, y) to (x+1, y+1).
    IndexGrid idxGrid = new IndexGrid(FOVGeometry.WATER_TILE_SPAN + 1,
        FOVGeometry.WATER_TILE_SPAN + 1);
    idxGrid.reset();
    for (int x = 0; x < FOVGeometry.WATER_TILE_SPAN; x++) {
      for (int y = 0; y < FOVGeometry.WATER_TILE_SPAN; y++) {
        idxGrid.addTriangle(x, y, x + 1, y + 0, x + 1, y + 1);
        idxGrid.addTriangle(x, y, x + 1, y + 1, x + 0, y + 1);
      }
    }
    // The mesh limits are set to the counts the grid actually produced.
    water.setLimit(idxGrid.verticeCount, idxGrid.triangleCount);
    IndexGrid.GridVertex v;
    IndexGrid.GridTriangle t;
    for (int i = 0; i < idxGrid.verticeCount; i++) {
      v = idxGrid.vertices[i];
      // Vertices are centred on the origin by subtracting half of WATER_SIZE, with z = 0; draw3D
      // then places the mesh at the player and the water level.
      float x = FOVGeometry.WATER_TILE_SIZE * v.x
          - FOVGeometry.WATER_SIZE / 2.0f;
      float y = FOVGeometry.WATER_TILE_SIZE * v.y
          - FOVGeometry.WATER_SIZE / 2.0f;
      float z = 0;
      water.setPosition(i, x, y, z);
    }
    for (int i = 0; i < idxGrid.triangleCount; i++) {
      t = idxGrid.triangles[i];
      water.setTriangle(i, t.p1, t.p2, t.p3);
    }
    for (int i = 0; i < idxGrid.verticeCount; i++) {
      v = idxGrid.vertices[i];
      // UVs equal the grid coordinates, so they run from 0 up to the span rather than from 0 to 1.
      water.setTextureUV(i, v.x, v.y);
    }
  }

  // should be called just before the player moves into the dungeon.
  public void transitionPlayerToDungeon(WorldVector3D newPos) {
    // player is now active in the dungeon
    activeEnv.addObject(rof.player);
    rof.player.info.pos.setTo(newPos);

    // mark this sector's dungeon as explored on the player's map
    HashMap<String, MappedTerrainFeature> features = rof.player.terrainMapFeatures;
    Iterator<String> itr = features.keySet().iterator();
    String keyStr;
    while (itr.hasNext()) {
      keyStr = itr.next();
      MappedTerrainFeature mtf = features.get(keyStr);
      // Only DUNGEON features whose sector matches sux and suy change; features that are already
      // explored are left alone.
      if (mtf.type == MappedTerrainFeature.DUNGEON
          && mtf.sux == sux && mtf.suy == suy) {
        mtf.type = MappedTerrainFeature.EXPLORED_DUNGEON;
      }
    }
    // Resets the per-visit mail flag and sets the flood and snow world state back to their
    // defaults.
    dungeonMailSent = false;
    setWorldState(SET_DUNGEON_FLOOD_LEVEL, "0");
    setWorldState(SNOW_FALL_EFFECT, "false");
    setWorldState(SNOW_STORM_EFFECT, "false");
  }

  /**
   * Summoned creatures are deactivated before the helper's object list is cleared, because the
   * loop reads objects through that list.
   */
  public void transitionPlayerFromDungeon() {
    // evict residents
    int objCount = activeEnv.getObjectCount();
    for (int i = 0; i < objCount; i++) {
      ActionObject obj = activeEnv.getObject(i);
      if (obj.getType() == GameEnvironment.CREATURE) {
        Creature cre = (Creature) obj;
        if (cre.isType(Entity.SUMMONED_TYPE)) {
          cre.deactivate();
        }
      }
    }
    // Clearing these flags makes the next loadAssets reinitialize the sector and the next update
    // spawn residents again.
    newDungeonLoaded = false;
    creaturesSpawned = false;
    setPieces.clear();
    activeEnv.clearObjects();
    dungeonMailSent = false;

    setWorldState(SET_DUNGEON_FLOOD_LEVEL, "0");
    setWorldState(SNOW_FALL_EFFECT, "false");
    setWorldState(SNOW_STORM_EFFECT, "false");
    // dungeons are unloaded when the player goes outside
    AssetManager.clearAnimCache();
    System.gc();
  }

  public void prepareForTransitionToDungeon(Sector sec) {
    // remember the sector whose dungeon will be loaded
    sux = sec.sux;
    suy = sec.suy;
  }

  WorldVector3D ctp_relPos = new WorldVector3D();

  /**
   * Keeps the player's offset from the outdoor connector. Outdoor (1050, 2020, 5) with connector
   * (1000, 2000, 3) gives offset (50, 20, 2); adding the dungeon connector (10, 20, 0) gives (60,
   * 40, 2).
   */
  public void calcDungeonTransitionPos(Sector sec,
      WorldVector3D outdoorPos, WorldVector3D newPos) {
    // x = srcx + (destx - srcx) => destx
    // v = (px,py,ph,pa) - (srcx,srcy,srch,srca)
    // v` = (destx, desty, desth, desta) + v
    ctp_relPos.setTo(outdoorPos);
    ctp_relPos.subtract(sec.dungeonConnector.wux,
        sec.dungeonConnector.wuy, sec.dungeonConnector.h);

    newPos.wux = ctp_relPos.wux + sec.dungeon.secConnector.wux;
    newPos.wuy = ctp_relPos.wuy + sec.dungeon.secConnector.wuy;
    newPos.h = ctp_relPos.h + sec.dungeon.secConnector.h;
  }

  // check to see if the player should go outside
  public Dungeon checkDungeonTrigger() {
    // this is simple - when the player enters the trigger, they will be put
    // back outside of the dungeon.
    if (dungeon.secTrigger.pointInside(rof.player.info.pos)) {
      // A non-null result means the player stands inside the exit trigger of this dungeon.
      return dungeon;
    } else {
      return null;
    }
  }

  public void debugAction1() {
    System.out.println("debugAction2()");
  }

  public void debugAction2() {
    System.out.println("debugAction2()");
  }

  /**
   * Prints every DebugUtil entry and returns the player's position.
   */
  public String debug(int dbc) {
    Iterator<String> itr = DebugUtil.debugStr.keySet().iterator();
    while (itr.hasNext()) {
      String key = itr.next();
      System.out.println(key + "=" + DebugUtil.debugStr.get(key));
    }

    return ("POS = " + rof.player.info.pos);
  }

  @Override
  public void draw2D(GE3DEnvironment gs) {
  }

  @Override
  public void draw3D(GE3DEnvironment gs) {
    // 3D positions (X,Y,H)
    playerX = World.itof(rof.player.info.pos.wux);
    playerY = World.itof(rof.player.info.pos.wuy);
    playerH = rof.player.info.pos.h;
    rof.player.info.transform(rof.player.info.eye, cameraPos);
    rof.player.info.transform(rof.player.info.camEyeTarget, subjectPos);

    eyeLocation[0] = World.itof(cameraPos.wux);
    eyeLocation[1] = World.itof(cameraPos.wuy);
    eyeLocation[2] = cameraPos.h;

    targetLocation[0] = World.itof(subjectPos.wux);
    targetLocation[1] = World.itof(subjectPos.wuy);
    targetLocation[2] = subjectPos.h;
    gs.setCamera(45.0f / rof.player.getZoomFactor(), eyeLocation,
        targetLocation, worldUp);

    // The player counts as underwater when the water level is above playerH + HEIGHT; playerH was
    // refreshed just above.
    if (newDungeonLoaded
        && (getWaterLevel() > playerH + rof.player.info.HEIGHT)) {
      gs.setBackgroundColor(waterFog);
    } else {
      gs.setBackgroundColor(darkFog);
    }
    gs.beginDraw();
    gs.setLightLocation(lightPosition);
    gs.setLightIntensity(0.5f, 1.0f);
    gs.enableFog();
    // Underwater fog is blue and fixed at FOG_END; above water the far distance grows with
    // fogExpand.
    if (newDungeonLoaded
        && (getWaterLevel() > playerH + rof.player.info.HEIGHT)) {
      gs.setFog(Dungeon.FOG_START, Dungeon.FOG_END, 1.0f,
          waterFog);
    } else {
      gs.setFog(Dungeon.FOG_START, Dungeon.FOG_END + fogExpand,
          1.0f, darkFog);
    }
    gs.disableLight();

    // Set pieces are drawn between two helper passes that differ only in their last argument.
    if (newDungeonLoaded) {
      activeEnv.draw(gs, rof.player, dungeon.wuxOrg,
          dungeon.wuyOrg, false);
      // Set pieces are culled at FOG_END + MAX_FOG_EXPAND.
      setPieceRenderer.draw(gs, setPieces, Dungeon.FOG_END
          + Dungeon.MAX_FOG_EXPAND, rof.player, dungeon.wuxOrg,
          dungeon.wuyOrg, true, true);
      activeEnv.draw(gs, rof.player, dungeon.wuxOrg,
          dungeon.wuyOrg, true);

      // draw the water surface centred on the player
      waterLocation[0] = playerX;
      waterLocation[1] = playerY;
      waterLocation[2] = getWaterLevel();
      waterRotation[0] = 0;
      if (getWaterLevel() > playerH
          + rof.player.info.HEIGHT) {
        // When the player is below the surface, the mesh is rotated 180 degrees about the first
        // axis.
        waterRotation[0] = 180;
      }
      gs.drawMesh(water, waterLocation, waterRotation, 1.0f);

      // draw a bunch of markers in the dungeon
      if (DebugUtil.debugMode) {
        DebugUtil.drawMarkers(gs, dungeon.wuxOrg, dungeon.wuyOrg);
        DebugUtil.drawSpheres(gs, dungeon.wuxOrg, dungeon.wuyOrg);
        DebugUtil.drawLines(gs, dungeon.wuxOrg, dungeon.wuyOrg);
        DebugUtil.drawTris(gs, dungeon.wuxOrg, dungeon.wuyOrg);
      }
    }
    gs.endDraw();
  }

  @Override
  public void addObject(ActionObject obj) {
    activeEnv.addObject(obj);
  }

  @Override
  public ActionObject getObject(int index) {
    return activeEnv.getObject(index);
  }

  @Override
  public ActionObject getObjectById(int objId) {
    return activeEnv.getObjectById(objId);
  }

  @Override
  public int getObjectCount() {
    return activeEnv.getObjectCount();
  }

  CollisionResult gfi_envRes = new CollisionResult();
  CollisionResult gfi_entRes = new CollisionResult();

  @Override
  public void getFirstIntersect(WorldVector3D wv1,
      WorldVector3D wv2, CollisionResult res) {
    // Terrain collisions come only from the dungeon geometry; entities are checked in
    // getFirstEntityIntersect.
    dungeon.getFirstIntersect(wv1, wv2, res);
  }

  @Override
  public boolean isTerrainAccessible(int wux, int wuy,
      float maxWaterDepth) {
    // isTerrainAccessible() calls within entryway are explicitly rejected
    if (inEntryway(wux, wuy)) {
      return false;
    }

    return dungeon.isTerrainAccessible(wux, wuy, maxWaterDepth);
  }

  // use this rather than FirstIntersect for player actions, so they act on
  // terrain features and monster.
  @Override
  public void getFirstEntityIntersect(WorldVector3D wv1,
      WorldVector3D wv2, EntityCollisionResult res) {
    activeEnv.getFirstEntityIntersect(wv1, wv2, res);
  }

  @Override
  public Player getPlayer() {
    return rof.player;
  }

  @Override
  public float getTerrainHeight(int wux, int wuy) {
    return dungeon.getTerrainHeight(wux, wuy);
  }

  @Override
  public ArrayList<GE3DMenuItem> prepareMenuItems() {
    return null;
  }

  @Override
  public void playSound(String sound, WorldVector3D pos) {
    // no spatial sound yet :)
    rof.addSoundToQueue(sound);
  }

  /**
   * For example, a waterLevel of 10 with a floodLevel of 2.5 gives 12.5.
   */
  public float getWaterLevel() {
    return dungeon.waterLevel + floodLevel;
  }

  /**
   * Returns the object only when it is the player or a creature; any other object type gives null.
   */
  public Entity getEntityById(int objId) {
    ActionObject obj = activeEnv.getObjectById(objId);
    if (obj.getType() == GameEnvironment.PLAYER
        || obj.getType() == GameEnvironment.CREATURE) {
      return (Entity) obj;
    } else {
      return null;
    }
  }

  public void addScene(Scene scene) {
  }

  public Object getWorldInfo(String key) {
    return rof.world.getWorldInfo(key);
  }

  /**
   * The dungeon state never asks for a save; the error, action, save-name and menu queries below
   * also give fixed answers.
   */
  @Override
  public boolean saveRequested() {
    return false;
  }

  @Override
  public boolean errorState() {
    return false;
  }

  @Override
  public String errorMessage() {
    return null;
  }

  @Override
  public String actionRequested() {
    return null;
  }

  @Override
  public String saveName() {
    return null;
  }

  public void updateDynaQuests() {
    rof.updateDynaQuests();
  }

  public ArrayList<DynaQuest> getDynaQuests() {
    return rof.getDynaQuests();
  }

  public void addParticle(Particle p) {
    activeEnv.addParticle(p);
  }

  @Override
  public boolean inDungeon() {
    return true;
  }

  /**
   * Tests a fixed rectangle in world units: wux strictly between the two bounds and wuy below the
   * limit. update uses it for fog and isTerrainAccessible uses it to refuse movement.
   */
  public static boolean inEntryway(int wux, int wuy) {
    // don't let player into the entryway
    if (wux > 129534
        && wux < 134951 && wuy < 54134) {
      return true;
    } else {
      return false;
    }
  }

  public long getWorldSeed() {
    return rof.getSeed();
  }

  @Override
  public boolean menuActive() {
    return false;
  }
}
