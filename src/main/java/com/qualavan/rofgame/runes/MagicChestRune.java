/*
 * Rune tablet that spawns a magic storage chest at the user's position and adds a sparkle effect.
 */
package com.qualavan.rofgame.runes;

import com.qualavan.engine3d.Entity;
import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.engine3d.WorldVector3D;
import com.qualavan.math3d.Vector3D;
import com.qualavan.rofgame.SpawnPointId;
import com.qualavan.rofgame.ai.special.StorageChestMagic;
import com.qualavan.rofgame.gamemech.EntityStatus;
import com.qualavan.rofgame.particle.ChestSparkleEmitter;

public class MagicChestRune extends BaseRuneTablet {
	@Override
	protected void init() {
		name = "MAGIC CHEST RUNE";
		desc = "CREATE A MAGIC CHEST THAT LETS YOU ACCESS THE ITEMS IN YOUR STORAGE CHEST AT BASE CAMP.";
		actionProps.modIcon1 = 'â';
	}

	@Override
	public void generateSelfEffect(GameEnvironment env, EntityStatus status, int sourceId, WorldVector3D pos,
			Vector3D dir, Entity self) {
		WorldVector3D gsPos = new WorldVector3D();
		gsPos.setTo(pos);
		// The chest goes one unit above the terrain height rather than at the user's own height,
		// whereas the gatestone rune places its stone directly on the terrain.
		gsPos.h = env.getTerrainHeight(pos.wux, pos.wuy) + 1;

		env.addObject(new StorageChestMagic().create(gsPos, new SpawnPointId()));
		env.addParticle(new ChestSparkleEmitter(pos));
	}
}
