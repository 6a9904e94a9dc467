/*
 * Pairs one rank's description with its reqPoints value, both set once by the constructor.
 */
package com.qualavan.rofgame.perks;

class PerkRank {

	String desc;
	int reqPoints;

	public PerkRank(String desc, int reqPoints) {
		this.desc = desc;
		this.reqPoints = reqPoints;
	}

}
