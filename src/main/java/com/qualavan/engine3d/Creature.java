/*
 * An entity that also reports a spawn point id and a context-action code.
 */
package com.qualavan.engine3d;

import com.qualavan.rofgame.SpawnPointId;

public interface Creature extends Entity
{
	public SpawnPointId getSpawnPointId();
	public int getContextAction();
}
