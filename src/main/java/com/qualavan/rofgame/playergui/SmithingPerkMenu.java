/*
 * Perk list for smithing. It passes PerkListMenu the title, PerkManager's smithing description and
 * the smithing perk category.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class SmithingPerkMenu extends PerkListMenu {
    public SmithingPerkMenu(GameEnvironment gameEnv) {
        super(gameEnv, "SMITHING PERKS", PerkManager.smithingDesc, Perk.SMITHING);
    }
}
