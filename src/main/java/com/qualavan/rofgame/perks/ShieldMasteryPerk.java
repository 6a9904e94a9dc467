/*
 * Sword-tree perk whose getShieldBonus gives 25, 50 or 75 for one, two or three allocated points
 * and 0 for any other count; PerkManager passes it through unchanged.
 */
package com.qualavan.rofgame.perks;

public class ShieldMasteryPerk extends Perk {

	public ShieldMasteryPerk() {
		super(SWORDS, "Shield Mastery");
		addRank(3, "Increases armor rating received from equiped shield by 25%.");
		addRank(5, "Increases armor rating received from equiped shield by 50%.");
		addRank(7, "Increases armor rating received from equiped shield by 75%.");
	}

	public float getShieldBonus() {

		if (pointsAllocated == 1) {
			return 25.0f;
		}
		else if (pointsAllocated == 2) {
			return 50.0f;
		}
		else if (pointsAllocated == 3) {
			return 75.0f;
		}

		return 0;

	}

}
