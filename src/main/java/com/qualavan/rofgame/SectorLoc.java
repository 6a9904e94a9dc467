/*
 * Holds a sector's sux and suy; equals(int, int) compares both against the given pair.
 */
package com.qualavan.rofgame;

public class SectorLoc {

	public int sux;
	public int suy;
	
	public SectorLoc(int sux, int suy) {
		this.sux = sux;
		this.suy = suy;
	}
	
	public boolean equals(int testSux, int testSuy) {
		if(testSux == sux && testSuy == suy) {
			return true;
		}
		return false;
	}
	
}
