/*
 * One texture coordinate pair in skin pixels, which the loader divides by the skin width and
 * height.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2TexCoords
{
	short s;
	short t;

	void read(MD2Reader in) throws IOException
	{
		s = in.readShort();
		t = in.readShort();
	}
	public void print(String indent, StringBuffer buf)
	{
		buf.append(indent + "s=" + s+"\n");
		buf.append(indent + "t=" + t+"\n");
	}
};
