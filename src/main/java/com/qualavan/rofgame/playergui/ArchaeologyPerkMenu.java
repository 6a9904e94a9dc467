/*
 * Sets up a perk list for the archaeology skill, passing PerkListMenu its title, the description
 * text from PerkManager and the Perk.ARCHAEOLOGY category.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class ArchaeologyPerkMenu extends PerkListMenu {
    
    public ArchaeologyPerkMenu(GameEnvironment gameEnv) {
        super(gameEnv, "ARCHAEOLOGY PERKS", PerkManager.archaelogyDesc, Perk.ARCHAEOLOGY);
    }
    
}
