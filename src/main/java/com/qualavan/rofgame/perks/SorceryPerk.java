/*
 * Spell-tree perk with three rank texts and no bonus getter; PerkManager reads its pointsAllocated
 * directly as the sorcery spell rank.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.rofgame.ROFPlayer;

public class SorceryPerk extends Perk {

	public SorceryPerk() {
		super(SPELLS, "Sorcery");
		addRank(3, "You are able to cast Rank 1 (adept) sorcery spells.");
		addRank(5, "You are able to cast Rank 2 (expert) sorcery spells.");
		addRank(7, "You are able to cast Rank 3 (master) sorcery spells.");
	}

	@Override
	public void modifyPlayer(ROFPlayer player) {

		super.modifyPlayer(player);

	}

}
