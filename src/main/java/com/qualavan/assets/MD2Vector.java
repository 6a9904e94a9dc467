/*
 * Reads three little-endian floats, which the loader uses as a frame's per-axis scale or
 * translate.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Vector
{
	float data[] = new float[3];

	void read(MD2Reader in) throws IOException
	{
		data[0] = in.readFloat();
		data[1] = in.readFloat();
		data[2] = in.readFloat();
	}
	public void print(String indent, StringBuffer buf)
	{
		buf.append(indent + "data[0]=" + data[0]+"\n");
		buf.append(indent + "data[1]=" + data[1]+"\n");
		buf.append(indent + "data[2]=" + data[2]+"\n");
	}
};
