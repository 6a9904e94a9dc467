/*
 * Alchemy perk with three ranks whose getBonus maps 1, 2 or 3 allocated points to 10, 15 or 20,
 * and any other count to 0; PerkManager adds alchemy skill on top.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;

public class PoisonerPerk extends Perk {

	public PoisonerPerk() {
		super(ALCHEMY, "Poisoner");
		addRank(3, "You are able to brew rank 1 (Adept) poisons. Poisons and traps used are 10% more effective.");
		addRank(5, "You are able to brew rank 2 (Expert) poisons. Poisons and traps used are 15% more effective.");
		addRank(7, "You are able to brew rank 3 (Master) poisons. Poisons and traps used are 20% more effective.");
	}

	public float getBonus() {

		if (pointsAllocated == 1) {
			return 10.0f; // value increases the effectiveness of poisons and traps
		}
		else if (pointsAllocated == 2) {
			return 15.0f;
		}
		else if (pointsAllocated == 3) {
			return 20.0f;
		}

		return 0;

	}

	/**
	 * Only delegates to the base Perk method.
	 */
	@Override
	public void modifyPlayer(ROFPlayer player) {

		super.modifyPlayer(player);

	}

}
