/*
 * Holds an axis-aligned box as a position and a span per axis, all printed by toString.
 */
package com.qualavan.math3d;

public class AABB
{
	/** Bounding box scale vectors */
	public float xSpan, ySpan, zSpan;
	public float x, y, z;
	
	public String toString()
	{
		return " x= " + x +
			" y= " + y +
			" z= " + z +
			" xSpan= " + xSpan +
			" ySpan= " + ySpan +
			" zSpan= " + zSpan ;
	}
}
