/*
 * Perk list for spells. It passes PerkListMenu the title, PerkManager's spell description and the
 * spells perk category.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class SpellPerkMenu extends PerkListMenu {
    public SpellPerkMenu(GameEnvironment gameEnv) {
        super(gameEnv, "SPELL PERKS", PerkManager.spellDesc, Perk.SPELLS);
    }
}
