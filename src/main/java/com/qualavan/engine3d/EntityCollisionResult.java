package com.qualavan.engine3d;

/**
 * Result of an entity ray query; mindSqr is a squared distance for comparing candidates.
 */
public class EntityCollisionResult {

	
	public int ignoreEntId; //the ent that we want to ignore in the first raycasting
	public boolean entityHit;
	public boolean headShot;
	public float mindSqr;
	public Entity minEnt; 
	
}
