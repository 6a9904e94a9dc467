/*
 * Fills a (tileSpan+1)-square height map, row-major by gy, with a raised-cosine mound centred on
 * the grid; samples farther than w, half the map's span, from the centre stay 0.
 */
package com.qualavan.rofgame;

public class HillType {
	int BMAP_SIZE;
	float[] hillBmap; 
	
	public HillType(int tileSpan, float h) {
		BMAP_SIZE = tileSpan + 1;
		hillBmap = new float[BMAP_SIZE * BMAP_SIZE];
		for(int gx = 0; gx < BMAP_SIZE; gx++) {
			for(int gy = 0; gy < BMAP_SIZE; gy++) {
				float val;
				int xx, yy;
				xx = gx - BMAP_SIZE/2;
				yy = gy - BMAP_SIZE/2;
				float x, y, w, d;
				x = xx * World.itof(World.TILE_SIZE);
				y = yy * World.itof(World.TILE_SIZE);
				w = ((BMAP_SIZE*World.itof(World.TILE_SIZE))/2);
				d = (float) Math.sqrt(x*x + y*y);
				if(d > w) {
					val = 0;
				}
				else {
					// Height is 2h at d = 0 and falls smoothly to 0 at d = w.
					val = (float)Math.cos(Math.PI*(d/w))*h + h;
				}
				hillBmap[gx+gy*BMAP_SIZE] = val;
			}
		}
	}
}
