/*
 * Holds a triangle's three vertex indices, first into the loader's corner list and later remapped
 * onto the merged vertices.
 */
package com.qualavan.assets;

class MD2PatchTri
{
	int v1;
	int v2;
	int v3;
	MD2PatchTri()
	{
	}
	MD2PatchTri(
			MD2PatchTri tri)
	{
		this.v1 = tri.v1;
		this.v2 = tri.v2;
		this.v3 = tri.v3;
	}
	MD2PatchTri(
				int v1,
				int v2,
				int v3)
	{
		this.v1 = v1;
		this.v2 = v2;
		this.v3 = v3;
	}
	public String toString()
	{
		return "["+v1+","+v2+","+v3+"]";
	}
}
