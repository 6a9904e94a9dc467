package com.qualavan.ge3d.api;

/**
 * Mesh with fixed capacity; vertex and triangle indices must stay below the limits.
 */
public interface GE3DMesh {
	public void setLimit(int vertexLimit, int triangleLimit);
	public int getVertexLimit();
	public int getTriangleLimit();
	public void setTextureId(int textureId);
	public void setPosition(int v, float dx, float dy, float dz);
	public void setPositionZ(int v, float dz);
	public void setNormal(int v, float dx, float dy, float dz);
	public void setTextureUV(int v, float u, float v2);
	public void setTriangle(int t, short va, short vb, short vc);
	public void getPosition(int v, float position[]);
	public void getNormal(int v, float normal[]);
	public void getTextureUV(int v, float textureUV[]);
	public void getTriangle(int t, int triangle[]);
	/**
	 * Copies source, up to its limits, into this mesh starting at vertex destVertexStart and
	 * triangle destTriangleStart. Positions are shifted by translate; rotate is not applied.
	 */
	public void transformCopy(GE3DMesh source, int destVertexStart, int destTriangleStart, float translate[], float rotate[]);
}
