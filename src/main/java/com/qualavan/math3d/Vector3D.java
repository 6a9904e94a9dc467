/*
 * Mutable 3D float vector whose arithmetic works in place on this object; only the dot, length and
 * distance queries return values instead. transform applies a row-major Matrix3D to the vector as
 * a column, so it pairs with that class's rotations and scales.
 */
package com.qualavan.math3d;

public class Vector3D
{
	public float x, y, z;

	public Vector3D()
	{
	}

	public Vector3D(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3D(Vector3D v)
	{
		setTo(v);
	}

	public void setTo(Vector3D v)
	{
		x = v.x;
		y = v.y;
		z = v.z;
	}

	public void setTo(float newX, float newY, float newZ)
	{
		x = newX;
		y = newY;
		z = newZ;
	}

	public void add(Vector3D v)
	{
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public void add(float dx, float dy, float dz)
	{
		x += dx;
		y += dy;
		z += dz;
	}

	public void subtract(Vector3D v)
	{
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	public void multiply(float f)
	{
		x *= f;
		y *= f;
		z *= f;
	}

	/**
	 * Division by 0 follows float rules and gives infinities or NaN.
	 */
	public void divide(float f)
	{
		x /= f;
		y /= f;
		z /= f;
	}

	public float dot(Vector3D v)
	{
		return x * v.x + y * v.y + z * v.z;
	}

	public float lengthSqr()
	{
		return x * x + y * y + z * z;
	}

	public float length()
	{
		return (float) Math.sqrt(lengthSqr());
	}

	public float getDistance(Vector3D v)
	{
		float dx = v.x - x;
		float dy = v.y - y;
		float dz = v.z - z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/**
	 * A zero vector is left as it is.
	 */
	public void normalize()
	{
		float len = length();
		if (len > 0)
		{
			x /= len;
			y /= len;
			z /= len;
		}
	}

	/**
	 * Sets this vector to a x b; a and b may be this vector.
	 */
	public void setToCrossProduct(Vector3D a, Vector3D b)
	{
		// All three components go into locals before setTo, so passing this vector as a or b still
		// reads its original values; for example, (1,0,0) x (0,1,0) gives cz = 1*1 - 0*0 = 1, so
		// the result is (0,0,1).
		float cx = a.y * b.z - a.z * b.y;
		float cy = a.z * b.x - a.x * b.z;
		float cz = a.x * b.y - a.y * b.x;
		setTo(cx, cy, cz);
	}

	/**
	 * Replaces this vector by m times it (the vector as a column).
	 */
	public void transform(Matrix3D m)
	{
		float[] e = m.m;
		// Each row of m is dotted with the old x, y and z, which are held in locals until setTo;
		// for example, setToRotationZ of pi/2 turns (1,0,0) into about (0,1,0).
		float nx = e[0] * x + e[1] * y + e[2] * z;
		float ny = e[3] * x + e[4] * y + e[5] * z;
		float nz = e[6] * x + e[7] * y + e[8] * z;
		setTo(nx, ny, nz);
	}

	public String toString()
	{
		return "(" + x + "," + y + "," + z + ")";
	}
}
