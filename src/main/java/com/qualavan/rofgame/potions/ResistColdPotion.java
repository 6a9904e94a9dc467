/*
 * Sets up a resist potion against ICE_RESIST attacks, brewed from two SnowMaiden and one
 * BloodThistle. Its second icon 'v' is shared by every resist potion shown.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.ingredients.SnowMaiden;

public class ResistColdPotion extends BaseResistPotion {
	
	protected void setResistPotionValues() {
		actionProps.modIcon1 = 'i';
		actionProps.modIcon2 = 'v';
		// Unlike ShadeResiduePotion, this sets no eot.effectAmnt and no valueMod.
		actionEffectProps.eot.attributeType = AttributeEnum.ICE_RESIST;
		name = "RESIST COLD";
		desc = "RESIST ICE ATTACKS";
		formulaProps = new FormulaProps( 
				new SnowMaiden(), 2, new BloodThistle(), 1);					
	}

}
