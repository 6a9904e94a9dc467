/*
 * Single-rank gamekeeping perk; the static healthGain feeds both the rank text, built once at
 * construction, and the value returned with one point allocated.
 */
package com.qualavan.rofgame.perks;

public class SurvivalistPerk extends Perk {

	static int healthGain = 10;

	public SurvivalistPerk() {
		super(GAMEKEEPING, "Survivalist");
		addRank(5, "You gain " +
				healthGain +
				" health points when you pick any plant. The plant can still be used for alchemy.");
	}

	public float healthGain() {

		if (pointsAllocated == 1) {
			return healthGain;
		}

		return 0;

	}

}
