/*
 * Draws a tree sector object. After the base draw, it wraps the model draw in tree mode and picks
 * fog by fogState: mist fog over the object's own fog range when fogState is ABOVE_WATER,
 * otherwise water fog from 0 to 30.
 */
package com.qualavan.rofgame.world;

import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.rofgame.SectorObject;
import com.qualavan.rofgame.TerrainExplorer;

public class TreeSecObj extends SectorObject {
	@Override
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer) {

		super.draw(gs, drawOrigin, observer);

		gs.enableTreeMode();

		if (fogState == TerrainExplorer.ABOVE_WATER) {
			gs.setFog(fogStart, fogEnd, 1.0f, TerrainExplorer.mistFog);
			model.draw(gs, location, rotation);
		} else {
			gs.setFog(0, 30, 1.0f, TerrainExplorer.waterFog);
			model.draw(gs, location, rotation);
		}

		// Tree mode is switched off again after the model is drawn, so later draws on the same
		// environment do not keep it.
		gs.disableTreeMode();

	}
}
