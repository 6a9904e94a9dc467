/*
 * A perk list menu fixed to the gamekeeping perk category, passing its title and description text
 * to PerkListMenu.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class GamekeepingPerkMenu extends PerkListMenu {

	public GamekeepingPerkMenu( GameEnvironment gameEnv) {
		super( gameEnv, "GAMEKEEPING PERKS", PerkManager.gamekeepingDesc, Perk.GAMEKEEPING );
	}
	

}
