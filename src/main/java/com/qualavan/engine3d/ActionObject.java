package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DEnvironment;
import com.qualavan.ge3d.api.GE3DSerializable;

/**
 * An object that lives in the game environment: it is updated, drawn, collided with and saved.
 */
public interface ActionObject extends GE3DSerializable
{
	public int getId();
	public void setId(int id);
	/**
	 * One of the GameEnvironment category codes.
	 */
	public int getType();
	public WorldVector3D getPosition();
	public boolean isActive();
	public void deactivate();
	public boolean isTransparent();
	/**
	 * The bounding center and radius describe one sphere around the object.
	 */
	public WorldVector3D getBoundingCenter();
	public float getBoundingRadius();
	public boolean hasDynamicCollision();
	public void joinEnvironment(GameEnvironment gameEnv);
	public void update(long timeElapsed, WorldVector3D observer);
	public void draw(GE3DEnvironment gs, WorldVector3D drawOrigin, WorldVector3D observer);
	/**
	 * Fills the caller's result with the first hit along the segment from p0 to p1 instead of
	 * returning a value.
	 */
	public void getFirstIntersect(WorldVector3D p0, WorldVector3D p1, CollisionResult result);
}
