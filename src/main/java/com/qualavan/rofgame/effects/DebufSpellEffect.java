/*
 * Ranged effect that plays its action's sound once and shows an unrotated debuf model at scale 0.1
 * until it hits.
 */
package com.qualavan.rofgame.effects;

import com.qualavan.assets.AssetManager;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.World;

public class DebufSpellEffect extends RangedEffect
{
	public DebufSpellEffect()
	{
		super();
	}

	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer)
	{
		if(!init)
		{
			// The sound plays on the first draw rather than on creation, and only once because
			// init is then set.
			gameEnv.playSound(action.getSoundName(), pos);
			
			model = AssetManager.getModel(gs, "debuf");

			init = true;
		}

		if(!hitMade)
		{
			location[0] = World.itof(pos.wux - drawOrigin.wux);
			location[1] = World.itof(pos.wuy - drawOrigin.wuy);
			location[2] = pos.h;

			rotation[0] = 0;
			rotation[1] = 0;
			rotation[2] = 0;

			model.draw(gs, location, rotation, 0.1f);
		}
	}
}
