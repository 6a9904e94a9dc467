/*
 * Sets up a resist potion against FIRE_RESIST attacks, brewed from one MorningSun and one
 * BloodThistle. Its second icon 'v' is shared by every resist potion shown.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.ingredients.MorningSun;

public class ResistFirePotion extends BaseResistPotion {
	
	protected void setResistPotionValues() {
		actionProps.modIcon1 = 'j';
		actionProps.modIcon2 = 'v';
		// Unlike ShadeResiduePotion, this sets no eot.effectAmnt and no valueMod.
		actionEffectProps.eot.attributeType = AttributeEnum.FIRE_RESIST;
		name = "RESIST FIRE";
		desc = "RESIST FIRE ATTACKS";
		formulaProps = new FormulaProps( 
				new MorningSun(), 1, new BloodThistle(), 1);					
	}

}
