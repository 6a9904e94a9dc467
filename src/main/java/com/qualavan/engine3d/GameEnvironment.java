/*
 * Contract through which engine code reaches the world. It covers action objects by index and by
 * id, the player, scenes and particles, terrain and water queries, ray casts, sounds, string world
 * state and dyna quests.
 */
package com.qualavan.engine3d;

import com.qualavan.rofgame.dynaquests.DynaQuest;

import java.util.ArrayList;

public interface GameEnvironment 
{
	public static final int PLAYER    = 0;
	public static final int CREATURE  = 1;
	public static final int ITEM      = 2;
	public static final int EFFECT 	  = 3;
	public static final int SET_PIECE = 4;
	
	public int getObjectCount();
	public ActionObject getObject(int index);
	public ActionObject getObjectById(int id);
	public Entity getEntityById(int id);
	public void addObject(ActionObject ao);
	public void addScene(Scene scene);
	public void addParticle(Particle particle);
	public Player getPlayer();
	public float getWaterLevel();
	public long getWorldSeed();
	/**
	 * Ray casts fill a result object the caller supplies. Both result types also carry inputs,
	 * ignoreEntId and, for CollisionResult, activeCollisionTypes.
	 */
	public void getFirstIntersect(WorldVector3D p0, WorldVector3D p1, CollisionResult result);
	public void getFirstEntityIntersect(WorldVector3D p0, WorldVector3D p1, EntityCollisionResult result);
	/**
	 * wux and wuy are world units.
	 */
	public boolean isTerrainAccessible(int wux, int wuy, float maxWaterDepth);
	/**
	 * Takes integer world units, like isTerrainAccessible.
	 */
	public float getTerrainHeight(int wux, int wuy);
	public boolean inDungeon();
	public void playSound(String code, WorldVector3D location);
	public void setWorldState(String stateVariableName, String stateVariableValue);
	public String getWorldState(String stateVariableName);
	public Object getWorldInfo(String infoKey);
	public void updateDynaQuests();
	public ArrayList<DynaQuest> getDynaQuests();
}
