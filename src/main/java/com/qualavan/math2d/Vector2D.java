/*
 * Mutable 2D float pair that changes in place through its setters, add and normalize, while
 * calcDistance returns the Euclidean distance and leaves both vectors as they were.
 */
package com.qualavan.math2d;

public class Vector2D
{
	public float x, y;

	public Vector2D()
	{
	}

	public Vector2D(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public Vector2D(Vector2D v)
	{
		setTo(v);
	}

	public void setTo(Vector2D v)
	{
		x = v.x;
		y = v.y;
	}

	public void setTo(float newX, float newY)
	{
		x = newX;
		y = newY;
	}

	public void add(float dx, float dy)
	{
		x += dx;
		y += dy;
	}

	public float calcDistance(Vector2D v)
	{
		float dx = v.x - x;
		float dy = v.y - y;
		// For example, from (0,0) to (3,4) this gives sqrt(9 + 16) = 5.
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * A zero vector is left as it is.
	 */
	public void normalize()
	{
		float len = (float) Math.sqrt(x * x + y * y);
		if (len > 0)
		{
			x /= len;
			y /= len;
		}
	}

	public String toString()
	{
		return "(" + x + "," + y + ")";
	}
}
