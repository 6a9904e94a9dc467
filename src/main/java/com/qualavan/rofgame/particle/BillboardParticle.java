/*
 * Base for flat textured particles; subclasses set size, texture and motion in their constructors
 * and in update. Draw culls by horizontal distance from the observer, builds the billboard mesh
 * lazily, then places it relative to the draw origin on each frame.
 */
package com.qualavan.rofgame.particle;

import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.Particle;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

import java.util.ArrayList;

public abstract class BillboardParticle implements Particle{
	protected WorldVector3D pos = new WorldVector3D();
	protected float spinX = 0, spinY=0, spinZ=0;
	protected boolean init = false;
	protected Model model;
	protected boolean active = true;
	protected float h = 1;
	protected float w = 1;
	protected String texture = "fireball.png";
	protected float drawDist = 100;
	protected float liveDist = 100;
	protected float[] location = {0,0,0};
	protected float[] rotation = {0,0,0};
	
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
		// Compares squared distances. With drawDist 100, a particle 60 across and 90 along gives
		// 3600 + 8100 = 11700 > 10000, so it is skipped.
		if(dxf*dxf + dyf*dyf > drawDist*drawDist) return;
		if(!init){
				// billboard is built once, facing the observer's position at first draw
				float vx = World.itof(observer.wux-drawOrg.wux);
				float vy = World.itof(observer.wuy-drawOrg.wuy);
				float bbx = World.itof(pos.wux-drawOrg.wux);
				float bby = World.itof(pos.wuy-drawOrg.wuy);
				// w, h and texture are read only here, so they must be set before the first draw.
				// The mesh keeps the orientation from this draw, and only the spin fields change
				// its rotation later.
				model = new Model(MeshUtil.createBillboard(gs, vx, vy, bbx, bby, w, h));
				// The texture name is stored and marked as not yet loaded.
				model.textureLoaded = false;
				model.textureName[0] = texture;
				init = true;
		}
		location[0] = World.itof(pos.wux-drawOrg.wux);
		location[1] = World.itof(pos.wuy-drawOrg.wuy);
		location[2] = pos.h;
		rotation[0] = spinX;
		rotation[1] = spinY;
		rotation[2] = spinZ;
		model.draw(gs, location, rotation);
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
