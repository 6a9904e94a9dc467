/*
 * Writes primitive values and length-prefixed strings to a wrapped stream through a
 * DataOutputStream in big-endian order, producing the layout GE3DInputStreamImpl reads back.
 */
package com.qualavan.ge3d.impl;

import com.qualavan.ge3d.api.GE3DOutputStream;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GE3DOutputStreamImpl implements GE3DOutputStream {

	DataOutputStream dos;

	public GE3DOutputStreamImpl(OutputStream os) {
		dos = new DataOutputStream(os);
	}

	public void writeByte(byte b) throws IOException {
		dos.writeByte(b);
	}

	public void writeBytes(byte[] b, int len) throws IOException {
		dos.write(b,0,len);
	}

	public void writeShort(int s) throws IOException {
		dos.writeShort(s);
	}

	public void writeInt(int i) throws IOException {
		dos.writeInt(i);
	}

	public void writeLong(long l) throws IOException {
		dos.writeLong(l);
	}

	public void writeFloat(float f) throws IOException {
		dos.writeFloat(f);
	}

	public void writeString(String str) throws IOException {
		byte[] b = str.getBytes();
		// The prefix is the encoded byte count, not the character count, and the bytes come from
		// the platform default charset. Strings up to 32767 bytes fit the signed prefix readString
		// expects.
		dos.writeShort((short)b.length);
		dos.write(b);
	}

	public void writeBoolean(boolean b) throws IOException {
		// True is stored as byte 1 and false as 0, matching readBoolean.
		writeByte(b==true? (byte)1: (byte)0);
	}

	public void close() throws IOException {
		dos.close();
	}
}
