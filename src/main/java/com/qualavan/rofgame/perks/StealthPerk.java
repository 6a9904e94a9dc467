/*
 * Two-rank sword perk: getStealthSkill gives 50 or 95 for one or two points and a baseline 10
 * otherwise, including with no points.
 */
package com.qualavan.rofgame.perks;

public class StealthPerk extends Perk {

	public StealthPerk() {
		super(Perk.SWORDS, "Stealth");
		addRank(5, "You will be able to sneak up behind 50% of enemies.");
		addRank(7, "You will be able to sneak up behind 95% of enemies.");
	}

	public float getStealthSkill() {

		if (pointsAllocated == 1) {
			return 50.0f;
		}
		else if (pointsAllocated == 2) {
			return 95.0f;
		}

		return 10.0f;

	}

}
