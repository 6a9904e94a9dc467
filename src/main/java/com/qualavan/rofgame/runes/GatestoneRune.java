/*
 * Rune tablet that places a temporary gatestone at the user's ground position and adds a sparkle
 * effect.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.special.GateStoneTemp;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.particle.ChestSparkleEmitter;

public class GatestoneRune extends BaseRuneTablet {

	@Override
	protected void init() {
		name = "GATESTONE RUNE";
		desc = "CREATE A TEMPORARY GATESTONE ANYWHERE.";
		actionProps.modIcon1 = 'Ì';
	}

	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, Entity self) {
		WorldVector3D gsPos = new WorldVector3D();
		gsPos.setTo(pos);
		// Only the height is replaced, using the terrain height under the x/y position, so the
		// stone sits on the ground even if the user is above it. The sparkle uses the unmodified
		// position.
		gsPos.h = env.getTerrainHeight(pos.wux, pos.wuy);

		env.addObject(new GateStoneTemp().create(gsPos, new SpawnPointId(), env));
		env.addParticle(new ChestSparkleEmitter(pos));
	}
}
