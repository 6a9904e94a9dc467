/*
 * Sets up a resist potion against electrical (LIT_RESIST) attacks, brewed from one SaltStone and
 * one BloodThistle. Its second icon 'v' is shared by every resist potion shown.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.ingredients.SaltStone;

public class ResistShockPotion extends BaseResistPotion {
	
	protected void setResistPotionValues() {
		actionProps.modIcon1 = 'l';
		actionProps.modIcon2 = 'v';
		// Unlike ShadeResiduePotion, this sets no eot.effectAmnt and no valueMod.
		actionEffectProps.eot.attributeType = AttributeEnum.LIT_RESIST;
		name = "RESIST SHOCK";
		desc = "RESIST ELECTRICAL ATTACKS";
		formulaProps = new FormulaProps( 
				new SaltStone(), 1, new BloodThistle(), 1);					
	}

}
