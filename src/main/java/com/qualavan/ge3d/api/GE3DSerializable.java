/*
 * Contract for objects that save themselves to, and restore from, GE3D streams.
 */
package com.qualavan.ge3d.api;

import java.io.IOException;

public interface GE3DSerializable {
	public void load(GE3DInputStream in) throws IOException;
	public void store(GE3DOutputStream out) throws IOException;
}
