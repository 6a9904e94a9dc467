/*
 * Ranged effect drawn as a 3.5 by 3.5 lightning billboard at scale 0.2 that tumbles randomly each
 * frame until it hits.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.MeshUtil;
import com.qualavan.assets.Model;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

public class BallLightningEffect extends RangedEffect
{
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		if(!init)
		{
			// The billboard is oriented from the observer and effect positions relative to
			// drawOrigin at the first draw only.
			float vx = World.itof(observer.wux - drawOrigin.wux);
			float vy = World.itof(observer.wuy - drawOrigin.wuy);

			float bbx = World.itof(pos.wux - drawOrigin.wux);
			float bby = World.itof(pos.wuy - drawOrigin.wuy);

			model = new Model(MeshUtil.createBillboard(gs, vx, vy, bbx, bby, 3.5f, 3.5f));
			model.textureLoaded = false;
			model.textureName[0] = "lightning3.png";

			init = true;
		}

		if(!hitMade)
		{
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h;

			// New random angles on every frame make the ball flicker rather than turn smoothly.
			rotation[0] = ((float)Math.random()) * 360;
			rotation[1] = ((float)Math.random()) * 360;
			rotation[2] = ((float)Math.random()) * 360;

			model.draw(gs, location, rotation, 0.2f);
		}
	}
}
