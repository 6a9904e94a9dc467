/*
 * Sets up a restore potion for stamina, brewed from one GriphonsPaw and one DeerHeart.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.DeerHeart;
import com.qualavan.rofgame.ingredients.GriphonsPaw;

public class RestoreStaminaPotion extends BaseRestorePotion {
	
	protected void setRestorePotionValues() {
		this.actionProps.modIcon1 = 'q';
		// Type 8 is also the def1 type that PowerPotion uses for its stamina restore.
		this.actionEffectProps.def1.type = 8;
		this.name = "RESTORE STAMINA";
		this.desc = "STAMINA";
		this.formulaProps = new FormulaProps( 
				new GriphonsPaw(), 1, new DeerHeart(), 1);					
	}
	
}
