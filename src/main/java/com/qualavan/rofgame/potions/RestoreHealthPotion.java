/*
 * Sets up a restore potion for health, brewed from two PhoenixFeather.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.PhoenixFeather;

public class RestoreHealthPotion extends BaseRestorePotion {
	
	protected void setRestorePotionValues() {
		this.actionProps.modIcon1 = 'o';
		// Type codes differ per restore potion: 7 for health here, 8 for stamina and 9 for mana.
		this.actionEffectProps.def1.type = 7;
		this.name = "RESTORE HEALTH";
		this.desc = "HEALTH";
		this.formulaProps = new FormulaProps( 
				new PhoenixFeather(), 2);					
	}
	
}
