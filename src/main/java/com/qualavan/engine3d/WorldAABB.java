/*
 * Axis-aligned box in world units: a corner (wux, wuy, h) plus a span along each axis, with a
 * point containment test and a text dump.
 */
package com.qualavan.engine3d;

public class WorldAABB {
	public int wux;
	public int wuy;
	public float h;
	public int wuxSpan;
	public int wuySpan;
	public float hSpan;
	public int type;
	public boolean pointInside(WorldVector3D wv) {
		// All bounds are strict, so points on a face count as outside. For example, wux=0 with
		// wuxSpan=10 accepts only 1 through 9 on that axis.
		if (wv.wux>wux&&wv.wux<wux+wuxSpan&&wv.wuy>wuy&&wv.wuy<wuy+wuySpan && wv.h>h&&wv.h<h+hSpan)
			return true;
		return false;
	}
	public String toString() {
		return new StringBuilder().append(" wux= ").append(wux)
		        .append(" wuy= ").append(wuy).append(" h= ").append(h)
		        .append(" wuxSpan= ").append(wuxSpan).append(" wuySpan= ").append(wuySpan)
		        .append(" hSpan= ").append(hSpan).toString();
	}	
}
