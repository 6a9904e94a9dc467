/*
 * Lists only potion formulas whose alcSphere is the healer sphere; an item that passes still has
 * to pass FormulaListMenu's own showInList.
 */
package com.qualavan.rofgame.playergui;

import com.qualavan.engine3d.GameEnvironment;
import com.qualavan.rofgame.gamemech.InventoryItem;
import com.qualavan.rofgame.potions.BasePotion;

class HealingFormulaListMenu extends FormulaListMenu {

	public HealingFormulaListMenu(GameEnvironment gameEnv) {
		super(gameEnv, "HEALING");
	}
	
	@Override
	protected boolean showInList(InventoryItem itm) {
		if(itm.info instanceof BasePotion) {
			BasePotion pot = (BasePotion) itm.info;
			if(pot.alcSphere == BasePotion.HEALER_SPHERE) {
				return super.showInList(itm);
			}
		}
		return false;
	}

}
