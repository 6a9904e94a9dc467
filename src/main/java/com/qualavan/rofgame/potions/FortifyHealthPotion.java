/*
 * Sets up a fortify potion that raises maximum health by the HP value for one level above
 * levelEquiv. It is brewed from one phoenix feather and one mushroom.
 */
package com.qualavan.rofgame.potions;

import com.qualavan.rofgame.gamemech.AttributeEnum;
import com.qualavan.rofgame.gamemech.FormulaProps;
import com.qualavan.rofgame.gamemech.GameValues;
import com.qualavan.rofgame.ingredients.Mushroom;
import com.qualavan.rofgame.ingredients.PhoenixFeather;

public class FortifyHealthPotion extends BaseFortifyPotion {

	@Override
	protected void setFortifyPotionValues() {
		actionProps.modIcon1 = 'o';
		actionEffectProps.eot.attributeType = AttributeEnum.HEALTH_MAX;
		actionEffectProps.eot.effectAmnt = GameValues.getHP(levelEquiv+1);
		
		name = "FORTIFY HEALTH";
		desc = "MAXIMUM HEALTH";
		formulaProps = new FormulaProps(new PhoenixFeather(), 1,
				new Mushroom(), 1);
	}
	
}
