/*
 * Sets up a fortify potion that raises maximum stamina by the SP value for one level above
 * levelEquiv. It needs three ingredients: griphon's paw, deer heart and mushroom.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.DeerHeart;
import com.qualavan.rofgame.ingredients.GriphonsPaw;
import com.qualavan.rofgame.ingredients.Mushroom;

public class FortifyStaminaPotion extends BaseFortifyPotion {

	@Override
	protected void setFortifyPotionValues() {
		actionProps.modIcon1 = 'q';
		actionEffectProps.eot.attributeType = AttributeEnum.STAMINA_MAX;
		actionEffectProps.eot.effectAmnt = GameValues.getSP(levelEquiv+1);
		name = "FORTIFY STAMINA";
		desc = "MAXIMUM STAMINA";
		formulaProps = new FormulaProps(new GriphonsPaw(), 1,
				new DeerHeart(), 1,
				new Mushroom(), 1);
	}
	
}
