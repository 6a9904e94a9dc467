/*
 * Sets up a fortify potion that raises maximum mana by the MP value for one level above
 * levelEquiv. It needs three ingredients: dragon's beard, fish liver and mushroom.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.DragonsBeard;
import com.qualavan.rofgame.ingredients.FishLiver;
import com.qualavan.rofgame.ingredients.Mushroom;

public class FortifyManaPotion extends BaseFortifyPotion {

	@Override
	protected void setFortifyPotionValues() {
		actionProps.modIcon1 = 'p';
		actionEffectProps.eot.attributeType = AttributeEnum.MANA_MAX;
		actionEffectProps.eot.effectAmnt = GameValues.getMP(levelEquiv+1);
		
		name = "FORTIFY MANA";
		desc = "MAXIMUM MANA";
		formulaProps = new FormulaProps(new DragonsBeard(), 1,
				new FishLiver(), 1,
				new Mushroom(), 1);
	}

}
