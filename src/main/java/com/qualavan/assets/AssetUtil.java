/*
 * Copies 2D and 3D vectors to and from the asset streams, filling the caller's vector in place; a
 * 2D vector goes as two floats, x then y, and a 3D vector goes through StorageUtil.
 */
package com.qualavan.assets;

import com.qualavan.engine3d.StorageUtil;
import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math2d.Vector2D;
import com.qualavan.math3d.Vector3D;

import java.io.IOException;

/**
 * Reads and writes the vectors of room templates on the asset streams.
 */
public class AssetUtil {
	/**
	 * Reads x before y, the same order storeVector2D writes them in.
	 */
	public static void loadVector2D(Vector2D v, GE3DInputStream is) throws IOException {
		v.x = is.readFloat();
		v.y = is.readFloat();
	}
	public static void storeVector2D(Vector2D v, GE3DOutputStream os) throws IOException {
		os.writeFloat(v.x);
		os.writeFloat(v.y);
	}
	public static void loadVector3D(Vector3D v, GE3DInputStream is) throws IOException {
		StorageUtil.readVector3D(is, v);
	}
	public static void storeVector3D(Vector3D v, GE3DOutputStream os) throws IOException {
		StorageUtil.writeVector3D(os, v);
	}
}
