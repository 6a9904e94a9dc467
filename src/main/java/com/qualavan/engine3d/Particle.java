/*
 * Contract for a particle that reports whether it is active or transparent and gives its position.
 * It advances through update, which returns a particle list, and draws itself.
 */
package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DEnvironment;

import java.util.ArrayList;

public interface Particle {
	public boolean isActive();
	public boolean isTransparent();
	public WorldVector3D getPosition();
	public ArrayList<Particle> update(long elapsedTime, WorldVector3D playerPos);
	public void draw(GE3DEnvironment env, WorldVector3D drawOrg, WorldVector3D observer);
}
