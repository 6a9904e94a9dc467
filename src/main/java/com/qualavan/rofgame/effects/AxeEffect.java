/*
 * Ranged effect that draws a spinning axe mesh while in flight, loading the mesh and its texture
 * lazily on the first draws. update adds up the flight time that drives the spin before handing
 * off to the RangedEffect update.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AnimModel;
import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

public class AxeEffect extends RangedEffect
{
	AnimModel animModel;
	boolean texLoaded = false;
	
	int axeDuration;

	public AxeEffect()
	{
		super();
	}
	
	public void update(long timeElapsed, WorldVector3D observer)
	{
		axeDuration += timeElapsed;
		
		super.update(timeElapsed, observer);
	}

	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		if(!init)
		{
			animModel = AssetManager.getAnimMesh(gs, "axe.gama3d");
			init = true;
		}

		if(!hitMade)
		{
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h;

			// Spins about the first axis at -1.5 per unit of elapsed time: for example, 200 gives
			// -300.
			rotation[0] = -axeDuration * 1.5f;
			rotation[1] = 0;
			rotation[2] = 0;

			if(animModel.meshLoaded)
			{
				// The texture is applied only once the mesh reports meshLoaded, and texLoaded
				// stops it being set again every frame.
				if(!texLoaded)
				{
					animModel.mesh.setTextureId(AssetManager.getTexId(gs, "AxeTexture.jpg"));
					texLoaded = true;
				}
				
				gs.drawAnimMesh(animModel.mesh, 0, location, rotation, 1.0f);
			}
		}
	}
}
