package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.DragonsBeard;
import com.qualavan.rofgame.ingredients.FishLiver;

public class RestoreManaPotion extends BaseRestorePotion {
	
	/**
	 * Mana restore, using type code 9 and a two-ingredient recipe (one DragonsBeard, two FishLiver).
	 */
	protected void setRestorePotionValues() {
		this.actionProps.modIcon1 = 'p';
		// Type 9 here, 7 for health and 8 for stamina.
		this.actionEffectProps.def1.type = 9;
		this.name = "RESTORE MANA";
		this.desc = "MANA";
		this.formulaProps = new FormulaProps(new DragonsBeard(), 1, new FishLiver(), 2);					
	}
	
}
