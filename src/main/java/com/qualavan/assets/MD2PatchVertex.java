/*
 * A triangle corner as a position index and a texture index. The loader uses matched and newIdx
 * while merging corners. This equals takes an MD2PatchVertex parameter, so it overloads
 * Object.equals rather than overriding it.
 */
package com.qualavan.assets;

class MD2PatchVertex
{
	int posIdx;
	int texIdx;
	int newIdx;
	boolean matched;
	MD2PatchVertex()
	{
	}
	MD2PatchVertex(
			MD2PatchVertex v)
	{
		this.posIdx = v.posIdx;
		this.texIdx = v.texIdx;
	}
	MD2PatchVertex(
			int posIdx,
			int texIdx)
	{
		this.posIdx = posIdx;
		this.texIdx = texIdx;
	}
	public boolean equals(
			MD2PatchVertex v)
	{
		if (this.posIdx == v.posIdx
				&& this.texIdx == v.texIdx)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	public String toString()
	{
		return "<"+posIdx+","+texIdx+","+matched+"("+newIdx+")>";
	}
}
