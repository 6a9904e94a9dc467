/*
 * Wraps a stream to read little-endian MD2 values by byte-reversing DataInputStream's big-endian
 * ints, shorts and floats. bytesRead counts the bytes consumed.
 */
package com.qualavan.assets;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

class MD2Reader
{
	DataInputStream dis;
	int bytesRead = 0;
	MD2Reader(InputStream is)
	{
		this.dis = new DataInputStream(is);		
	}
	int readInt() throws IOException
	{
		bytesRead += 4;
		return Integer.reverseBytes(dis.readInt());
	}
	char readChar() throws IOException
	{
		bytesRead += 1;
		return (char)dis.readByte();
	}
	byte readByte() throws IOException
	{
		bytesRead += 1;
		return dis.readByte();
	}
	int readUnsignedByte() throws IOException
	{
		bytesRead += 1;
		return dis.readUnsignedByte();
	}
	short readShort() throws IOException
	{
		bytesRead += 2;
		return Short.reverseBytes(dis.readShort());
	}
	float readFloat() throws IOException
	{
		bytesRead += 4;
		return Float.intBitsToFloat(Integer.reverseBytes(dis.readInt()));
	}
}
