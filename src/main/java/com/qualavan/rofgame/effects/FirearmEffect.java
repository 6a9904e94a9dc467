/*
 * Ranged effect with no projectile drawn in flight: it only draws a smokeball model at hitPos once
 * hitMade is set.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

public class FirearmEffect extends RangedEffect
{
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		if(!init)
		{
			// Only the hit model is loaded, since nothing is drawn before the hit.
			hitModel = AssetManager.getModel(gs, "smokeball");
			init = true;
		}

		if(hitMade)
		{
			location[0] = World.itof(hitPos.wux - drawOrigin.wux);
			location[1] = World.itof(hitPos.wuy - drawOrigin.wuy);
			location[2] = hitPos.h;

			rotation[0] = 0;
			rotation[1] = 0;
			rotation[2] = 0;

			hitModel.draw(gs, location, rotation);
		}
	}
}
