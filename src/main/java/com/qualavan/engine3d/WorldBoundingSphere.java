package com.qualavan.engine3d;

/**
 * No fields or methods yet.
 */
public class WorldBoundingSphere {
}
