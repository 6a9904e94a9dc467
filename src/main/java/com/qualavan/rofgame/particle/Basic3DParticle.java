/*
 * Base for particles drawn as a loaded 3D model; subclasses supply update and set modelName. Draw
 * skips the particle when its horizontal distance from the observer exceeds drawDist. Otherwise it
 * places the model relative to the draw origin, with the spin angles as its rotation.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.assets.AssetManager;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public abstract class Basic3DParticle implements Particle{
	WorldVector3D pos = new WorldVector3D();
	int spinX = 0, spinY=0, spinZ=0;
	boolean init = false;
	Model model;
	String modelName;
	boolean active = true;
	float drawDist = 100;
	float liveDist = 100;
	float scale = 1;
	float[] location = {0,0,0};
	float[] rotation = {0,0,0};
	
	public Basic3DParticle(WorldVector3D pos){
		this.pos.setTo(pos);
	}
	
	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrg,
			WorldVector3D observer) {
		int dx = pos.wux - observer.wux;
		int dy = pos.wuy - observer.wuy;
		float dxf = World.itof(dx);
		float dyf = World.itof(dy);
		if(dxf*dxf + dyf*dyf > drawDist*drawDist) return;
		// The model is fetched from AssetManager on the first drawn frame only, so modelName must
		// be set before then; later changes to it have no effect.
		if(!init){
				model = AssetManager.getModel(gs, modelName);
				init = true;
		}
		// x and y are offsets from drawOrg converted to float, while height is used as is.
		location[0] = World.itof(pos.wux-drawOrg.wux);
		location[1] = World.itof(pos.wuy-drawOrg.wuy);
		location[2] = pos.h;
		rotation[0] = spinX;
		rotation[1] = spinY;
		rotation[2] = spinZ;
		model.draw(gs, location, rotation, scale);
	}

	@Override
	public boolean isTransparent() {
		return false;
	}

	@Override
	public WorldVector3D getPosition() {
		return pos;
	}

	@Override
	public abstract ArrayList<Particle> update(long timeElapsed, WorldVector3D observer);

}
