/*
 * Writable ARGB pixel surface with size queries and a whole-surface fill through clear.
 */
package com.qualavan.ge3d.api;

public interface GE3DBitmap {
	public void setPixel(int x, int y, int argb);
	public int getWidth();
	public int getHeight();
	public void clear(int argb);
}
