/*
 * Reads a triangle as three position indices followed by three texcoord indices, each a
 * little-endian short. The loader pairs vertex[k] with st[k] for corner k.
 */
package com.qualavan.assets;

import java.io.IOException;

class MD2Triangle {

	short vertex[] = new short[3]; /* vertex indices of the triangle */
	short st[] = new short[3]; /* tex. coord. indices */

	void read(MD2Reader in) throws IOException {
		vertex[0] = in.readShort();
		vertex[1] = in.readShort();
		vertex[2] = in.readShort();
		st[0] = in.readShort();
		st[1] = in.readShort();
		st[2] = in.readShort();
	}

	public void print(String indent, StringBuffer buf) {
		buf.append(indent + "vertex=" + vertex[0] + " " + vertex[1] + " " + vertex[2]+"\n");
		buf.append(indent + "st=" + st[0] + " " + st[1] + " " + st[2]+"\n");
	}
};
