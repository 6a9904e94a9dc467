/*
 * Firearms perk whose getReloadTimeBonus returns 20, 40 or 60 for one to three allocated points
 * and 0 otherwise, matching the percentages in its rank texts.
 */
package com.qualavan.rofgame.perks;

public class QuickHandsPerk extends Perk {

	public QuickHandsPerk() {
		super(FIREARMS, "Quick Hands");
		addRank(3, "Decreases reload time for all firearms by 20%.");
		addRank(5, "Decreases reload time for all firearms by 40%.");
		addRank(7, "Decreases reload time for all firearms by 60%.");
	}

	public float getReloadTimeBonus() {

		if (pointsAllocated == 1) {
			return 20.0f;
		}
		else if (pointsAllocated == 2) {
			return 40.0f;
		}
		else if (pointsAllocated == 3) {
			return 60.0f;
		}

		return 0;

	}

}
