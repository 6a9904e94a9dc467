/*
 * Reads primitive values and length-prefixed strings from a wrapped stream through a
 * DataInputStream, so multi-byte values are big-endian and the layout matches what
 * GE3DOutputStreamImpl writes.
 */
package com.qualavan.ge3d.impl;

import com.qualavan.ge3d.api.GE3DInputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GE3DInputStreamImpl implements GE3DInputStream {

	DataInputStream dis;

	public GE3DInputStreamImpl(InputStream is) {
		dis = new DataInputStream(is);
	}

	public byte readByte() throws IOException {
		return dis.readByte();
	}

	public void readBytes(byte[] buf, int len) throws IOException {
		dis.readFully(buf,0,len);
	}

	public short readShort() throws IOException {
		return dis.readShort();
	}

	public long readLong() throws IOException {
		return dis.readLong();
	}

	public int readInt() throws IOException {
		return dis.readInt();
	}

	public float readFloat() throws IOException {
		return dis.readFloat();
	}

	public boolean readBoolean() throws IOException {
		byte b = readByte();
		// Only the byte 1 reads as true; every other value reads as false, not just 0.
		if (b == 1)
			return true;
		return false;
	}

	public String readString() throws IOException {
		// The prefix is a signed 16-bit byte count, and the bytes are decoded with the platform
		// default charset, the same charset writeString encodes with.
		short byteCount = dis.readShort();
		byte[] b = new byte[byteCount];
		dis.readFully(b,0,byteCount);
		return new String(b);
	}

	public void close() throws IOException {
		dis.close();
	}



}
