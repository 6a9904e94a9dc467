/*
 * A formula list titled POISONS that narrows the parent's filter to potions of the poisoner
 * alchemy sphere.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.BasePotion;

class PoisonFormulaListMenu extends FormulaListMenu {

    public PoisonFormulaListMenu(GameEnvironment gameEnv) {
        super(gameEnv, "POISONS");
    }

    protected boolean showInList(InventoryItem itm) {
        // Non-potions are rejected before the cast, so the cast cannot fail; matching potions
        // still pass the parent's check.
        if (!(itm.info instanceof BasePotion)) {
            return false;
        }

        BasePotion p = (BasePotion) itm.info;
        if (p.alcSphere == BasePotion.POISONER_SPHERE) {
            return super.showInList(itm);
        } else {
            return false;
        }
    }
}
