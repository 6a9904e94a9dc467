package com.qualavan.assets;

/**
 * A position or normal read from an OBJ file.
 */
public class OBJVertex {
	public float x, y, z;
}
