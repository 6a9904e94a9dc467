/*
 * Records a hill's grid cell and its type.
 */
package com.qualavan.rofgame;

public class Hill {
	int gx, gy;
	HillType hillType;
	
	public Hill(int gx, int gy, HillType hillType) {
		this.gx = gx;
		this.gy = gy;
		this.hillType = hillType;
	}
	
	
}
