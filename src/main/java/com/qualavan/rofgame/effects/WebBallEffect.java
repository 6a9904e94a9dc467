/*
 * RangedEffect that draws the webball model at scale 0.2 while in flight, loading it on the first
 * draw call and hiding it after a world hit; flight, collision and damage come from RangedEffect.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

public class WebBallEffect extends RangedEffect{
		
	public void draw( GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer){
		if( !init){
			model = AssetManager.getModel(gs, "webball");			
			init = true;
		}
		
		if( hitMade)return;
		
		location[0] = World.itof(pos.wux - drawOrigin.wux);
		location[1] = World.itof(pos.wuy - drawOrigin.wuy);
		location[2] = pos.h;
		
		rotation[0] = 0;
		rotation[1] = 0;
		rotation[2] = 0;  
		
		model.draw(gs, location, rotation, 0.2f);
	}

}
