package com.qualavan.assets;

/**
 * One texture coordinate, with v already flipped by the reader.
 */
class OBJTex {

	float u, v;

	@Override
	public String toString() {
		return "vt " + u + " " + v;
	}
}
