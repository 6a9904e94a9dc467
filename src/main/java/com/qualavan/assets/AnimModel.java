/*
 * Holds an animated mesh under a name, with a flag telling whether it has been loaded.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DAnimMesh;

public class AnimModel {
	public String name;
	public boolean meshLoaded;
	public GE3DAnimMesh mesh;

}
