/*
 * Keeps action objects in a list for ordered scans and an id-keyed map for lookup; add, remove,
 * clear and update change both together. Each update compares squared distance to the player to
 * deactivate far objects, update near ones, then drop inactive objects, and advances and prunes
 * particles. Ray queries scan the list for the nearest mesh or hit-sphere intersection, and store
 * and load save objects by class name.
 */
package com.qualavan.rofgame;

import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.CollisionUtil;
import com.qualavan.engine3d.Creature;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.EntityCollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.Player;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/* 
 * wrapper help class to manage environment features specific to ROF
 */
public class ROFGameEnvironmentHelper {
	/**
	 * Handed out by addObject and restored by load, so ids continue from the saved counter.
	 */
	int nextId = 0;
	HashMap<Integer, ActionObject> objMap = new HashMap<Integer, ActionObject>();
	ArrayList<ActionObject> objList = new ArrayList<ActionObject>();
	ArrayList<Particle> particleList = new ArrayList<Particle>();
	GameEnvironment env;
	
	Cull2DObjectRenderer renderer;
	float viewDist;
	/**
	 * Kept squared to compare directly with calcDistanceSqr; an activeDist of 40 is stored as
	 * 1600.
	 */
	float activeDistSqr;
	float unspawnDistSqr;
	
	ROFGameEnvironmentHelper(GameEnvironment env, float viewDist, float activeDist, float unspawnDist) {
		this.env = env;
		this.viewDist = viewDist;
		this.renderer = new Cull2DObjectRenderer();
		this.activeDistSqr = activeDist * activeDist;
		this.unspawnDistSqr = unspawnDist * unspawnDist;
	}
	
	/**
	 * Reads what store writes: the id counter, a count, then per object a class name and its data.
	 * Each class is built by reflection through its no-argument constructor; any failure ends the
	 * load with an IOException, keeping objects already read. Existing objects are not cleared
	 * first.
	 */
	public void load(GE3DInputStream is) throws IOException {
		nextId = is.readInt();
		int objCount = is.readInt();
		for(int i = 0; i < objCount; i++) {
			String className = is.readString();
			try {
				System.out.println("   LOAD " + className);
				ActionObject obj = (ActionObject) (Class.forName(className).newInstance());
				obj.load(is);
				obj.joinEnvironment(env);
				objList.add(obj);
				objMap.put(obj.getId(), obj);
			}
			catch(Exception ex) {
				ex.printStackTrace();
				throw new IOException("Failed to load " + className, ex);
			}
		}
	}
	
	/**
	 * Particles are not saved; each object is preceded by its class name so load can rebuild it.
	 */
	public void store(GE3DOutputStream os) throws IOException {
		os.writeInt(nextId);
		int objCount = getObjectCount();
		os.writeInt(objCount);
		for(int i = 0; i < objCount; i++) {
			ActionObject obj = getObject(i);
			String className = obj.getClass().getName();
			System.out.println("STORE " + className);
			os.writeString(className);
			obj.store(os);
		}
	}
	
	public Player getPlayer() {
		int objCount = getObjectCount();
		for(int i = 0; i < objCount; i++) {
			ActionObject obj = getObject(i);
			if(obj instanceof Player)
				return (Player)obj;
		}
		return null;
	}
	
	public void clearObjects() {
		objMap.clear();
		objList.clear();
	}
	
	public int getObjectCount() {
		return objList.size();
	}
	
	public ActionObject getObject(int i) {
		return objList.get(i);
	}
	
	public ActionObject getObjectById(int objId) {
		return objMap.get(objId);
	}
	
	//entity instances assume objects in the list have a unique id
	public void addObject(ActionObject obj) {
		// The id is set before the map insert so the map key equals getId().
		obj.joinEnvironment(env);
		obj.setId(nextId++);
		objList.add(obj);
		objMap.put(obj.getId(), obj);
	}
	
	/**
	 * An id absent from the map finds null, which leaves the list unchanged unless it holds a
	 * null.
	 */
	public void removeObject(int id) {
		ActionObject obj = objMap.get(id);
		objList.remove(obj);
		objMap.remove(id);
	}
	
	public void addParticle(Particle p) {
		particleList.add(p);
	}
	
	/**
	 * Reused each update to collect inactive objects, since removing from objList while indexing
	 * through it would skip elements.
	 */
	ArrayList<ActionObject> update_removeList = new ArrayList<ActionObject>(); 
	public void update(long timeElapsed, ROFPlayer player) {
		int dbActiveCount = 0;
		//traverse ALL objects to check for despawning
		int objListSize = objList.size(); 
		for(int i = 0; i < objListSize; i++) {
			ActionObject obj = objList.get(i);
			float playerDistSqr = obj.getPosition().calcDistanceSqr(player.getPosition());
			// With activeDist 40 and unspawnDist 60, an object at 70 is deactivated, an active one
			// at 30 is updated, and one at 50 is updated only if it is an active summoned
			// creature.
			if(playerDistSqr > this.unspawnDistSqr) {
				obj.deactivate();
			}
			else if((playerDistSqr < activeDistSqr) && (obj.isActive())) {
				obj.update(timeElapsed, player.getPosition());
				dbActiveCount++;
			}
			else if(obj.isActive() && (obj.getType() == GameEnvironment.CREATURE)) {
				Creature cre = (Creature)obj;
				if(cre.isType(Entity.SUMMONED_TYPE)) {
					obj.update(timeElapsed, player.getPosition());
					dbActiveCount++;
				}
			}
		}
		
		// Drops from both list and map every object now reporting inactive.
		update_removeList.clear();
		objListSize = objList.size();
		for(int i = 0; i < objListSize; i++) {
			ActionObject obj = objList.get(i);
			if(!obj.isActive())
				update_removeList.add(obj);
		}
		for(int i = 0; i < update_removeList.size(); i++) {
			ActionObject obj = update_removeList.get(i);
			objList.remove(obj);
			objMap.remove(obj.getId());
		}
		
		// The size is read once, so particles generated here wait until the next call to advance;
		// particles run at twice the elapsed time.
		int particleListSize = particleList.size();
		for(int i = 0; i < particleListSize; i++) {
			Particle p = particleList.get(i);
			ArrayList<Particle> genParticles = p.update(timeElapsed * 2, player.getPosition());
			if(genParticles != null) {
				particleList.addAll(genParticles);
			}
		}
		
		Iterator<Particle> particleItr = particleList.iterator(); 
		while(particleItr.hasNext()) {
			Particle p = particleItr.next();
			if(!p.isActive())
				particleItr.remove();
		}
	}
	
	public static int NO_ATTACK = 0;
	public static int NORMAL_ATTACK = 1;
	public static int EPIC_ATTACK = 2;
	/**
	 * Counts only attacking creatures inside the active range; an epic one returns EPIC_ATTACK at
	 * once, any other gives NORMAL_ATTACK.
	 */
	public int getAttackingStatus(ROFPlayer player) {
		int attackStatus = NO_ATTACK;
		int objListSize = objList.size();
		for(int i = 0; i < objListSize; i++) {
			ActionObject obj = objList.get(i);
			if(obj.getType() == GameEnvironment.CREATURE) {
				Creature cre = (Creature)obj;
				float playerDistSqr = cre.getPosition().calcDistanceSqr(player.getPosition());
				if((playerDistSqr < activeDistSqr) && (cre.getAIState() == Entity.AI_ATTACKING)) {
					if(cre.isType(Entity.EPIC_ENEMY_TYPE)) {
						return EPIC_ATTACK;
					}
					attackStatus = NORMAL_ATTACK; 
				}
			}
		}
		return attackStatus;
	}
	
	/**
	 * Reused so draw allocates no vector per frame; only wux and wuy are set before particles draw
	 * against it.
	 */
	WorldVector3D draw_drawOrigin = new WorldVector3D();
	
	public void draw(GE3DEnvironment gs, ROFPlayer player, int wuxOrg, int wuyOrg, boolean drawTrans) {
		renderer.draw(gs, objList, viewDist, player, wuxOrg, wuyOrg, drawTrans, drawTrans == false);

		WorldVector3D playerPos = player.getPosition();
		draw_drawOrigin.wux = wuxOrg;
		draw_drawOrigin.wuy = wuyOrg;
		int particleListSize = particleList.size();
		for(int i = 0; i < particleListSize; i++) {
			Particle p = particleList.get(i);
			p.draw(gs, draw_drawOrigin, playerPos);
		}
	}

	private CollisionResult gfemi_minRes = new CollisionResult();
	/**
	 * res is input and scratch: ignoreEntId skips one object, each dynamic-collision object writes
	 * its hit into res, and the hit nearest wv1 by distance to res.q is kept in gfemi_minRes and
	 * copied back, with collision true if any object was hit.
	 */
	public void getFirstEntityMeshIntersect(
			WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {
		float minD = Float.POSITIVE_INFINITY;
		boolean collision = false;
		int objCount = getObjectCount();
		for(int i = 0; i < objCount; i++) {
			ActionObject obj = getObject(i);
			if((obj.hasDynamicCollision()) && (res.ignoreEntId != obj.getId())) {
				obj.getFirstIntersect(wv1, wv2, res);
				if(res.collision) {
					collision = true;
					float curD = wv1.calcDistance(res.q);
					if(curD < minD) {
						gfemi_minRes.copyResults(res); 
						minD = curD;
					}
				}
			}
		}
		gfemi_minRes.collision = collision;
		res.copyResults(gfemi_minRes);
	}
	
	private WorldVector3D fei_wvp1 = new WorldVector3D();
	private WorldVector3D fei_wvp2 = new WorldVector3D();
	private WorldVector3D fei_hitBoxCenter = new WorldVector3D(); 
	/*
	 * Tests the segment against the head and torso hit spheres of each entity
	 * and keeps the closest hit.
	 * On the resulting Entity: if headShot is true, then the head portion of the entity was struck; otherwise, the torso was
	 */
	public void getFirstEntityIntersect(WorldVector3D p1wv, WorldVector3D p2wv, EntityCollisionResult res) {
		// Reset so a miss leaves entityHit false and minEnt null, and the first hit beats
		// Float.MAX_VALUE.
		res.entityHit 	= false;
		res.headShot 	= false;
		res.mindSqr 	= Float.MAX_VALUE;
		res.minEnt 		= null;
		
		int objCount = getObjectCount();
		for(int i = 0; i < objCount; i++) 
		{
			ActionObject obj = getObject(i);
			int type = obj.getType(); 
			if( (type == GameEnvironment.CREATURE || type == GameEnvironment.PLAYER) 
					&& obj.getId() != res.ignoreEntId )
			{
				//this really seems like the object should decide whether or not is intersects with the line segment...
				Entity ent = (Entity)obj;
				
				ent.getHeadLocation(fei_hitBoxCenter); 
				if (CollisionUtil.raySphere(p1wv, p2wv, fei_hitBoxCenter , ent.getHeadRadius() , fei_wvp1 , fei_wvp2))
				{
					float p1d = p1wv.calcDistanceSqr(fei_wvp1);
					float p2d = p1wv.calcDistanceSqr(fei_wvp2);
					// Either intersection point being nearer than the best so far is enough, and
					// the nearer of the two becomes the new best squared distance.
					if( p1d < res.mindSqr || p2d < res.mindSqr ) 
					{
						res.minEnt = ent;
						res.mindSqr = Math.min(p1d, p2d);
						res.entityHit = true;
						res.headShot = true;
					}
				}
				
				// Tested after the head, so a nearer torso hit replaces the head hit and clears
				// headShot.
				ent.getTorsoLocation(fei_hitBoxCenter);
				if (CollisionUtil.raySphere(p1wv, p2wv, fei_hitBoxCenter , ent.getTorsoRadius() , fei_wvp1 , fei_wvp2))
				{
					float p1d = p1wv.calcDistanceSqr(fei_wvp1);
					float p2d = p1wv.calcDistanceSqr(fei_wvp2);
					if( p1d < res.mindSqr || p2d < res.mindSqr ) 
					{
						res.minEnt = ent;
						res.mindSqr = Math.min(p1d, p2d);
						res.entityHit = true;
						res.headShot = false;
					}
				}
			}
		}
	}
	
	void printActionObjects() {
		System.out.println("Active ActionObjects:");
		for(int i = 0; i < objList.size(); i++) {
			ActionObject obj = objList.get(i);
			System.out.println("   " + obj);
		}
	}
}
