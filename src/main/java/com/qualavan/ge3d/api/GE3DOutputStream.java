/*
 * Writer of typed primitives and strings that mirrors GE3DInputStream; writeShort accepts an int.
 * Loaders must read values back in the order they were written, as WorldVector3D's store and load
 * do.
 */
package com.qualavan.ge3d.api;

import java.io.IOException;

public interface GE3DOutputStream {
	public void writeByte(byte b) throws IOException;	
	public void writeBytes(byte[] buf, int size) throws IOException;
	public void writeShort(int s) throws IOException;
	public void writeInt(int i) throws IOException;
	public void writeLong(long l) throws IOException;
	public void writeFloat(float f) throws IOException;
	public void writeBoolean(boolean b) throws IOException;
	public void writeString(String s) throws IOException;	
}
