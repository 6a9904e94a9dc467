/*
 * Single-rank archaeology perk; when applied to a player it sets the world state under
 * RESEARCH_LIBRARY_STATE_ID to the string "true" before the base Perk handling runs, which other
 * code can look up by that public key.
 */
package com.qualavan.rofgame.perks;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.ROFPlayer;

public class ResearchLibraryPerk extends Perk {

	public static String RESEARCH_LIBRARY_STATE_ID = "RESEARCH_LIBRARY_STATE_ID";

	public ResearchLibraryPerk() {
		super(ARCHAEOLOGY, "Research Library");
		addRank(7, "Gain a research library at base camp. The library will allow you to identify " +
				"items with 100% accuracy. You will also be able to find power runes by re-examining artifacts.");
	}

	@Override
	public void modifyPlayer(ROFPlayer player, GameEnvironment env) {

		env.setWorldState(RESEARCH_LIBRARY_STATE_ID, "true");

		super.modifyPlayer(player, env);

	}

}
