/*
 * Adds no behaviour of its own: it sets up PerkListMenu with a sword header, PerkManager.swordDesc
 * and the Perk.SWORDS group.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.perks.Perk;
import com.qualavan.rofgame.perks.PerkManager;

class SwordPerkMenu extends PerkListMenu {

  public SwordPerkMenu(GameEnvironment gameEnv_) {
    super(gameEnv_, "SWORD PERKS", PerkManager.swordDesc, Perk.SWORDS);
  }
}
