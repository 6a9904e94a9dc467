/*
 * Projectile that flies in a straight line from initPos, collides only with world geometry, and on
 * impact moves its source to the hit point when the source has type 0. create sets the launch
 * state, and joinEnvironment supplies the environment that update uses. update moves the
 * projectile and tests the segment since the last frame. After a hit the effect lingers undrawn
 * for hitLifeSpan ms, and inside a dungeon its range is capped at 30 units.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.ActionObject;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.StorageUtil;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.ROFPlayer;
import com.qualavan.rofgame.World;
import com.qualavan.rofgame.gamemech.ActionEffectProps;
import com.qualavan.rofgame.particle.NetherSparkleEmitter;

import java.io.IOException;

public class TeleportEffect implements Effect{
	GameEnvironment gameEnv;
	
	int id;
	WorldVector3D pos = new WorldVector3D();
	WorldVector3D initPos = new WorldVector3D();
	WorldVector3D hitPos = new WorldVector3D();
	Vector3D dir = new Vector3D();
	int duration; 
	boolean hitMade;
	boolean soundPlayed=false;
	int targetId;
	int sourceId;
	
	ActionEffectProps action = new ActionEffectProps();

	boolean active = true;
	boolean init = false;
	
	int hitLifeSpan =  500;
	
	Model model;
	Model hitModel;
	WorldVector3D prevPos = new WorldVector3D();
	
	public TeleportEffect create(int sourceId, WorldVector3D pos, Vector3D dir, ActionEffectProps action){
		return create(sourceId, pos, dir, -1, action);
	}
	
	/**
	 * initPos stays the range origin while pos moves; targetId is stored and saved but never used
	 * for steering here.
	 */
	public TeleportEffect create(int sourceId, WorldVector3D initPos, Vector3D dir, int targetId, ActionEffectProps action){
		this.initPos.setTo(initPos);
		this.pos.setTo(initPos);
		this.dir.setTo(dir);
		this.action.setTo(action);
		this.targetId = targetId;
		this.sourceId = sourceId;

		return this;
	}

	/**
	 * Field order must match store exactly.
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
		if( !init){
			model = AssetManager.getModel(gs, "iceball");			
			init = true;
		}
		
		// After a hit the model is still loaded, but nothing is drawn while the effect lingers.
		if( hitMade)return;
		
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = 0;  
		
		model.draw(gs, location, rotation, 0.2f);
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
	private CollisionResult update_res = new CollisionResult();
	
	public void update( long timeElapsed, WorldVector3D observer) {
		// Per-millisecond speed: speedFactor 3 over a 20 ms frame moves 0.6 units.
		float speed = 0.01f * action.speedFactor;
		
		duration += timeElapsed;
		if( !soundPlayed){
			gameEnv.playSound(action.getSoundName(), pos);
			soundPlayed = true;
		}
		
		if( !hitMade){
			//follow the trajectory until hit or max range
			prevPos.setTo(  pos);
			pos.wux  += World.ftoi(speed*timeElapsed*dir.x);
			pos.wuy  += World.ftoi(speed*timeElapsed*dir.y);
			pos.h += speed*timeElapsed*dir.z;
			
			// Only the world is tested, so entities in the path are passed through.
			gameEnv.getFirstIntersect(prevPos,  pos, update_res);
			if( update_res.collision){
				hitPos.setTo( update_res.q );
				hitMade = true;
				duration = 0;
				
				// The sparkle sits at the moved pos, not at hitPos, raised by the player height.
				WorldVector3D sparklePos = new WorldVector3D();
				sparklePos.setTo(pos);
				sparklePos.h += ROFPlayer.PLAYER_HEIGHT;
				gameEnv.addParticle( new NetherSparkleEmitter(sparklePos, 5000));
				
				//only teleport the source if it is a player
				ActionObject sourceObj = gameEnv.getObjectById( sourceId );
				// The teleport target is hitPos, the world collision point; sources of other types
				// only get the sparkle.
				if( sourceObj != null && sourceObj.getType() ==  0){
					((ROFPlayer)sourceObj).spellTeleport( hitPos, 0);					
				}
			} //hit something
	
			
			// Checked in every flight frame, including a frame with a hit: with maxRange 50 the
			// flight ends past 50 units outside and past 30 inside a dungeon.
			float range = action.maxRange;
			if( gameEnv.inDungeon()){
				range = 30.f;
			}
			if( pos.calcDistance(initPos) > range){
				active = false;
			}
		}
		else{
			//hit: countdown and end
			if( duration > hitLifeSpan)
				active = false;
		}
	}

	public WorldVector3D getBoundingCenter() { return pos; }
	public float getBoundingRadius() { return 1; }
	public boolean isTransparent(){ return false;}
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {}
	public boolean hasDynamicCollision(){ return false; }
	
}
