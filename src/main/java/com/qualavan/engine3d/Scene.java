/*
 * Serializable scene that is advanced by update with elapsed time and the game environment, and
 * that reports whether it is active.
 */
package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DSerializable;

public interface Scene extends GE3DSerializable {
	public void update(long elapsedTime, GameEnvironment ge);
	public boolean isActive();
}
