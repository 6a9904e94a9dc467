/*
 * Copies one serializable object into another by storing it to an in-memory byte buffer and
 * loading that buffer into the destination.
 */
package com.qualavan.ge3d.api;

import com.qualavan.ge3d.impl.GE3DInputStreamImpl;
import com.qualavan.ge3d.impl.GE3DOutputStreamImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class GE3DUtil {
	public static void cloneGE3D(GE3DSerializable src, GE3DSerializable dest) {
		// Any exception from store or load is caught and discarded, so a failed copy can leave
		// dest partly loaded without telling the caller.
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GE3DOutputStreamImpl gos = new GE3DOutputStreamImpl(bos);
			src.store(gos);
			GE3DInputStreamImpl gis = new GE3DInputStreamImpl(
					new ByteArrayInputStream(bos.toByteArray()));
			dest.load(gis);
		} catch (Exception e) {}
	}
}
