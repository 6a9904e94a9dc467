/*
 * Reader of typed primitives and strings, each of which may throw IOException; readBytes takes an
 * explicit size with its buffer.
 */
package com.qualavan.ge3d.api;

import java.io.IOException;

public interface GE3DInputStream {
	public byte readByte() throws IOException;	
	public void readBytes(byte[] buf, int size) throws IOException;
	public short readShort() throws IOException;	
	public long readLong() throws IOException;
	public int readInt() throws IOException;
	public float readFloat() throws IOException;
	public boolean readBoolean() throws IOException;
	public String readString() throws IOException;	
}
