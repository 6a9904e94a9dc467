/*
 * Plots each pixel from (x0, y0) to (x1, y1), both ends included, in one color through
 * bmp.setPixel.
 */
package com.qualavan.assets;

import com.qualavan.ge3d.api.GE3DBitmap;

/**
 * Draws a line of pixels between two points with Bresenham's algorithm.
 */
public class Bresenham {
	public static void drawLine(GE3DBitmap bmp, int x0, int y0, int x1, int y1, int color) {
		int dx = Math.abs(x1 - x0);
		int dy = -Math.abs(y1 - y0);
		int sx = x0 < x1 ? 1 : -1;
		int sy = y0 < y1 ? 1 : -1;
		int err = dx + dy;
		while (true) {
			bmp.setPixel(x0, y0, color);
			if (x0 == x1 && y0 == y1) {
				break;
			}
			// Example from (0,0) to (2,1): err starts at 1, and the pixels plotted are (0,0),
			// (1,1), (2,1).
			int e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x0 += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y0 += sy;
			}
		}
	}
}
