/*
 * Sets up a perk list for the alchemy skill, passing PerkListMenu its title, the alchemy
 * description from PerkManager and the Perk.ALCHEMY category.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class AlchemyPerkMenu extends PerkListMenu {
    
    public AlchemyPerkMenu(GameEnvironment gameEnv) {
        super(gameEnv, "ALCHEMY PERKS", PerkManager.alchemyDesc, Perk.ALCHEMY);
    }
    
}
