/*
 * Sets up a resist potion against DRAIN_RESIST attacks with a fixed strength of 50. Its recipe,
 * two SnowMaiden and one BloodThistle, is the same as ResistColdPotion's.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.ingredients.BloodThistle;
import com.qualavan.rofgame.ingredients.SnowMaiden;

public class ShadeResiduePotion extends BaseResistPotion {
	
	protected void setResistPotionValues() {
		actionProps.modIcon1 = 'n';
		actionProps.modIcon2 = 'v';
		// This is the only resist potion shown that sets its own eot.effectAmnt.
		actionEffectProps.eot.effectAmnt = 50;
		actionEffectProps.eot.attributeType = AttributeEnum.DRAIN_RESIST;
		name = "UNDEAD PROTECTION";
		desc = "RESIST DRAIN LIFE ATTACKS";
		// valueMod is set to 1.4 here, and the other resist potions shown leave it alone.
		valueMod = 1.4f;
		formulaProps = new FormulaProps( 
				new SnowMaiden(), 2, new BloodThistle(), 1);					
	}

}
