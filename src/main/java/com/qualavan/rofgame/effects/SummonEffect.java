/*
 * Short-lived visual effect that spins an enlarged iceball model at a fixed position and ends
 * itself after lifeSpan milliseconds, without touching entities or items. update advances the
 * timer and the spin. draw loads the model on its first call and renders it relative to the draw
 * origin, and load and store keep only id, position and elapsed time.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.CollisionResult;
import com.qualavan.engine3d.Effect;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.rofgame.World;

import java.io.IOException;

public class SummonEffect implements Effect{
	GameEnvironment gameEnv;
	
	int id;
	WorldVector3D pos = new WorldVector3D();
	int duration; 

	boolean init = false;
	
	Model model;
	boolean active = true;
	/**
	 * Lifetime in ms; update deactivates on the first call where duration exceeds it.
	 */
	int lifeSpan = 800;
	
	/**
	 * Not saved by store, so a reloaded effect restarts its spin at 0.
	 */
	float xRot = 0;
	
	public SummonEffect(WorldVector3D pos){
		this.pos.setTo(pos);
	}
	
	public SummonEffect(){}

	public void load( GE3DInputStream is) throws IOException{
		id = is.readInt();
		pos.load(is);
		duration = is.readInt();
	}
	
	public void store( GE3DOutputStream os) throws IOException{
		os.writeInt(id);
		pos.store(os);
		os.writeInt(duration);
	}

	public boolean affectsEntities(){
		return false;
	}

	public boolean affectsItems(){
		return false;
	}
		
	public void draw( GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer){
		if( !init){
			model = AssetManager.getModel(gs, "iceball");			
			init = true;
		}
		
		// Position is made relative to drawOrigin; horizontal offsets go through World.itof, and
		// height is used as is.
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		
		rotation[0] = xRot;
		rotation[1] = 0;
		rotation[2] = 0;
				
		model.draw(gs, location, rotation, 3.0f);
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
	
	public void update( long timeElapsed, WorldVector3D observer) {
		duration += timeElapsed;
		// Spin grows by 0.02 per ms of frame time: a 50 ms frame adds 1.0.
		xRot += 0.02 * timeElapsed;
		
		if( duration > lifeSpan) {
			active = false;
		}
	}

	public WorldVector3D getBoundingCenter() { return pos; }
	public float getBoundingRadius() { return 1; }
	public boolean isTransparent(){ return true;}
	public void getFirstIntersect(WorldVector3D wv1, WorldVector3D wv2, CollisionResult res) {}
	public boolean hasDynamicCollision(){ return false; }
	
}
