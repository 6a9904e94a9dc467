package com.qualavan.engine3d;

import com.qualavan.ge3d.api.GE3DInputStream;
import com.qualavan.ge3d.api.GE3DOutputStream;
import com.qualavan.math3d.Vector3D;

import java.io.IOException;

/**
 * Reads and writes vectors on the save streams as x, y, z.
 */
public class StorageUtil {
	/**
	 * Reads x, y, z in the order writeVector3D writes them; changing one side breaks every saved
	 * vector.
	 */
	public static void readVector3D(GE3DInputStream is, Vector3D v) throws IOException {
		v.x = is.readFloat();
		v.y = is.readFloat();
		v.z = is.readFloat();
	}
	public static void writeVector3D(GE3DOutputStream os, Vector3D v) throws IOException {
		os.writeFloat(v.x);
		os.writeFloat(v.y);
		os.writeFloat(v.z);
	}
}
