/*
 * Reads a skin's 64-byte name, one byte per char, and prints it.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Skin {

	char name[] = new char[64]; /* texture file name */

	void read(MD2Reader in) throws IOException
	{
		for (int i=0; i<64; i++)
		{
			name[i] = in.readChar();
		}
	}
	public void print(String indent, StringBuffer buf)
	{
		buf.append(indent+"name="+String.valueOf(name)+"\n");
	};
};
