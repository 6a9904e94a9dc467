/*
 * Spell perk whose getBonus gives 10, 20 or 30 for one to three points and 0 otherwise;
 * PerkManager adds 4 per spell skill level.
 */
package com.qualavan.rofgame.perks;

public class StormMagePerk extends Perk {

	public StormMagePerk() {
		super(SPELLS, "Storm Mage");
		addRank(3, "Increases damage from storm spells by 10%.");
		addRank(5, "Increases damage from storm spells by 20%.");
		addRank(7, "Increases damage from storm spells by 30%.");
	}

	public float getBonus() {

		if (pointsAllocated == 1) {
			return 10.0f; // value increases the effectiveness of storm spells
		}
		else if (pointsAllocated == 2) {
			return 20.0f;
		}
		else if (pointsAllocated == 3) {
			return 30.0f;
		}

		return 0;

	}

}
