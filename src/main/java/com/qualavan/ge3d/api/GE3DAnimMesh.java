/*
 * Contract for an animated mesh. Vertex positions are set and read per frame, while texture
 * coordinates and triangles have no frame argument and so apply to every frame. Each has a bulk
 * setter and a per-element setter, and the getters fill caller arrays.
 */
package com.qualavan.ge3d.api;

public interface GE3DAnimMesh {
	public void setTextureId(int textureId);
	public void setPosition(int frame, float[] position);
	public void setPosition(int frame, int vertex, float dx, float dy, float dz);
	public void setTextureUV(float[] uv);
	public void setTextureUV(int vertex, float u, float v);
	public void setTriangle(short[] triangle);
	public void setTriangle(int t, short va, short vb, short vc);
	public int getFrameCount();	
	public int getTriangleCount();
	public int getVertexCount();
	public void getPosition(int frame, int vertex, float[] position);
	public void getTextureUV(int vertex, float[] uv);
	public void getTriangle(int triangle, int[] v);
}
