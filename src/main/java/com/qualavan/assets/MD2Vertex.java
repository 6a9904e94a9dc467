package com.qualavan.assets;

import java.io.IOException;

class MD2Vertex
{

	/**
	 * Values 0..255, read unsigned; they are later scaled and translated by the frame's values.
	 */
	int v[] = new int[3]; /* compressed vertex (x, y, z) coordinates */

	int normalIndex; /* index to a normal vector for the lighting */

	/**
	 * Each vertex is exactly 4 bytes: x, y, z, then the normal index.
	 */
	void read(MD2Reader in) throws IOException
	{
		v[0] = in.readUnsignedByte();
		v[1] = in.readUnsignedByte();
		v[2] = in.readUnsignedByte();
		normalIndex = in.readUnsignedByte();
	}

	public void print(String indent, StringBuffer buf)
	{
		buf.append(indent + "v=" + v[0] + " " + v[1] + " " + v[2]+"\n");
		buf.append(indent + "normalIndex=" + normalIndex+"\n");
	}
};
