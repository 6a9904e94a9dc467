package com.qualavan.math3d;

/**
 * A 3D triangle object used to hold the data for the vertices of a triangle.
 */
public class Triangle3D
{
	/**
	 * Never read or changed by this class.
	 */
	static int nextId = 0;

	/** The three vertex positions of the triangle */
	public Vector3D[] vertex;
	public Vector3D[] vertexNormal;
	public Vector3D[] texture; //TODO: why is this vector3D and not vector2D?
	public Vector3D normal;

	{
		vertex      = new Vector3D[3];
		vertexNormal = new Vector3D[3];
		texture     = new Vector3D[3];
		normal     = new Vector3D();
	}

	/**
	 * Vertices are copied, so later changes to v1..v3 do not affect the triangle.
	 */
	public Triangle3D(
		Vector3D v1,
		Vector3D v2,
		Vector3D v3)
	{
		vertex[0] = new Vector3D(v1);
		vertex[1] = new Vector3D(v2);
		vertex[2] = new Vector3D(v3);
		vertexNormal[0]  = new Vector3D();
		vertexNormal[1]  = new Vector3D();
		vertexNormal[2]  = new Vector3D();
		texture[0]  = new Vector3D();
		texture[1]  = new Vector3D();
		texture[2]  = new Vector3D();
	}
	
	public String toString()
	{
		return "(NO_ID: "+vertex[0]+", "+vertex[1]+","+vertex[2]+")";
	}
	
	public Triangle3D()
	{
		this(new Vector3D(), new Vector3D(), new Vector3D());
	}

	/**
	 * Copies vertices and face normal only; vertex normals and texture coordinates keep their old
	 * values.
	 */
	public void setTo(Triangle3D t)
	{
		vertex[0].setTo(t.vertex[0]);
		vertex[1].setTo(t.vertex[1]);
		vertex[2].setTo(t.vertex[2]);
		normal.setTo(t.normal);
	}

	Vector3D calcNormal_tmp1 = new Vector3D();
	Vector3D calcNormal_tmp2 = new Vector3D();
	/**
	 * Face normal is the unit cross product of (v1-v0) and (v2-v0), so its side follows the vertex
	 * winding order.
	 */
	public void calcNormal()
	{
		calcNormal_tmp1.setTo(vertex[1]);
		calcNormal_tmp2.setTo(vertex[2]);
		calcNormal_tmp1.subtract(vertex[0]);
		calcNormal_tmp2.subtract(vertex[0]);
		normal.setToCrossProduct(calcNormal_tmp1, calcNormal_tmp2);
		normal.normalize();
	}
}
