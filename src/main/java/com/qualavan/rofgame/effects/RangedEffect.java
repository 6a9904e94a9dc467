/*
 * Base for projectile effects that fly straight or seek a target, strike either world geometry or
 * an entity, and apply the damage described by an ActionEffectProps. create fills the launch
 * state, and joinEnvironment must run before update because update plays sounds and queries the
 * environment. update then advances the position each frame. A world hit freezes the effect for
 * hitLifeSpan ms before it deactivates. An entity hit applies damage, drain and effect-over-time
 * at once and deactivates in the same call, while load and store persist the flight state in one
 * fixed field order.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.EntityCollisionResult;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.ai.ROFCreature;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.gamemech.DirectEffect;
import com.qualavan.rofgame.particle.ArcaneTouchEmitter;
import com.qualavan.rofgame.particle.BurningTouchEmitter;
import com.qualavan.rofgame.particle.ChillingTouchEmitter;
import com.qualavan.rofgame.particle.ShockingTouchEmitter;

import java.io.IOException;

abstract public class RangedEffect implements Effect{
	GameEnvironment gameEnv;
	
	int id;
	WorldVector3D pos = new WorldVector3D();
	WorldVector3D initPos = new WorldVector3D();
	WorldVector3D hitPos = new WorldVector3D();
	Vector3D dir = new Vector3D();
	/**
	 * Milliseconds since the last reset; it paces re-aiming during flight and measures the linger
	 * time after a world hit.
	 */
	int duration; 
	boolean hitMade;
	boolean soundPlayed=false;
	int targetId;
	int sourceId;
	
	/**
	 * Filled through setTo in create; update reads speed, range, the seeking flag and the damage
	 * definitions from it.
	 */
	ActionEffectProps action = new ActionEffectProps();

	boolean active = true;
	boolean init = false;
	
	/**
	 * Milliseconds the effect stays alive after a world hit before update deactivates it.
	 */
	int hitLifeSpan =  500;
	
	Model model;
	Model hitModel;
	WorldVector3D prevPos = new WorldVector3D();
	/**
	 * Subclass constructors change these two flags: allowHeadshot gates the critical bonus on
	 * def1, and poweSpellEffect adds an elemental particle at the hit entity's torso.
	 */
	boolean allowHeadshot = true;
	boolean poweSpellEffect = false;

	/**
	 * Shorthand that passes targetId -1, for effects fired without a target.
	 */
	public RangedEffect create(int sourceId, WorldVector3D pos, Vector3D dir, ActionEffectProps action){
		return create(sourceId, pos, dir, -1, action);
	}
	
	/**
	 * Starts both pos and initPos at the launch point; initPos stays fixed and is the origin for
	 * range checks, the damage source position and the headshot-kill distance.
	 */
	public RangedEffect create(int sourceId, WorldVector3D initPos, Vector3D dir, int targetId, ActionEffectProps action){
		this.initPos.setTo(initPos);
		this.pos.setTo(initPos);
		this.dir.setTo(dir);
		this.action.setTo(action);
		this.targetId = targetId;
		this.sourceId = sourceId;
		
		return this;
	}

	/**
	 * Reads fields in exactly the order store writes them; prevPos, active and the subclass flags
	 * are not read and keep their current values.
	 */
	public void load( GE3DInputStream is) throws IOException{
		id = is.readInt();
		pos.load(is);
		initPos.load(is);
		hitPos.load(is);
		StorageUtil.readVector3D(is, dir);
		duration = is.readInt();
		hitMade = is.readBoolean();
		soundPlayed = is.readBoolean();
		action.load(is);
		targetId = is.readInt();
		sourceId = is.readInt();
	}
	
	public void store( GE3DOutputStream os) throws IOException{
		os.writeInt(id);
		pos.store(os);
		initPos.store(os);
		hitPos.store(os);
		StorageUtil.writeVector3D(os, dir);
		os.writeInt(duration);
		os.writeBoolean(hitMade);
		os.writeBoolean(soundPlayed);
		action.store(os);
		os.writeInt(targetId);
		os.writeInt(sourceId);
	}

	public boolean affectsEntities(){
		return true;
	}

	public boolean affectsItems(){
		return false;
	}
		
	public void draw( GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer){
	
	}
	
	public int getId(){return id;}
	public void setId(int id){this.id = id;}

	public WorldVector3D getPosition() {return pos;}
	public int getType() { return 3; }
	public boolean isActive(){return active;}
	public void deactivate(){ active = false; }
	
	public void joinEnvironment(GameEnvironment gameEnv){
		this.gameEnv = gameEnv;
	} 
	
	float[] location = {0.0f, 0.0f, 0.0f};
	float[] rotation = {0.0f, 0.0f, 0.0f};
	/**
	 * Scratch objects reused on every update call; their contents only hold for the call that
	 * filled them.
	 */
	private WorldVector3D update_tmpwv = new WorldVector3D();
	private CollisionResult update_res = new CollisionResult();
	private EntityCollisionResult update_ent_res = new EntityCollisionResult();
	
	public void update( long timeElapsed, WorldVector3D observer) {
		// Speed is per millisecond: with speedFactor 2 and a 50 ms frame the projectile moves
		// 0.01*2*50 = 1 unit along dir.
		float speed = 0.01f * action.speedFactor;
		
		duration += timeElapsed;
		// The launch sound plays on the first update only, and soundPlayed is saved, so a reloaded
		// effect does not replay it.
		if( !soundPlayed){
			gameEnv.playSound(action.getSoundName(), pos);
			soundPlayed = true;
		}
		
		if( !hitMade){
			//check for target update
			
			//projectile will 'seek' the target, ie update its direction every
			// so many cycles
			if( action.seeking && duration > 200){
				// Re-aims dir at the target's torso; if the lookup gives null or a type other than
				// 0 or 1, the old direction is kept, but duration still resets, so the next try
				// comes about 200 ms later.
				ActionObject targetObj = gameEnv.getObjectById(targetId);
				if( targetObj != null && (targetObj.getType() == 1 || targetObj.getType() == 0)){
					Entity targetEnt = (Entity)targetObj;
					targetEnt.getTorsoLocation(update_tmpwv);
					dir.x = World.itof( update_tmpwv.wux - pos.wux );
					dir.y = World.itof( update_tmpwv.wuy - pos.wuy );
					dir.z = update_tmpwv.h - pos.h;
					dir.normalize();
				}
				duration = 0;
			}

			//follow the trajectory until hit or max range
			prevPos.setTo(  pos);
			// Horizontal components are converted with World.ftoi before being added to the world
			// coordinates, while height is added as a float.
			pos.wux  += World.ftoi(speed*timeElapsed*dir.x);
			pos.wuy  += World.ftoi(speed*timeElapsed*dir.y);
			pos.h += speed*timeElapsed*dir.z;
			
			// Passes the source id to the entity query as the one to ignore.
			update_ent_res.ignoreEntId = sourceId;
			
			//check collision with world and entity: take what is closer
			gameEnv.getFirstIntersect(prevPos,  pos, update_res);
			gameEnv.getFirstEntityIntersect(prevPos,  pos, update_ent_res);

			boolean envHit = false;
			boolean creHit = false;
			if( update_res.collision && !update_ent_res.entityHit )
				envHit = true;
			else if( !update_res.collision && update_ent_res.entityHit )
				creHit = true;
			else if( update_res.collision && update_ent_res.entityHit){
				//both collisions: take the closer
				float td = prevPos.calcDistanceSqr(update_res.q);
				// Both sides are squared distances from prevPos; on a tie the entity hit wins.
				if( td < update_ent_res.mindSqr)
					envHit = true;
				else
					creHit = true;
			}
			
			if( envHit){
				// A world hit keeps the effect active with hitMade set, so it stops moving and
				// counts hitLifeSpan from duration 0.
				hitPos.setTo( update_res.q );
				hitMade = true;
				duration = 0;
			}
			else if ( creHit){
				duration = 0;
				active = false;
				
				//check if it is a kill - event is sent to creature
				boolean healthStartsFull = update_ent_res.minEnt.getHealthPct() >= 0.99f;
	
				//one of the effects can be untyped for no damage
				if( action.def1.type != 0){
					boolean headshot = update_ent_res.headShot && action.def1.type == 1 && allowHeadshot;
					if( headshot ){
						// The bonus scales def1 in place: amount 10 with critical 50 becomes
						// 10*1.5 = 15.
						action.def1.amount = action.def1.amount*(1+action.critical/100.0f);
					}
				
					action.def1.sourceId = sourceId;
					DirectEffect pdef = update_ent_res.minEnt.takeDmg(action.def1, false, headshot, headshot, initPos);				
					handleDrainLife(pdef); 
					
					// The particle is chosen by def1's element; any other type adds none.
					if( poweSpellEffect){
						WorldVector3D torsoLoc = new WorldVector3D();
						update_ent_res.minEnt.getTorsoLocation(torsoLoc);
						if(  action.def1.type == DirectEffect.FIRE)
							gameEnv.addParticle( new BurningTouchEmitter(torsoLoc));
						else if(  action.def1.type == DirectEffect.ICE)
							gameEnv.addParticle( new ChillingTouchEmitter(torsoLoc));
						else if(  action.def1.type == DirectEffect.LIT)
							gameEnv.addParticle( new ShockingTouchEmitter(torsoLoc));
						else if(  action.def1.type == DirectEffect.ARCANE)
							gameEnv.addParticle( new ArcaneTouchEmitter(torsoLoc));
					}
				}
				
				if( action.def2.type != 0){
					// def2 is applied def2Mult times, each result checked for drain; a def2Mult of
					// zero or less applies nothing.
					for( int i = 0; i < action.def2Mult; i++){
						action.def2.sourceId = sourceId;
						DirectEffect pdef = update_ent_res.minEnt.takeDmg(action.def2, false, false, false, initPos);				
						handleDrainLife(pdef); 
					}
				}
				
				// eotPct is a percent chance: with eotPct 25, Math.random() < 0.25 succeeds about
				// one hit in four.
				if( action.eot != null && Math.random() < action.eotPct/100.0f){
					update_ent_res.minEnt.addEOT( action.eot );
				}
				
				boolean healthEndsEmpty = update_ent_res.minEnt.getHealthPct() <= 0.01f;
			
				//see if the kill was a headshot: notify creature
				if( healthStartsFull && healthEndsEmpty && 
						update_ent_res.headShot && 
						action.def1.type == 1 &&
						update_ent_res.minEnt instanceof ROFCreature){
					
					ROFCreature rofCre = (ROFCreature)update_ent_res.minEnt;
					// Distance from the launch point to the projectile's position after this
					// frame's move.
					float distance = initPos.calcDistance(pos);
					rofCre.onPlayerHeadshotKill(distance);
				}
				
			} //creatureHit
	
			
			//beyond max range: end effect
			if( pos.calcDistance(initPos) > action.maxRange){
				// Range is measured from initPos in every flight frame, including a frame that
				// already hit something.
				active = false;
			}
		}
		else{
			//hit: countdown and end
			if( duration > hitLifeSpan)
				active = false;
		}
	}

	//drain life heals the source by a share of the damage dealt, eotPct being the percentage
	private void handleDrainLife(DirectEffect pdef) {
		// Example: 20 damage with eotPct 50 heals the source by 10 through takeDmg with a HEALTH
		// effect; nothing happens if the source is gone or is not type 0 or 1.
		if( pdef != null && pdef.type == DirectEffect.DRAIN){
			ActionObject obj = gameEnv.getObjectById(sourceId);
			if( obj != null && (obj.getType() == 1 || obj.getType() == 0) ){
				Entity ent = (Entity)obj;
				DirectEffect stolenLife = new DirectEffect();
				stolenLife.type = DirectEffect.HEALTH;
				stolenLife.amount = pdef.amount * (action.eotPct/100.0f);
				ent.takeDmg( stolenLife, false, false, false, pos );
			}
		}
	}

	public WorldVector3D getBoundingCenter() { return pos; }
	public float getBoundingRadius() { return 1; }
	public boolean isTransparent(){ return false;}
	/**
	 * Reports no intersection and leaves res untouched, so rays never stop on the projectile
	 * itself.
	 */
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {}
	public boolean hasDynamicCollision(){ return false; }
	
}
